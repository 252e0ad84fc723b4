/*
 * Lists articles of one kind in a RecyclerView, chosen by the "title" fragment argument. "Top
 * Rated Articles" and "Most Cited Articles" (compared case-insensitively) map to the rated and
 * cited endpoints, and any other title maps to recent articles. onCreateView builds the Retrofit
 * API once and triggers an initial load in "normal" mode, and a pull-to-refresh listener reloads
 * in "swipe" mode; GetData uses the mode only to decide whether the full-screen loading panel is
 * shown. Each successful, non-empty reply replaces the adapter. When offline, a Snackbar is shown
 * instead of a request, both at creation and on every resume.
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
import com.jalrivo.aicrp.Addapters.ArticlesAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.ArticleM.ArticleItems;
import com.jalrivo.aicrp.Model.ArticleM.Articles;
import com.jalrivo.aicrp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArticlesFragment extends Fragment {
    private TextView articletitle;
    private RecyclerView articlelist;
    /**
     * Built once in onCreateView. GetData reads apis, so it must not run before that setup.
     */
    private Retrofit retrofit;
    private MyAppApis apis;
    /**
     * Comes from the "title" argument. It labels the screen, picks the endpoint and is passed to
     * the adapter.
     */
    private String arttitle;
    private DrawerLayout rootlayout;
    private RelativeLayout loadingPanel;
    private MyData appdata;
    private SwipeRefreshLayout refreshView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.commonarticles, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "", which falls through to the Recent branch.
            arttitle=bundle.getString("title", "");
        }
        articletitle=(TextView) view.findViewById(R.id.articletitle);
        articlelist=(RecyclerView) view.findViewById(R.id.articlelist);
        loadingPanel = (RelativeLayout) view.findViewById(R.id.loadingPanel);
        refreshView=(SwipeRefreshLayout)view.findViewById(R.id.refreshView);
        loadingPanel.setVisibility(View.GONE);
        articletitle.setText(arttitle);
        appdata=new MyData(this.getActivity());
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apis = retrofit.create(MyAppApis.class);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.strip_alambana));
        rootlayout=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        if (InternetConnet.InternetConnection.checkConnection(this.getActivity())) {
            // Example: the title "most cited articles" matches the second branch
            // case-insensitively and calls GetData("Cited","normal"), which requests
            // getCitedArticles.
            if(arttitle.equalsIgnoreCase("Top Rated Articles"))
            {
                GetData("Rated","normal");
            }
            else if(arttitle.equalsIgnoreCase("Most Cited Articles"))
            {
                GetData("Cited","normal");
            }
            else
            {
                GetData("Recent","normal");
            }

        } else {
            nointernet();
        }

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnet.InternetConnection.checkConnection(ArticlesFragment.this.getActivity())){
                    if(arttitle.equalsIgnoreCase("Top Rated Articles"))
                    {
                        GetData("Rated","swipe");
                        // The spinner is cleared as soon as the request is queued, not when the
                        // reply arrives. Swipe mode also skips the loading panel, so nothing shows
                        // progress in the meantime.
                        refreshView.setRefreshing(false);
                    }
                    else if(arttitle.equalsIgnoreCase("Most Cited Articles"))
                    {
                        GetData("Cited","swipe");
                        refreshView.setRefreshing(false);
                    }
                    else
                    {
                        GetData("Recent", "swipe");
                        refreshView.setRefreshing(false);
                    }
                }else{
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }
        });
        return view;
    }

    /**
     * status picks the endpoint ("Rated", "Cited", otherwise Recent). mode "normal" brackets the
     * request with the loading panel, and any other value leaves the panel alone.
     */
    private void GetData(String status, final String mode){
        if(mode.equalsIgnoreCase("normal")) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Call<Articles> call;
        if (status.equalsIgnoreCase("Rated")) {
            // Each of the three endpoints is sent the value from appdata.getDevice_id().
            call = apis.getTopArticles(appdata.getDevice_id());
        } else if (status.equalsIgnoreCase("Cited")) {
            call = apis.getCitedArticles(appdata.getDevice_id());
        } else {
            call = apis.getRecentArticles(appdata.getDevice_id());
        }
        call.enqueue(new Callback<Articles>() {
            @Override
            public void onResponse(Call<Articles> call, Response<Articles> response) {
                // Replies can arrive after the fragment is detached, so stop before touching its
                // views.
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    // An empty list only shows a toast; any adapter set earlier stays on screen.
                    if (response.body().getArticles().size()==0){
                        Toast.makeText(ArticlesFragment.this.getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        if(mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }else {
                        // Any exception while building the list is swallowed silently, and the
                        // panel is still hidden afterwards in normal mode.
                        try {
                            List<ArticleItems> articles = response.body().getArticles();
                            // A fresh layout manager and adapter are installed on each successful
                            // load, replacing the earlier list rather than appending to it.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(ArticlesFragment.this.getActivity());
                            articlelist.setLayoutManager(layoutManager);
                            ArticlesAdapter adapter = new ArticlesAdapter(articles, ArticlesFragment.this.getActivity(), arttitle);
                            articlelist.setAdapter(adapter);
                        } catch (Exception ex) {

                        }
                        if(mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }

                }else{
                    // On an HTTP error status a toast is shown and the panel hidden; the previous
                    // list stays.
                    Toast.makeText(ArticlesFragment.this.getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    if(mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<Articles> call, Throwable t) {
                if (!isAdded()) return;
                // A network or conversion failure gets the same message as an error status.
                Toast.makeText(ArticlesFragment.this.getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                if(mode.equalsIgnoreCase("normal")) {
                    loadingPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void nointernet() {
        String msg="Sorry! Not connected to internet";
        int color= Color.WHITE;
        Snackbar snackbar= Snackbar.make(rootlayout, msg, Snackbar.LENGTH_LONG);
        View layout = snackbar.getView();
        TextView textview = (TextView) layout.findViewById(R.id.snackbar_text);
        textview.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so returning to the screen while offline shows the
        // notice again. On a first offline open, onCreateView has already shown it once.
        if (!InternetConnet.InternetConnection.checkConnection(this.getActivity())) {
            nointernet();
        }
    }
}
