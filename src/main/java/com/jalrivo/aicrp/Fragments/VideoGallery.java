/*
 * Lists video albums in a two-column grid, fetched from the server through Retrofit and bound by
 * the inner VideoGalleryAdapter. The first load and each pull-to-refresh both call GetData,
 * passing "normal" or "swipe"; that string decides whether the full loading panel or the swipe
 * indicator is the progress the user sees, and every callback that gets past the attachment check
 * clears the swipe indicator whichever mode ran. onCreateView also alters the host activity's
 * toolbar, subtitle and banner. Tapping an album thumbnail starts the VideoSubGallary activity
 * with that album's file list and title as extras.
 */
package com.jalrivo.aicrp.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.PhotoGallery.GalleryCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.Photos;
import com.jalrivo.aicrp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoGallery extends Fragment {
    private TextView textview;
    private WebView webView;
    private MyData appdata;
    private RelativeLayout loadingPanel;
    private DrawerLayout rootlayout;
    /**
     * Pull-to-refresh container; its spinner is stopped in both Retrofit callbacks and in the
     * offline branch of the refresh listener.
     */
    private SwipeRefreshLayout refreshView;

    public VideoGallery() {

    }
    /**
     * Kept as a field because the asynchronous response callback sets a fresh adapter on it.
     */
    RecyclerView recyclerView;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final RelativeLayout RootView = (RelativeLayout) inflater.inflate(R.layout.photogallery, container, false);
        textview = (TextView) RootView.findViewById(R.id.articletitle);
        loadingPanel = (RelativeLayout) RootView.findViewById(R.id.loadingPanel);
        rootlayout = (DrawerLayout) this.getActivity().findViewById(R.id.drawer_layout);
        loadingPanel.setVisibility(View.GONE);
        textview.setText("Video Gallery");
        appdata = new MyData(getActivity());

        // Two-column grid, so albums fill rows left to right: with 5 albums the last row holds one
        // tile.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView = (RecyclerView) RootView.findViewById(R.id.articlelist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        refreshView = (SwipeRefreshLayout) RootView.findViewById(R.id.refreshView);
        // Only the first load uses "normal"; later loads come from the refresh listener below.
        if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
            GetData("normal");
        } else {
            nointernet();
        }

        // When offline no request is made, so no callback will stop the spinner, and it is stopped
        // right here instead.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                    GetData("swipe");
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });

        // These views live in the host activity, not in this fragment's layout, so the activity
        // must provide toolbar, sub_title and banner_image or these lookups return null.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        TextView subtitle = (TextView) getActivity().findViewById(R.id.sub_title);
        subtitle.setVisibility(View.VISIBLE);
        ImageView bannerImage = (ImageView) getActivity().findViewById(R.id.banner_image);
        bannerImage.setVisibility(View.GONE);
        return RootView;
    }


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


    // Only the "normal" load shows the loading panel; a swipe refresh has its own indicator.
    private void GetData(final String type) {
        // The mode is compared case-insensitively; any value other than "normal" behaves like
        // "swipe" and leaves the loading panel untouched.
        if (type.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<Photos> call = service.getGalleryVideo();
        call.enqueue(new Callback<Photos>() {
            @Override
            public void onResponse(@NonNull Call<Photos> call, @NonNull Response<Photos> response) {
                if (!isAdded()) return;
                // Stopping the spinner is done in every outcome; on a "normal" load it was never
                // started, so the call has no visible effect.
                refreshView.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    if (type.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                // An empty album list toasts and returns without setting an adapter, so on a swipe
                // refresh the grid keeps showing whatever the previous load bound.
                if (response.body().getGallery().size() == 0) {
                    Toast.makeText(getActivity(), "No Albums are found", Toast.LENGTH_SHORT).show();
                    if (type.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                try {
                    // Each successful load replaces the adapter outright instead of updating the
                    // old one, so the grid redraws from the first item.
                    List<GalleryCategory> albums = response.body().getGallery();
                    VideoGalleryAdapter adapter = new VideoGalleryAdapter(getActivity(), albums);
                    recyclerView.setAdapter(adapter);
                } catch (Exception ignored) {
                }
                if (type.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Photos> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                refreshView.setRefreshing(false);
                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                if (type.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Binds each album to a thumbnail tile and title, and turns a tap on the thumbnail into a
     * launch of the sub-gallery activity.
     */
    public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.MyViewHolder> {

        private Context mContext;
        /**
         * The album list handed in by GetData; position indexes map straight into it.
         */
        private List<GalleryCategory> mvideo;
        public VideoGalleryAdapter(Context context, List<GalleryCategory> albums) {
            mContext = context;
            mvideo = albums;
        }

        /**
         * Caches the thumbnail and title views of one tile so binding does not repeat the
         * findViewById lookups.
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
            public void onClick(View v) {

            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Tiles reuse the photo gallery's item_photo layout, which must contain the image and
            // imagetitle ids the holder looks up.
            View photoView = inflater.inflate(R.layout.item_photo, parent, false);
            return new VideoGalleryAdapter.MyViewHolder(photoView);
        }

        @Override
        public void onBindViewHolder(VideoGalleryAdapter.MyViewHolder holder, int position) {
            final GalleryCategory album = mvideo.get(position);

            // The album's files are captured now so the click handler below sends the list that
            // belonged to this position at bind time.
            List<GallerySubCategory> myGalleries = album.getGalleryFiles();

            final ImageView imageView = holder.mPhotoImageView;
            holder.imagetitle.setText(album.getTitle());
            // The thumbnail URL is photourl with the album's source appended; no_image shows until
            // Glide finishes loading.
            Glide.with(mContext)
                    .load(BaseUrl.photourl +album.getSource())
                    .placeholder(R.drawable.no_image)
                    .into(holder.mPhotoImageView);
            final List<GallerySubCategory> finalMyGalleries = myGalleries;
            // A new listener is set on every bind, replacing the one left on a recycled view, so a
            // tap always refers to the album bound most recently.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An album with no files only toasts; no activity is started for it.
                    if (finalMyGalleries.size() == 0) {
                        Toast.makeText(mContext, "No data Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<GallerySubCategory> myGalleries = (ArrayList<GallerySubCategory>) finalMyGalleries;

                    // The receiving activity gets the file list under "array_list" and the album
                    // title under "title", so both keys must match what it reads.
                    Intent intent = new Intent(mContext, com.jalrivo.aicrp.VideoSubGallary.class);
                    intent.putExtra("array_list", myGalleries);
                    intent.putExtra("title",album.getTitle());

                    mContext.startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // One tile per album, so the grid's size follows the list GetData received.
            return mvideo.size();
        }

    }
}
