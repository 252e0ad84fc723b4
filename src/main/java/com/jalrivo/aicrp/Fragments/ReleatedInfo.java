/*
 * Fetches the about-us payload from the server and shows its related-information HTML in a WebView
 * under a fixed "Related Information" heading. onCreateView inflates the layout, finds its views
 * and the host activity's drawer layout, then either starts GetData when a connection check passes
 * or shows a snackbar through nointernet. GetData shows the loading panel while one asynchronous
 * Retrofit call is pending, and each callback that gets past the attachment check hides it again
 * and toasts when the load fails.
 */
package com.jalrivo.aicrp.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class ReleatedInfo extends Fragment {
    private TextView textview;
    private WebView webView;
    private MyData appdata;
    private RelativeLayout loadingPanel;
    private DrawerLayout rootlayout;

    public ReleatedInfo() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final RelativeLayout RootView = (RelativeLayout) inflater.inflate(R.layout.about, container, false);
        webView = (WebView) RootView.findViewById(R.id.WebView);
        textview = (TextView) RootView.findViewById(R.id.about);
        loadingPanel = (RelativeLayout) RootView.findViewById(R.id.loadingPanel);
        // The panel starts hidden and is made visible only by GetData while its request is in
        // flight.
        loadingPanel.setVisibility(View.GONE);
        textview.setText("Related Information");
        appdata = new MyData(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // The drawer layout belongs to the host activity and is the snackbar anchor in nointernet,
        // so it must be found before the connection check can call nointernet.
        rootlayout = (DrawerLayout) this.getActivity().findViewById(R.id.drawer_layout);
        if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
            GetData();
        } else {
            nointernet();
        }
        return RootView;
    }

    /**
     * A new Retrofit instance and service are built on every call; the response arrives later on a
     * callback, so this method returns right after enqueueing.
     */
    private void GetData() {
        loadingPanel.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis service = retrofit.create(MyAppApis.class);
        Call<AboutUsM> call = service.getAbout();
        call.enqueue(new Callback<AboutUsM>() {
            @Override
            public void onResponse(@NonNull Call<AboutUsM> call, @NonNull Response<AboutUsM> response) {
                // Callbacks can land after the fragment is detached, when getActivity returns
                // null; returning early avoids building a Toast or touching views with no host.
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // CRLF pairs are stripped from the HTML before it is loaded; a missing body or
                    // any null step in the getter chain throws into the catch, which toasts, and
                    // the panel is still hidden below.
                    webView.loadData(response.body().getItems().getRelatedInformation().replace("\r\n", ""), "text/html; charset=UTF-8", null);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                }
                loadingPanel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<AboutUsM> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar
                .make(rootlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // snackbar_text is the Material library's id for the snackbar's message view, recoloured
        // here to white.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }
}
