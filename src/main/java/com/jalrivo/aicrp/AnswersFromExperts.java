/*
 * Screen that loads expert answers from the server and lists them in a RecyclerView through
 * AnswersAdapter. onCreate sets up the toolbar and views, then fetches once in normal mode if a
 * connection exists; pull-to-refresh repeats the fetch in swipe mode. The mode string only decides
 * whether the full-screen loading overlay is shown and hidden, so a swipe refresh never touches
 * it. Each successful, non-empty reply replaces the adapter with a new one built from the returned
 * list.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.AnswersAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Expert;
import com.jalrivo.aicrp.Model.ExpertAnswer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AnswersFromExperts extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView articlelist;
    private RelativeLayout rootlayout;
    private SwipeRefreshLayout refreshView;
    private RelativeLayout loadingPanel;
    private MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expertanswers);
        appdata =new MyData(this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initToolbar runs before the other view lookups and reads the toolbar text color from
        // MyData, so appdata must already be created.
        initToolbar();

        TextView answer = (TextView)findViewById(R.id.answer);

        articlelist = (RecyclerView)findViewById(R.id.articlelist);
        rootlayout = (RelativeLayout) findViewById(R.id.internet);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);

        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);

        // The answer text view acts as a back button and simply finishes the screen.
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswersFromExperts.this.finish();
            }
        });

        // Without a connection no request is made, and the list stays empty until a later refresh
        // succeeds.
        if(InternetConnet.InternetConnection.checkConnection(this)) {
            GetAnswers("normal");

        }
        else {
            nointernet();
        }
        refreshView.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if(InternetConnet.InternetConnection.checkConnection(AnswersFromExperts.this)) {
                    // The refresh indicator is cleared right after the request is queued, not when
                    // the reply arrives, because enqueue returns immediately.
                    GetAnswers("swipe");
                    refreshView.setRefreshing(false);
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }

        });
}

    /**
     * Shows a long snackbar on the view with id internet. The text color is set by finding the
     * snackbar's own text view by its material id.
     */
    private void nointernet() {
        String dataMessage = "Sorry! Not connected to internet";
        Snackbar sb = Snackbar.make(rootlayout, dataMessage, Snackbar.LENGTH_LONG);
        int snackbarTextId = R.id.snackbar_text;
        TextView textView = (TextView) sb.getView().findViewById(snackbarTextId);
        textView.setTextColor(Color.WHITE);
        sb.show();
    }

    /**
     * mode is compared with normal ignoring case, and any other value, such as swipe, skips the
     * loading overlay. A new Retrofit instance is built on every call.
     */
    private void GetAnswers(String mode) {
        if(mode.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis request = retrofit.create(MyAppApis.class);


        Call<Expert> call = request.getAswers();
        call.enqueue(new retrofit2.Callback<Expert>() {
            @Override
            public void onResponse(Call<Expert> call, Response<Expert> response) {

                if(!response.isSuccessful()){
                    if(mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    Toast.makeText(AnswersFromExperts.this, "Please try again later", Toast.LENGTH_SHORT).show();

                    return ;
                }
                // An empty list is handled like a failure: a toast and no adapter change. A swipe
                // refresh that returns nothing therefore leaves the previous list on screen.
                if(response.body().getExpertAnswers().size()==0){
                    Toast.makeText(AnswersFromExperts.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    if(mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                // Exceptions while binding the list are caught and ignored, and control still
                // falls through to hide the overlay below.
                try {
                    List<ExpertAnswer> list=response.body().getExpertAnswers();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AnswersFromExperts.this);
                    articlelist.setLayoutManager(layoutManager);
                    AnswersAdapter adapter = new AnswersAdapter(list, AnswersFromExperts.this);
                    articlelist.setAdapter(adapter);
                }catch (Exception e){

                }
                if(mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Expert> call, Throwable t) {
                Toast.makeText(AnswersFromExperts.this, "Please try again later", Toast.LENGTH_SHORT).show();
                if(mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setTitle("");
        // The toolbar text and the navigation icon both use the color string that APP saved in
        // MyData. Color.parseColor throws if the string is not in a form it accepts, such as
        // #RRGGBB.
        toolbar.setTitleTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        setSupportActionBar(toolbar);
        // Enabling home-as-up creates the navigation icon that the next line tints.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(appdata.getAppbar_txtclr()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle navigation icon press

                AnswersFromExperts.this.finish();

            }
        });

        // Tapping the toolbar body opens HomeActivity without finishing this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AnswersFromExperts.this, HomeActivity.class);
                AnswersFromExperts.this.startActivity(i);
            }
        });
    }
}
