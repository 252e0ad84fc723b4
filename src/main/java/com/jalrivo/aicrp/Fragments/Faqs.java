/*
 * Shows a list of FAQs in a RecyclerView, reusing the articles list layout with a fixed heading.
 * onCreateView sets up the host activity's bars, then calls LoadFaqs in "normal" mode if online,
 * or shows a Snackbar otherwise; pull-to-refresh calls it again in "swipe" mode. LoadFaqs builds a
 * Retrofit client, fetches the FAQ payload and, when it holds entries, installs a new adapter over
 * the whole reply. The mode only controls whether the loading panel is shown.
 */
package com.jalrivo.aicrp.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Addapters.FaqAddapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.FaqM.Faq;
import com.jalrivo.aicrp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Faqs extends Fragment {
    private RecyclerView recyclerView;
    private RelativeLayout loadingPanel;
    private DrawerLayout rootlayout;
    private MyData appdata;
    Toolbar toolbar;
    TextView textview;
    private SwipeRefreshLayout refreshView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same layout as ArticlesFragment, so the articletitle and articlelist ids serve as the
        // heading and the FAQ list.
        RelativeLayout view =(RelativeLayout) inflater.inflate(R.layout.commonarticles, container, false);
        textview=(TextView)view.findViewById(R.id.articletitle);
        recyclerView=(RecyclerView) view.findViewById(R.id.articlelist);
        loadingPanel = (RelativeLayout) view.findViewById(R.id.loadingPanel);
        refreshView=(SwipeRefreshLayout)view.findViewById(R.id.refreshView);
        loadingPanel.setVisibility(View.GONE);
        textview.setText("FAQ'S");
        appdata=new MyData(this.getActivity());
        ((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.strip_alambana));
        rootlayout=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        TextView title=(TextView)getActivity().findViewById(R.id.sub_title);
        title.setVisibility(View.VISIBLE);
        ImageView banner_img=(ImageView)getActivity().findViewById(R.id.banner_image);
        banner_img.setVisibility(View.GONE);
        // Connectivity is checked once here; unlike ArticlesFragment, there is no recheck in
        // onResume.
        if(InternetConnet.InternetConnection.checkConnection(Faqs.this.getActivity())) {
            LoadFaqs("normal");
        }else{
            nointernet();
        }
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(Faqs.this.getActivity())){
                    LoadFaqs("swipe");
                    // Cleared right after the request is queued, before the reply arrives; swipe
                    // mode shows no loading panel either.
                    refreshView.setRefreshing(false);
                }else{
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });
        return view;
    }
    private void nointernet()
    {

        String msg="Sorry! Not connected to internet";
        int color= Color.WHITE;
        // Long Snackbar on the drawer layout, with its Material snackbar_text recolored white.
        Snackbar snackbar= Snackbar.make(rootlayout, msg, Snackbar.LENGTH_LONG);
        View layout = snackbar.getView();
        TextView textview = (TextView) layout.findViewById(R.id.snackbar_text);
        textview.setTextColor(color);
        snackbar.show();
    }

    /**
     * mode "normal" shows and later hides the loading panel; any other value, such as "swipe",
     * leaves the panel untouched.
     */
    private void LoadFaqs(final String mode){
        if(mode.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        MyAppApis apis = retrofit.create(MyAppApis.class);
        Call<Faq> call = apis.getFaqs();
        call.enqueue(new Callback<Faq>() {
            @Override
            public void onResponse(Call<Faq> call, Response<Faq> response) {
                // Skip the reply once detached, because getString below needs an attached
                // fragment.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    // An empty list only shows a toast and keeps whatever adapter was there
                    // before.
                    if(response.body().getFaqs().size()==0){
                        if(mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                        }
                        Toast.makeText(Faqs.this.getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }else{
                        Faq items=response.body();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(Faqs.this.getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        // The adapter receives the whole Faq body, not just its list, and a new
                        // one replaces the old on each load.
                        FaqAddapter adapter=new FaqAddapter(items, Faqs.this.getActivity());
                        recyclerView.setAdapter(adapter);
                        if(mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // An HTTP error status only hides the panel, with no toast, unlike onFailure
                    // below.
                    if (mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<Faq> call, Throwable t) {
                if (!isAdded()) return;
                if(mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
                // Network or conversion failures use the try_later string resource.
                Toast.makeText(Faqs.this.getActivity(), getString(R.string.try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
