/*
 * Shows one album's photos in a two-column grid. onCreate reads the album title and file list from
 * the intent, writes the title into the header text view and gives the list to the inner
 * PhotoAdapter. The adapter builds each photo's URL from its album id and file name and loads it
 * with Glide. The toolbar's back arrow closes the screen, while a tap anywhere else on the toolbar
 * opens HomeActivity on top of it.
 */
package com.jalrivo.aicrp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album in a grid. PhotoGallery puts the album title as "folder" and its files
 * as "array_list" (an ArrayList of GallerySubCategory, sent as Serializable).
 */
public class PhotoSubGallary extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView textview;
    RecyclerView recyclerView;
    ArrayList<GallerySubCategory> photos;
    String folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_gallary);
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // system-bar-background flag is set, so both flag changes must come before it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21. If anything in the call throws, the stack
        // trace is printed and the default status bar colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getExtras() is read without a check, so this screen needs an intent that carries extras.
        // The title key here is "folder", whereas VideoSubGallary reads "title".
        folder = getIntent().getExtras().getString("folder");
        // This is an unchecked cast of the Serializable extra. It holds only if the sender put an
        // ArrayList of GallerySubCategory under "array_list".
        photos = (ArrayList<GallerySubCategory>) getIntent().getSerializableExtra("array_list");

        textview = (TextView) findViewById(R.id.articletitle);
        textview.setText(folder);

        recyclerView = (RecyclerView) findViewById(R.id.articlelist);
        recyclerView.setHasFixedSize(true);
        // Two columns. setHasFixedSize above lets the RecyclerView skip re-measuring itself when
        // items change, which fits a list that is set once here.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new PhotoAdapter(this, photos));
        initToolbar();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The activity label is blanked before the toolbar becomes the action bar, so only the
        // album title in the header text view names the screen.
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists only after setDisplayHomeAsUpEnabled(true) on the line above,
        // so the tint has to come after that call.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clicks on the navigation icon go to the listener above. Any other tap on the toolbar
        // starts HomeActivity without finishing this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoSubGallary.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds each GallerySubCategory of the album to one grid cell. The list is the one read from
     * the intent and is never changed, so positions stay stable.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {
        private Context mContext;
        private List<GallerySubCategory> mPhotos;

        public PhotoAdapter(Context context, List<GallerySubCategory> photos) {
            mContext = context;
            mPhotos = photos;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            return new MyViewHolder(photoView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            GallerySubCategory photo = mPhotos.get(position);
            // The per-image title text view of the shared item layout is hidden, so a cell shows
            // only the photo.
            holder.imagetitle.setVisibility(View.GONE);
            // The file lives under its album: .../imageGalleryFiles/<galleryId>/<file>.
            Glide.with(mContext)
                    .load(BaseUrl.photofileurl + photo.getGalleryId() + "/" + photo.getFile())
                    .placeholder(R.drawable.no_image)
                    .into(holder.mPhotoImageView);
        }

        @Override
        public int getItemCount() {
            // The item count is the album's file count. For example, three files give three cells
            // in two rows.
            return mPhotos.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView mPhotoImageView;
            public TextView imagetitle;

            public MyViewHolder(View itemView) {
                super(itemView);
                mPhotoImageView = (ImageView) itemView.findViewById(R.id.image);
                imagetitle = (TextView) itemView.findViewById(R.id.imagetitle);
            }
        }
    }
}
