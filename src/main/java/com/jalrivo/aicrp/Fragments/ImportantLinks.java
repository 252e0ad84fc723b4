/*
 * Shows the list of important links: onCreateView sets the heading, replaces the action bar
 * background with a drawable and calls GetData, which fetches the links through Retrofit and binds
 * them to the implist RecyclerView with ImportantlinksAdapter. The first load passes "normal" and
 * shows the loading panel. A swipe refresh passes "swipe" and relies on the refresh spinner
 * instead, which is cleared as soon as the request is queued. Without a connection, a snackbar
 * appears on the activity's drawer layout and nothing is requested.
 */
package com.jalrivo.aicrp.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Addapters.ImportantlinksAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.ImpLinksM.ImpLinkItems;
import com.jalrivo.aicrp.Model.ImpLinksM.ImpLinks;
import com.jalrivo.aicrp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImportantLinks extends Fragment {
    private TextView textview;
    private MyData appdata;
    private RelativeLayout loadingPanel;
    private SwipeRefreshLayout refreshView;
    private RecyclerView implist;private DrawerLayout rootlayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        RelativeLayout rootview = (RelativeLayout) inflater.inflate(R.layout.importantlinks, container, false);
        // The drawer layout belongs to the host activity and anchors the snackbar shown by
        // nointernet.
        rootlayout=getActivity().findViewById(R.id.drawer_layout);
        appdata=new MyData(getActivity());

        textview=rootview.findViewById(R.id.impheading);
        implist=rootview.findViewById(R.id.implist);
        refreshView=rootview.findViewById(R.id.refreshView);
        loadingPanel=rootview.findViewById(R.id.loadingPanel);

        loadingPanel.setVisibility(View.GONE);

        textview.setText("Important Links");

        // The request is queued only when a connection is found; otherwise the list stays empty
        // until a swipe refresh succeeds.
        if(InternetConnet.InternetConnection.checkConnection(getActivity())){

            GetData("normal");
        }else{
            nointernet();
        }

        // The cast requires the host to be an AppCompatActivity.
        AppCompatActivity ac  = (AppCompatActivity) getActivity();
        ac.getSupportActionBar().setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.strip_alambana));

        // GetData only queues the request, so the spinner is turned off before the list is
        // replaced by the callback.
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



    /**
     * Queues a call on a newly built Retrofit client; for "normal", the panel shown here is hidden
     * again on each callback path that gets past the isAdded check.
     */
    private void GetData(final String loadType) {
        if(loadType.equalsIgnoreCase("normal")){
            this.loadingPanel.setVisibility(View.VISIBLE);
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseUrl.baseurl).addConverterFactory(GsonConverterFactory.create()).build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<ImpLinks> call = service.getImpLinks();
        call.enqueue(new Callback<ImpLinks>(){
            @Override
            public void onResponse(Call<ImpLinks> call, Response<ImpLinks> response) {
                // Stops here if the fragment was detached while the request was pending, before
                // getActivity is used.
                if (!isAdded()) return;
                // A non-2xx status shows a retry message and leaves the current list as it is.
                if (!response.isSuccessful()) {
                    if(loadType.equalsIgnoreCase("normal")){
                        loadingPanel.setVisibility(View.GONE);
                    }
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }else{

                    // An empty list is reported and not bound, so a refresh that returns nothing
                    // keeps the old entries visible.
                    if (response.body().getImplinks().size()==0){
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        if(loadType.equalsIgnoreCase("normal")){
                            loadingPanel.setVisibility(View.GONE);
                        }
                        return;
                    }
                }

               try {



                   List<ImpLinkItems> links= response.body().getImplinks();

                   // The layout manager and the adapter are both recreated on every successful
                   // load.
                   LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                   implist.setLayoutManager(layoutManager);
                   ImportantlinksAdapter adapter = new ImportantlinksAdapter(links,getActivity());
                   implist.setAdapter(adapter);
                   if(loadType.equalsIgnoreCase("normal")){
                       loadingPanel.setVisibility(View.GONE);
                   }

               }catch (Exception ex){
                   if(loadType.equalsIgnoreCase("normal")){
                       loadingPanel.setVisibility(View.GONE);
                   }

               }



            }
            @Override
            public void onFailure(Call<ImpLinks> call, Throwable t) {
                // Network or conversion failures get the same handling as an unsuccessful status.
                if (!isAdded()) return;
                if(loadType.equalsIgnoreCase("normal")){
                    loadingPanel.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });







    }

    /**
     * Shows a long snackbar with white text on the drawer layout, reaching the text through
     * Material's snackbar_text view id.
     */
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
}
