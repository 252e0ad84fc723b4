/*
 * Fetches the list of video albums from the server with Retrofit and shows them in a two-column
 * grid. onCreate loads at once when a connection is found, and otherwise shows a snackbar. A swipe
 * on the refresh layout repeats the same request. GetData's type argument ("normal" or "swipe") is
 * the one piece of state that decides whether the full-screen loading panel is shown and later
 * hidden. Each successful non-empty reply replaces the grid's adapter.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.MVideoAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Model.PhotoGallery.GalleryCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.Photos;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The menopause module's video albums (getMGalleryVideo) in a grid through MVideoAdapter; an album
 * opens VideoSubGallary. Opened by ModulesActivity's video gallery shortcut, with no extras.
 */
public class MenopauseVideoGallery extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView textview;
    /**
     * Full-screen progress view, shown only while a "normal" load is running.
     */
    private RelativeLayout loadingPanel;
    /**
     * Anchor view for the no-connection snackbar.
     */
    private RelativeLayout rootlayout;
    private SwipeRefreshLayout refreshView;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menopause_video_gallery);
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
        textview = (TextView) findViewById(R.id.articletitle);
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        // Hidden at start; only GetData("normal") makes it visible.
        loadingPanel.setVisibility(View.GONE);
        rootlayout = (RelativeLayout) findViewById(R.id.internet);
        textview.setText("Video Gallery");

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView = (RecyclerView) findViewById(R.id.articlelist);
        // Declares that adapter changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        // The connection is checked only here and on each swipe; there is no automatic retry when
        // the device comes back online.
        if (InternetConnet.InternetConnection.checkConnection(MenopauseVideoGallery.this)) {
            GetData("normal");
        } else {
            nointernet();
        }
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(MenopauseVideoGallery.this)) {
                    GetData("swipe");
                    // The spinner is stopped straight after the request is queued, not when the
                    // reply arrives, because enqueue returns at once.
                    refreshView.setRefreshing(false);
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });
        initToolbar();
    }

    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        // The snackbar text is forced to white whatever the theme's default colour is.
        Snackbar snackbar = Snackbar.make(rootlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    // Only the "normal" load shows the loading panel; a swipe refresh has its own indicator.
    private void GetData(final String type) {
        if (type.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        // A new Retrofit client is built for each load, with Gson converting the reply into
        // Photos.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<Photos> call = service.getMGalleryVideo();
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // touched directly.
        call.enqueue(new Callback<Photos>() {
            @Override
            public void onResponse(@NonNull Call<Photos> call, @NonNull Response<Photos> response) {
                // Non-2xx status: a toast is shown and the panel is hidden on the normal path; the
                // grid keeps whatever it showed before.
                if (!response.isSuccessful()) {
                    Toast.makeText(MenopauseVideoGallery.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    if (type.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                // An empty album list leaves the previous adapter in place, so a refresh that
                // returns nothing does not clear the grid.
                if (response.body().getGallery().size() == 0) {
                    Toast.makeText(MenopauseVideoGallery.this, "No Albums are found", Toast.LENGTH_SHORT).show();
                    if (type.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                // Any exception while building the adapter is swallowed; the panel is still hidden
                // below.
                try {
                    List<GalleryCategory> albums = response.body().getGallery();
                    MVideoAdapter adapter = new MVideoAdapter(MenopauseVideoGallery.this, albums);
                    recyclerView.setAdapter(adapter);
                } catch (Exception ignored) {
                }
                if (type.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Photos> call, @NonNull Throwable t) {
                Toast.makeText(MenopauseVideoGallery.this, "Please try again later", Toast.LENGTH_SHORT).show();
                if (type.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same toolbar setup as the other screens: the arrow finishes this screen, while a tap on the
     * toolbar body opens HomeActivity on top of the stack.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenopauseVideoGallery.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
