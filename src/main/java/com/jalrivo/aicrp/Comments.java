/*
 * Lists the comments of one article, whose id arrives in the intent as "art_id". onCreate wires
 * the views, themes the toolbar from colours stored in MyData, and loads comments once if a
 * connection is present; swipe-to-refresh repeats the load. GetComments takes a mode string:
 * "normal" shows and hides the full-screen loading panel, while any other value, such as "swipe",
 * leaves it untouched. Each successful load writes the count into the header and replaces the
 * list's adapter. The post action opens PostComment with the article id.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.CommentsAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Comment.CommentItems;
import com.jalrivo.aicrp.Model.Comment.CommentsToGet;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Comments extends AppCompatActivity {
    RelativeLayout relativeLayout, loadingPanel;
    LinearLayout linearLayout;
    RecyclerView articlelist;
    WebView commentdes;
    int position, art_id;
    TextView count, count1, postcomment;
    private SwipeRefreshLayout refreshView;
    private Toolbar toolbar;
    private RelativeLayout rootlayout;
    private MyData appdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_article);
        // Created first because initToolbar reads the stored toolbar colours from it.
        appdata = new MyData(this);
        loadingPanel = findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        linearLayout = (LinearLayout) findViewById(R.id.comments1);
        relativeLayout = (RelativeLayout) findViewById(R.id.comments);
        rootlayout = (RelativeLayout) findViewById(R.id.internet);
        count = (TextView) findViewById(R.id.cont);
        count1 = (TextView) findViewById(R.id.counts);
        refreshView = findViewById(R.id.refreshView);
        postcomment = findViewById(R.id.post);
        commentdes = findViewById(R.id.description);
        articlelist = findViewById(R.id.articlelist);
        // Placeholder header text until a load writes the count.
        count.setText("Comments");
        // Bundle.getInt returns 0 when a key is absent, so a missing art_id requests the comments
        // of article 0.
        position = getIntent().getExtras().getInt("art_position");
        art_id = getIntent().getExtras().getInt("art_id");

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // This screen colours the status bar black rather than with the shared status_bar
                // colour.
                window.setStatusBarColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initToolbar();
        postcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Comments.this, PostComment.class);
                // The extra key is "arrticle_id" exactly as written, so the receiving screen must
                // read that spelling.
                i.putExtra("arrticle_id", art_id);
                startActivity(i);
            }
        });
        // Without a connection only the snackbar shows, and the list stays empty until a refresh
        // succeeds.
        if (InternetConnet.InternetConnection.checkConnection(Comments.this)) {
            GetComments(art_id, "normal");
        } else {
            nointernet();
        }
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(Comments.this)) {
                    GetComments(art_id, "swipe");
                    // enqueue returns at once, so the refresh spinner stops as soon as the request
                    // is queued; the list updates later, when the response arrives.
                    refreshView.setRefreshing(false);
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });
    }

    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;

        Snackbar snackbar = Snackbar.make(rootlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * A new Retrofit client is built on every call.
     */
    private void GetComments(int articleId, String mode) {
        // Only "normal" (any case) drives the loading panel; a swipe load relies on the refresh
        // gesture instead.
        if (mode.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis apis = retrofit.create(MyAppApis.class);
        Call<CommentsToGet> call = apis.getComments(articleId);
        call.enqueue(new Callback<CommentsToGet>() {
            @Override
            public void onResponse(Call<CommentsToGet> call, retrofit2.Response<CommentsToGet> response) {
                // A non-2xx status shows the generic toast and leaves the current list in place.
                if (!response.isSuccessful()) {
                    if (mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    Toast.makeText(Comments.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommentsToGet items = response.body();
                // The comment list from the reply body is what drives the count, the empty case
                // and the adapter.
                List<CommentItems> commentItems = items.getComments();
                if (commentItems.size() == 0) {
                    if (mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    Toast.makeText(Comments.this, "No Comments are Posted", Toast.LENGTH_SHORT).show();
                    // Shows "Comments(0)" and drops the rows of an earlier load.
                    count.setText("Comments(" + commentItems.size() + ")");
                    articlelist.setAdapter(null);
                    return;
                }
                try {
                    // The count is the list size, so 5 comments give "Comments(5)"; a new layout
                    // manager and adapter then replace earlier rows, and any exception is
                    // swallowed.
                    count.setText("Comments(" + commentItems.size() + ")");

                    LinearLayoutManager layoutManager = new LinearLayoutManager(Comments.this);
                    articlelist.setLayoutManager(layoutManager);
                    CommentsAdapter adapter = new CommentsAdapter(commentItems, Comments.this);
                    articlelist.setAdapter(adapter);
                } catch (Exception e) {
                }
                // Hidden after the try so a swallowed exception does not leave the panel showing.
                if (mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CommentsToGet> call, Throwable t) {
                // The failure branch also hides the panel only in normal mode, as in the other
                // branches.
                if (mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
                Toast.makeText(Comments.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException for strings it cannot read, so the
        // stored colours must be in a form such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(appdata.getAppbar_bgclr()));
        toolbar.setTitleTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The back arrow takes the same stored text colour; the icon exists only after
        // setDisplayHomeAsUpEnabled(true) above.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(appdata.getAppbar_txtclr()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the toolbar outside the arrow opens HomeActivity without finishing this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Comments.this, HomeActivity.class);
                startActivity(intent);
            }
        });

    }

}
