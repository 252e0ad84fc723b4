/*
 * Screen that pages through articles with a ViewPager, opening at the article position named by
 * the launching intent. The articles are fetched for a category id taken from that intent.
 * onCreate reads the extras, computes a page width and fetches once in normal mode if a connection
 * exists; pull-to-refresh repeats the fetch in swipe mode from the page currently shown. Each
 * non-empty reply replaces the pager adapter with a new ArticleCustomPagerAdapter and jumps to the
 * requested position. The mode string decides whether the loading overlay and most toasts appear.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.ArticleCustomPagerAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticles;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArticleActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private int catId,sbcatId,position;
    private RelativeLayout loadingPanel;
    private RelativeLayout rootlayout;
    private SwipeRefreshLayout refreshView;
    private int width;
    private MyData appdata;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        appdata =new MyData(this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initToolbar is called before any other setup. It needs appdata, created just above, for
        // the toolbar text color.
        initToolbar();
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        // The three extras are read with getInt, so a missing key yields 0. getExtras itself must
        // not return null.
        catId = getIntent().getExtras().getInt("cateid");
        sbcatId = getIntent().getExtras().getInt("sub_cateid");
        position =getIntent().getExtras().getInt("art_position");
        rootlayout = (RelativeLayout) findViewById(R.id.internet);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        // One third of the screen width minus 10 pixels, so a screen 1080 px wide gives 360 - 10 =
        // 350. The value is passed to the adapter.
        width = getWindowManager().getDefaultDisplay().getWidth() / 3 - 10 ;
        viewPager = (ViewPager)findViewById(R.id.viewPage);

        if(InternetConnet.InternetConnection.checkConnection(this)) {
            GetArticles(catId,sbcatId,position,width,"normal");
        }else {
            nointernet();
        }

        refreshView.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(InternetConnet.InternetConnection.checkConnection(ArticleActivity.this)) {
                    // Refresh passes the current page instead of the original position, so the
                    // pager stays on the article being read after the adapter is replaced.
                    GetArticles(catId,sbcatId,viewPager.getCurrentItem(),width,"swipe");
                    refreshView.setRefreshing(false);
                } else {
                    nointernet();
                    refreshView.setRefreshing(false);
                }
            }

        });
    }

    /**
     * The request is built from cat_id and the device id stored in MyData. pos is applied after
     * the reply, and width is handed to the adapter.
     */
    private void GetArticles(int cat_id, int subcat_id,int pos, int width, String mode) {

            if(mode.equalsIgnoreCase("normal")) {
                loadingPanel.setVisibility(View.VISIBLE);
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.baseurl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            MyAppApis request = retrofit.create(MyAppApis.class);

        Call<SubCatArticles> call = request.getArticles(cat_id,appdata.getDevice_id());
        call.enqueue(new retrofit2.Callback<SubCatArticles>() {
            @Override
            public void onResponse(Call<SubCatArticles> call, Response<SubCatArticles> response) {
                // In swipe mode a failed or empty reply shows nothing and leaves the current pages
                // in place.
                if(!response.isSuccessful()){
                    if(mode.equalsIgnoreCase("normal")) {
                        loadingPanel.setVisibility(View.GONE);
                        Toast.makeText(ArticleActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                    return ;
                }
                else {
                    SubCatArticles subCatArticles= response.body();

                    // An empty subcategory list keeps the old adapter; only a non-empty list
                    // replaces it.
                    if(subCatArticles.getSubCategories().size()==0){
                        if(mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                            Toast.makeText(ArticleActivity.this, "No Data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        viewPager.setAdapter(new ArticleCustomPagerAdapter(ArticleActivity.this,subCatArticles,width));
                        // setCurrentItem runs after setAdapter because the new adapter starts at
                        // page 0. ViewPager clamps a position past the last page to the last page.
                        viewPager.setCurrentItem(pos);
                        if (mode.equalsIgnoreCase("normal")) {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<SubCatArticles> call, Throwable t) {
                // Unlike the other paths, a network failure hides the overlay in both modes; only
                // the toast depends on the mode.
                loadingPanel.setVisibility(View.GONE);
                if(mode.equalsIgnoreCase("normal")) {
                    Toast.makeText(ArticleActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Tints the title and the navigation icon with the MyData color string, which Color.parseColor
     * must accept. The navigation icon exists only once home-as-up has been enabled.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setTitle("");
        toolbar.setTitleTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(appdata.getAppbar_txtclr()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle navigation icon press

                ArticleActivity.this.finish();

            }
        });

        // Tapping the toolbar body starts HomeActivity without closing this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArticleActivity.this, HomeActivity.class);
                ArticleActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Shows the no-connection snackbar on the internet view, with its text forced to white.
     */
    private void nointernet() {
        String dataMessage = "Sorry! Not connected to internet";
        Snackbar sb = Snackbar.make(rootlayout, dataMessage, Snackbar.LENGTH_LONG);
        int snackbarTextId = R.id.snackbar_text;
        TextView textView = (TextView) sb.getView().findViewById(snackbarTextId);
        textView.setTextColor(Color.WHITE);
        sb.show();
    }
}
