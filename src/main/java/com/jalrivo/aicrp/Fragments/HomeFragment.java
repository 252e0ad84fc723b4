/*
 * Builds the home screen: it inflates the home layout, works out a row height from the screen
 * height left after the status bar and action bar, then fetches the department list through
 * Retrofit and shows it in a RecyclerView with HomeAddapter. onCreateView must store rowHeight
 * before LoadDepartments runs, because the response callback reads that field to size each item.
 * The first load passes "normal" and shows the loading panel, while a swipe refresh passes "swipe"
 * and leaves the panel hidden. The connection is checked before each load, and a snackbar is shown
 * when it fails.
 */
package com.jalrivo.aicrp.Fragments;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Addapters.HomeAddapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.DepartmentM.Department;
import com.jalrivo.aicrp.Model.DepartmentM.Departments;
import com.jalrivo.aicrp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment {



    private RecyclerView recyclerView;
    ImageView imageView;
    ImageView homeimg;
    ImageView bannerImage;
    LinearLayout bottomview;

    private SwipeRefreshLayout refreshView;
    private RelativeLayout loadingPanel;
    private DrawerLayout rootlayout;
    private double width;
    private double height;
    private double rowHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        RelativeLayout rootview = (RelativeLayout) inflater.inflate(R.layout.home, container, false);
        recyclerView = rootview.findViewById(R.id.recyclerView);
        loadingPanel=rootview.findViewById(R.id.loadingPanel);
        homeimg = rootview.findViewById(R.id.homeimg);
        refreshView = rootview.findViewById(R.id.refreshView);
        bottomview=rootview.findViewById(R.id.bottomview);
        loadingPanel.setVisibility(View.GONE);
        // Snackbars from nointernet are anchored to the activity's drawer layout, not to this
        // fragment's view.
        rootlayout=getActivity().findViewById(R.id.drawer_layout);
        // Integer division runs before the subtraction, so a 1080 px wide display gives 360 - 10 =
        // 350.
        this.width =getActivity() .getWindowManager().getDefaultDisplay().getWidth()/3 - 10;



        // The banner and subtitle belong to the activity, so this fragment shows the banner and
        // hides the subtitle whenever its view is created; PhotoGallery sets them the other way
        // round.
        bannerImage= getActivity().findViewById(R.id.banner_image);
        bannerImage.setVisibility(View.VISIBLE);
        TextView sub_title= getActivity().findViewById(R.id.sub_title);
        sub_title.setVisibility(View.GONE);

        // The platform's status_bar_height dimension is looked up by name; if it is not found the
        // id is 0 and the status bar counts as 0 px.
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight= getResources().getDimensionPixelSize(resourceId);
        }
        // Reads the theme's action bar height, falling back to 0 when the attribute is missing;
        // recycle releases the TypedArray.
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        double barsHeight=actionBarHeight+statusBarHeight;



        // Screen space below the bars: a third for the header image, the rest split into four rows
        this.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 1920 px display with a 72 px status bar and a 168 px action bar leaves 1680
        // px, a header third of 560 px, and rows of (1680 - 560) / 4 = 280 px.
        double contentHeight=this.height-barsHeight;
        double homeimgh=contentHeight/3;
         rowHeight=contentHeight-homeimgh;
         rowHeight=rowHeight/4;
        bottomview.getLayoutParams().height =(int) rowHeight;




        // The spinner is cleared right after the request is queued, not when the response arrives,
        // and a "swipe" load keeps the loading panel hidden.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                    try {

                        LoadDepartments("swipe");
                        refreshView.setRefreshing(false);
                    } catch(Exception ex) {
                        refreshView.setRefreshing(false);
                    }
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });

        // Exceptions thrown while building or queueing the request are swallowed here; server
        // errors arrive later in the callbacks.
        if(InternetConnet.InternetConnection.checkConnection(getActivity())){
            try {
                LoadDepartments("normal");
            }catch (Exception ex){}

        }else{
            nointernet();
        }



        return  rootview;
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
     * Builds a new Retrofit instance on every call, and enqueue returns at once; the callback
     * below handles the result on the main thread, and loadType decides whether it must hide the
     * loading panel again.
     */
    private void LoadDepartments(final String loadType) {
        if(loadType.equalsIgnoreCase("normal")){
            this.loadingPanel.setVisibility(View.VISIBLE);
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseUrl.baseurl).addConverterFactory(GsonConverterFactory.create()).build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<Departments> call = service.getDepartModule();
        call.enqueue(new Callback<Departments>(){
            @Override
            public void onResponse(Call<Departments> call, Response<Departments> response) {
                // The fragment may have been detached while the request was in flight; this guard
                // stops getActivity and getString being used after that.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // An empty list shows a toast and leaves any adapter that is already set in
                    // place.
                    if (response.body().getDepartments().size()==0){
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        if(loadType.equalsIgnoreCase("normal")){
                            loadingPanel.setVisibility(View.GONE);
                        }
                        return;
                    }
                   try {

                       Departments  items=  response.body();
                       List<Department> departments =   items.getDepartments();


                       LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());




                       // Each item gets 70% of a row, so a 280 px row gives 196 px.
                       double itemheight=(rowHeight/100)*70;

                       // A fresh adapter replaces the previous one on every successful load, swipe
                       // refreshes included.
                       HomeAddapter homeAdapter = new HomeAddapter(departments,getActivity(),itemheight);
                       recyclerView.setAdapter(homeAdapter);
                       recyclerView.setLayoutManager(layoutManager);
                       if(loadType.equalsIgnoreCase("normal")){
                           loadingPanel.setVisibility(View.GONE);
                       }

                   }catch (Exception ex){

                       if(loadType.equalsIgnoreCase("normal")){
                           loadingPanel.setVisibility(View.GONE);
                       }

                   }



                }else{
                    if(loadType.equalsIgnoreCase("normal")){
                        loadingPanel.setVisibility(View.GONE);
                    }
                    Toast.makeText(getActivity(),getString(R.string.try_later), Toast.LENGTH_SHORT).show();
                    return;
                }


            }
            @Override
            public void onFailure(Call<Departments> call, Throwable t) {
                // Handles network or conversion failures with the same guard and message as an
                // unsuccessful status.
                if (!isAdded()) return;
                if(loadType.equalsIgnoreCase("normal")){
                    loadingPanel.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), getString(R.string.try_later), Toast.LENGTH_SHORT).show();
            }
        });





    }


}
