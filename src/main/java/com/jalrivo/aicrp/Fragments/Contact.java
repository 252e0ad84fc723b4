/*
 * Shows a Contact Us page in a WebView. It reuses the about layout and the same getAbout request
 * as the About screen, but renders the contact HTML field of the reply. When offline, a white-text
 * Snackbar on the activity's drawer layout replaces the request. The loading panel is shown only
 * while the request is in flight, and the callbacks return early once the fragment is no longer
 * added, because its view and context may be gone.
 */
package com.jalrivo.aicrp.Fragments;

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

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet;
import com.jalrivo.aicrp.Model.About.AboutUsM;
import com.jalrivo.aicrp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Contact extends Fragment {
    private WebView webView;
    private RelativeLayout loadingPanel;
    private TextView textview;
    private DrawerLayout rootlayout;
    private MyData appdata;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Same layout as About; only the heading text set below differs.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.about, container, false);
        webView = (WebView) view.findViewById(R.id.WebView);
        textview=(TextView) view.findViewById(R.id.about);
        loadingPanel = (RelativeLayout) view.findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        textview.setText("Contact Us");
        appdata=new MyData(this.getActivity());
        // Lets scripts inside the returned contact HTML run.
        webView.getSettings().setJavaScriptEnabled(true);
        rootlayout=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        if (InternetConnet.InternetConnection.checkConnection(this.getActivity())) {
            GetData();
        } else {
            nointernet();
        }
        // Alters the host activity's views: the toolbar goes transparent, the subtitle is shown
        // and the banner is hidden.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        TextView title=(TextView)getActivity().findViewById(R.id.sub_title);
        title.setVisibility(View.VISIBLE);

        ImageView banner_img=(ImageView)getActivity().findViewById(R.id.banner_image);
        banner_img.setVisibility(View.GONE);
        return view;
    }

    private void GetData(){
        loadingPanel.setVisibility(View.VISIBLE);
        // The client is built for each request, and Gson maps the reply onto AboutUsM.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        MyAppApis apis = retrofit.create(MyAppApis.class);
        Call<AboutUsM> call = apis.getAbout();
        call.enqueue(new Callback<AboutUsM>() {
            @Override
            public void onResponse(Call<AboutUsM> call, Response<AboutUsM> response) {
                if (!isAdded()) return;
                if(response.isSuccessful()) {
                    try {
                        // Takes getContactUs from the shared payload and drops every CRLF pair, so
                        // "x\r\ny" becomes "xy". A null body or field throws here and turns into
                        // the toast.
                        webView.loadData(response.body().getItems().getContactUs().replace("\r\n", ""), "text/html; charset=UTF-8", null);
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(Contact.this.getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                    // Hidden both on success and on a caught exception.
                    loadingPanel.setVisibility(View.GONE);
                }else{
                    // On an HTTP error status the WebView is left as it was.
                    Toast.makeText(Contact.this.getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<AboutUsM> call, Throwable t) {
                if (!isAdded()) return;
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(Contact.this.getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void nointernet() {
        String msg="Sorry! Not connected to internet";
        int color= Color.WHITE;
        // Anchored to the drawer layout, with the Material snackbar_text view recolored white.
        Snackbar snackbar= Snackbar.make(rootlayout, msg, Snackbar.LENGTH_LONG);
        View layout = snackbar.getView();
        TextView textview = (TextView) layout.findViewById(R.id.snackbar_text);
        textview.setTextColor(color);
        snackbar.show();
    }
}
