/*
 * Lists one album's videos and opens a tapped one in another app. onCreate reads the album title
 * and files from the intent and shows the title in the header. It gives the files to
 * VideoGalleryAdapter, with this activity as the listener that receives taps. onVideoSelected then
 * builds the file's URL and hands it to the system as a view intent. The toolbar's back arrow
 * closes the screen, and a tap elsewhere on the toolbar opens HomeActivity.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Addapters.VideoGalleryAdapter;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;

import java.util.ArrayList;

/**
 * The videos of one album in a grid through VideoGalleryAdapter. VideoGallery and MVideoAdapter
 * put the album title as "title" and its files as "array_list". A tapped video opens with
 * ACTION_VIEW on its file URL.
 */
public class VideoSubGallary extends AppCompatActivity implements VideoGalleryAdapter.VideoGalleryAdapterListener {
    private Toolbar toolbar;
    private TextView textview;
    RecyclerView recyclerView;
    ArrayList<GallerySubCategory> videos;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_gallary);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, and it shows only with the translucent flag
        // cleared and the bar-background flag set, as done just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This screen shares the sub_gallary layout with PhotoSubGallary but reads its title from
        // the key "title", not "folder". getExtras() is not checked, so the intent must carry
        // extras.
        title = getIntent().getExtras().getString("title");
        // This is an unchecked cast. It holds only if the sender stored an ArrayList of
        // GallerySubCategory under "array_list".
        videos = (ArrayList<GallerySubCategory>) getIntent().getSerializableExtra("array_list");

        textview = (TextView) findViewById(R.id.articletitle);
        textview.setText(title);

        recyclerView = (RecyclerView) findViewById(R.id.articlelist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The third argument makes this activity the adapter's listener, so a tapped item calls
        // onVideoSelected below.
        recyclerView.setAdapter(new VideoGalleryAdapter(this, videos, this));
        initToolbar();
    }

    @Override
    public void onVideoSelected(GallerySubCategory video) {
        // The file lives under its album, beside the thumbnail: .../videoGalleryFiles/<galleryId>/<file>.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseUrl.videofileurl + video.getGalleryId() + "/" + video.getFile()));
        // For galleryId 7 and file "clip.mp4" the URI is BaseUrl.videofileurl + "7/clip.mp4". The
        // system chooses an app that can view it. If none is installed, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The activity label is blanked before the toolbar becomes the action bar, so only the
        // album title in the header names the screen.
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getNavigationIcon is only non-null after setDisplayHomeAsUpEnabled(true), so this tint
        // must follow that call.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Taps on the toolbar outside the back arrow start HomeActivity and leave this screen on
        // the back stack.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoSubGallary.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
