/*
 * Fetches scores for the stored user token and shows them in a RecyclerView. onCreate builds the
 * Retrofit API, wires the toolbar and then calls getScoreResult. A loading panel stays visible
 * while the request runs and is hidden again on every outcome. Failed requests and empty results
 * are reported with a toast instead of a list.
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

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.ScoresDisplayAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.GetScores.Scores;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DisplayScoreActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by getScoreResult, so it must exist before that method
     * runs.
     */
    private MyAppApis apis;
    private RelativeLayout rootlayout;
    private MyData appdata;
    private RelativeLayout loadingPanel;
    RecyclerView recyclerView;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_score_activity);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Both flags let the status bar color below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appdata = new MyData(this);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apis = retrofit.create(MyAppApis.class);
        rootlayout=(RelativeLayout)findViewById(R.id.ho);
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.scores_list);

        initToolbar();

        getScoreResult();


    }

    /**
     * Sends the stored user token to getScorecard asynchronously. Each path through the callback
     * hides the loading panel before returning.
     */
    public void getScoreResult(){

        loadingPanel.setVisibility(View.VISIBLE);

        final Call<Scores> call = apis.getScorecard(appdata.getUserToken());


        call.enqueue(new retrofit2.Callback<Scores>() {
            @Override
            public void onResponse(Call<Scores> call, Response<Scores> response) {

                if (!response.isSuccessful()) {

                    Toast.makeText(DisplayScoreActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);

                    return;
                }else if (response.body().getScores().size() == 0){

                    Toast.makeText(DisplayScoreActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }


                try {

                    Scores scoreslist = response.body();

                    // A new layout manager and adapter are attached on each call, and the adapter
                    // receives the whole Scores body.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DisplayScoreActivity.this);
                    recyclerView.setLayoutManager(layoutManager);

                    ScoresDisplayAdapter adapter = new ScoresDisplayAdapter(scoreslist, DisplayScoreActivity.this);
                    recyclerView.setAdapter(adapter);

                }

                catch (Exception e) {
                    Toast.makeText(DisplayScoreActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();


                }
                // Reached after the adapter is set or after the catch has shown its toast.
                loadingPanel.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Scores> call, Throwable t) {

                Toast.makeText(DisplayScoreActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);

            }
        });
    }



    /**
     * Sets an empty title and makes the toolbar the action bar with an up arrow. Tapping the arrow
     * finishes this screen, while tapping the toolbar itself opens HomeActivity on top.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        // After setSupportActionBar the support action bar is the toolbar, so this call has a
        // non-null bar to configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // for changing the back button arrow color
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisplayScoreActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a long Snackbar on rootlayout with its message text recolored white.
     */
    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar
                .make(rootlayout, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }



}
