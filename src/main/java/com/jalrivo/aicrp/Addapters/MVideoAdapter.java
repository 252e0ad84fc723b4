/*
 * Shows each video gallery category as a card with its title and a Glide-loaded thumbnail. Tapping
 * the thumbnail opens VideoSubGallary with that category's files. The caller owns the category
 * list; the adapter reads it by position and never changes it. Each bind reads the category's file
 * list once and the click listener captures it, so a tap uses the files present at bind time.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Model.PhotoGallery.GalleryCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;
import com.jalrivo.aicrp.R;
import com.jalrivo.aicrp.VideoSubGallary;

import java.util.ArrayList;
import java.util.List;

public class MVideoAdapter extends RecyclerView.Adapter<MVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<GalleryCategory> mvideo;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPhotoImageView;
        public TextView imagetitle;

        public MyViewHolder(View view) {
            super(view);
            mPhotoImageView = (ImageView) itemView.findViewById(R.id.image);
            imagetitle = (TextView) itemView.findViewById(R.id.imagetitle);


            // Clicks on the row itself do nothing; only the image listener set in onBindViewHolder
            // reacts to taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


        }
    }


    public MVideoAdapter(Context context, List<GalleryCategory> albums) {
        mContext = context;
        mvideo = albums;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GalleryCategory album = mvideo.get(position);
        List<GallerySubCategory> myGalleries = album.getGalleryFiles();
        ImageView mPhotoImageView = holder.mPhotoImageView;
        holder.imagetitle.setText(album.getTitle());
        // The image URL is BaseUrl.photourl followed by the category's source path; the no_image
        // drawable shows until loading finishes or if it fails.
        Glide.with(mContext)
                .load(BaseUrl.photourl + album.getSource())
                .placeholder(R.drawable.no_image)
                .into(holder.mPhotoImageView);
        final List<GallerySubCategory> finalMyGalleries = myGalleries;
        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty file list shows a toast instead of opening the next screen with nothing
                // in it.
                if (finalMyGalleries.size() == 0) {
                    Toast.makeText(mContext, "No data Found", Toast.LENGTH_SHORT).show();
                } else {
                    // This cast needs the model to return an ArrayList; any other List type would
                    // throw ClassCastException here.
                    ArrayList<GallerySubCategory> myGalleries = (ArrayList<GallerySubCategory>) finalMyGalleries;
                    Intent i = new Intent(mContext, VideoSubGallary.class);
                    i.putExtra("array_list", myGalleries);
                    // The title goes along so the next screen can label itself with the category
                    // name.
                    i.putExtra("title", album.getTitle());
                    mContext.startActivity(i);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mvideo.size();
    }
}
