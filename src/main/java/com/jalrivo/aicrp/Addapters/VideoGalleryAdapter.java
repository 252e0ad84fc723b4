/*
 * Shows video thumbnails in a RecyclerView and reports taps to a listener supplied by the host.
 * Each row hides its title view and loads a thumbnail from a URL built from the gallery id and
 * file name. Tapping the image passes the tapped GallerySubCategory to
 * VideoGalleryAdapterListener.onVideoSelected.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;
import com.jalrivo.aicrp.R;

import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<GallerySubCategory> mvideos;
    private VideoGalleryAdapterListener listener;

    /**
     * Taps are handled by the listener set on the image in onBindViewHolder, not by this holder's
     * onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mPhotoImageView;
        public TextView imagetitle;

        public MyViewHolder(View itemView) {

            super(itemView);
            mPhotoImageView = (ImageView) itemView.findViewById(R.id.image);
            imagetitle = (TextView) itemView.findViewById(R.id.imagetitle);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public VideoGalleryAdapter(Context context, ArrayList<GallerySubCategory> videos, VideoGalleryAdapterListener listener) {
        mContext = context;
        this.listener = listener;
        mvideos = videos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View photoView = LayoutInflater.from(context).inflate(R.layout.video_photo, parent, false);
        return new VideoGalleryAdapter.MyViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(VideoGalleryAdapter.MyViewHolder holder, final int position) {
        ImageView imageView = holder.mPhotoImageView;
        holder.imagetitle.setVisibility(View.GONE);
        // The URL is BaseUrl.videofileurl + gallery id + "/" + thumbnail, so id 7 with thumbnail
        // "a.jpg" gives videofileurl followed by "7/a.jpg". The youtube mipmap shows while
        // loading.
        Glide.with(mContext).load(BaseUrl.videofileurl +
                mvideos.get(position).getGalleryId() + "/" + mvideos.get(position).getThumbnail())
                .placeholder(R.mipmap.youtube).centerCrop()
                .into(holder.mPhotoImageView);
        // position is captured at bind time, so the list must not change without notifying the
        // adapter; otherwise a tap can report a different item or index past the end. listener
        // must be non-null.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVideoSelected(mvideos.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mvideos.size();
    }

    /**
     * Implemented by the host to receive the tapped video item.
     */
    public interface VideoGalleryAdapterListener {
        void onVideoSelected(GallerySubCategory video);
    }
}
