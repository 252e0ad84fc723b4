/*
 * Shows photo albums in a grid: onCreateView attaches an AutoFitGridLayoutManager, makes the
 * activity toolbar transparent, shows the subtitle and hides the banner. GetData then fetches the
 * albums through Retrofit and binds them with the inner ImageGalleryAdapter. Each cell shows an
 * album title and a cover that Glide loads from BaseUrl.photourl plus the album's source. Tapping
 * a cover of an album with at least one gallery file starts PhotoSubGallary, passing the title as
 * "folder" and the files as "array_list". Swipe refresh reloads with "swipe", which leaves the
 * loading panel hidden.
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

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Addapters.AutoFitGridLayoutManager;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.PhotoGallery.GalleryCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.Photos;
import com.jalrivo.aicrp.PhotoSubGallary;
import com.jalrivo.aicrp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhotoGallery  extends Fragment {

    RecyclerView recyclerView;
    private DrawerLayout rootlayout;
    private MyData appdata;
    private RelativeLayout loadingPanel;
    private SwipeRefreshLayout refreshView;
    private TextView textview;

    /**
     * Fragments are recreated through their public no-argument constructor, so this one must stay.
     */
    public PhotoGallery(){

    }




    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        RelativeLayout rootview = (RelativeLayout) inflater.inflate(R.layout.photogallery, container, false);

        textview=rootview.findViewById(R.id.articletitle);


        loadingPanel=rootview.findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        textview.setText("Photo Gallery");

        appdata=new MyData(getActivity());
        rootlayout=getActivity().findViewById(R.id.drawer_layout);
        refreshView=rootview.findViewById(R.id.refreshView);

        // A third of the display width minus 10 px, e.g. 1080 px gives 350, passed to
        // AutoFitGridLayoutManager.
        int width = getActivity() .getWindowManager().getDefaultDisplay().getWidth()/3 - 10;
        AutoFitGridLayoutManager mLayoutManager;
        mLayoutManager = new AutoFitGridLayoutManager(getActivity(), width);
        // Changes the activity's chrome: the toolbar turns transparent, the subtitle is shown and
        // the banner hidden, the reverse of what HomeFragment does with the banner and subtitle.
        toolbar = (Toolbar) getActivity() .findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        TextView sub_title= getActivity().findViewById(R.id.sub_title);
        sub_title.setVisibility(View.VISIBLE);
        bannerImage= getActivity().findViewById(R.id.banner_image);
        bannerImage.setVisibility(View.GONE);
        // The layout manager is attached before any data arrives, so the adapter set later only
        // supplies items.
        recyclerView = rootview.findViewById(R.id.articlelist);
        recyclerView.setLayoutManager(mLayoutManager);
        if(InternetConnet.InternetConnection.checkConnection(getActivity())){
            GetData("normal");


        }else{
            nointernet();
        }
        // The refresh spinner is cleared once GetData has queued the request, before the response
        // arrives.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {


                    GetData("swipe");
                    refreshView.setRefreshing(false);

                }else{

                    nointernet();
                    refreshView.setRefreshing(false);

                }
            }
        });


        return rootview;
    }


    private void nointernet() {
        String msg = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar
                .make(rootlayout, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();




    }
    /**
     * Assigned in onCreateView from the activity's views.
     */
    private Toolbar toolbar;
    ImageView imageView;
    ImageView bannerImage;

    private WebView webView;
    /**
     * Queues a call on a newly built Retrofit client; for "normal", the loading panel is shown
     * before the request and hidden when the callback finishes.
     */
    private void GetData(final String loadType) {
        if (loadType.equalsIgnoreCase("normal")){
            this.loadingPanel.setVisibility(View.VISIBLE);
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseUrl.baseurl).addConverterFactory(GsonConverterFactory.create()).build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<Photos> call = service.getGalleryPhots();
        call.enqueue(new Callback<Photos>(){
            @Override
            public void onResponse(Call<Photos> call, Response<Photos> response) {
                // Guards against a fragment that was detached while the request was pending.
                if (!isAdded()) return;
                // A non-2xx status shows a retry toast and keeps the current grid.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    if (loadType.equalsIgnoreCase("normal")){
                        loadingPanel.setVisibility(View.GONE);
                    }
                    return;
                }
                  // Reading the body and setting the adapter both run inside this try, so a null
                  // body or null album list is caught and ignored.
                  try {

                      List<GalleryCategory> albums =response.body().getGallery();

                      // An empty album list is reported and not bound; the panel is hidden here
                      // because the return skips the code after the try.
                      if (albums.size()==0){
                          Toast.makeText(getActivity(), "No Albums are found", Toast.LENGTH_SHORT).show();
                          if (loadType.equalsIgnoreCase("normal")){
                              loadingPanel.setVisibility(View.GONE);
                          }
                          return;

                      }
                      ImageGalleryAdapter adapter = new ImageGalleryAdapter(getActivity(), albums);
                      recyclerView.setAdapter(adapter);

                  }catch (Exception ex){}

                  // Runs after a successful bind or a caught exception, so the panel is hidden in
                  // both cases.
                  if (loadType.equalsIgnoreCase("normal")){
                      loadingPanel.setVisibility(View.GONE);
                  }
            }
            @Override
            public void onFailure(Call<Photos> call, Throwable t) {
                if (!isAdded()) return;
                // Hides the panel whatever the loadType; for a swipe load it is already hidden, so
                // nothing visible changes.
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Adapter over the album list from GetData; the grid shows a new set of albums only when
     * GetData sets a new adapter.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {
        private Context mContext;
        private List<GalleryCategory> mAlbums;

        public ImageGalleryAdapter(Context context, List<GalleryCategory> albums) {
            mContext = context;
            mAlbums = albums;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            View photoView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);

            return new MyViewHolder(photoView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            GalleryCategory album = mAlbums.get(position);
           // A new list for each bind, captured by the click listener and refilled on each tap, so
           // repeated taps do not pile up duplicate entries.
           final List<GallerySubCategory> myGalleries=new ArrayList<>();
            final ImageView imageView = holder.mPhotoImageView;

            holder.imagetitle.setText(album.getTitle());

            // The URL is photourl joined with the album's source, and no_image is shown while the
            // cover loads.
            Glide.with(mContext).load(BaseUrl.photourl +album.getSource()).placeholder(R.drawable.no_image).into(holder.mPhotoImageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {


                    // An album with no gallery files shows a toast instead of opening the
                    // sub-gallery.
                    if(mAlbums.get(position).getGalleryFiles().size()==0){
                        Toast.makeText(mContext, "No data found", Toast.LENGTH_SHORT).show();
                    }else{

                        myGalleries.clear();
                        myGalleries.addAll(mAlbums.get(position).getGalleryFiles());

                        Intent in=new Intent(mContext, PhotoSubGallary.class);
                        in.putExtra("folder",mAlbums.get(position).getTitle());
                        // ArrayList is Serializable, but writing this extra works only if every
                        // GallerySubCategory in it is Serializable too.
                        in.putExtra("array_list", (Serializable) myGalleries);

                        mContext.startActivity(in);

                    }



                }
            });

        }

        @Override
        public int getItemCount() {
            // One cell per album.
            return mAlbums.size();
        }

        /**
         * Caches the image and title views of one item_photo cell.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;
            public TextView imagetitle;


            public MyViewHolder(View itemView) {
                super(itemView);

                mPhotoImageView = (ImageView) itemView.findViewById(R.id.image);
                imagetitle=(TextView) itemView.findViewById(R.id.imagetitle);
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

}
