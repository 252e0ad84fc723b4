/*
 * Hosts the main screen with a navigation drawer and switches one content area between two modes:
 * a fragment container for most drawer items, and a category ViewPager filled from the network.
 * onCreate sets the window colours, a Retrofit client for MyAppApis, the views and the drawer
 * toggle, then shows HomeFragment on a fresh start. Each drawer pick closes the drawer and then
 * swaps the fragment, loads categories or starts a separate activity. loadFragment and
 * showCategories each hide the other mode's views, so only one mode is visible at a time.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.Addapters.CustomPagerAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Fragments.About;
import com.jalrivo.aicrp.Fragments.ArticlesFragment;
import com.jalrivo.aicrp.Fragments.Contact;
import com.jalrivo.aicrp.Fragments.Faqs;
import com.jalrivo.aicrp.Fragments.HomeFragment;
import com.jalrivo.aicrp.Fragments.ImportantLinks;
import com.jalrivo.aicrp.Fragments.PhotoGallery;
import com.jalrivo.aicrp.Fragments.ReleatedInfo;
import com.jalrivo.aicrp.Fragments.VideoGallery;
import com.jalrivo.aicrp.Model.CategoryM.MainCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The drawer host. The fragments look up drawer_layout, toolbar, sub_title and banner_image on
 * this activity; the drawer opens each fragment, the categories pager and the screens nothing
 * else starts.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private FrameLayout fragment_container;
    private ViewPager category_pager;
    private RelativeLayout loadingPanel;
    private TextView sub_title;
    private ImageView banner_image;
    /**
     * Created once in onCreate and used by loadCategories for the category request.
     */
    private MyAppApis apis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        Window window = getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds lets the
        // setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any failure while setting the colour is printed and ignored, so the screen still
            // opens.
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Requests go to paths under BaseUrl.baseurl, with JSON bodies converted by Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        fragment_container = findViewById(R.id.fragment_container);
        category_pager = findViewById(R.id.category_pager);
        loadingPanel = findViewById(R.id.categoryLoadingPanel);
        sub_title = findViewById(R.id.sub_title);
        banner_image = findViewById(R.id.banner_image);
        // initToolbar hands drawer to the toggle, so it has to run after drawer is looked up
        // above.
        initToolbar();
        navigationView.setNavigationItemSelectedListener(this);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment(), "Home");
        }
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        // The open/close descriptions are 0: the toggle then keeps the toolbar's own navigation
        // description from the layout.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0, 0);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer icon is the toggle's own drawable, so its white tint is set on the toggle
        // rather than through the toolbar.
        toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The drawer closes for every item, including those that start another activity.
        drawer.closeDrawer(GravityCompat.START);
        // Each pick of Home builds a new HomeFragment rather than reusing the current one.
        if (id == R.id.nav_home) {
            loadFragment(new HomeFragment(), item.getTitle().toString());
        } else if (id == R.id.nav_top_rated || id == R.id.nav_most_cited || id == R.id.nav_recent) {
            // ArticlesFragment picks its list by this title.
            ArticlesFragment fragment = new ArticlesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle().toString());
            fragment.setArguments(bundle);
            loadFragment(fragment, item.getTitle().toString());
        } else if (id == R.id.nav_faqs) {
            loadFragment(new Faqs(), item.getTitle().toString());
        } else if (id == R.id.nav_important_links) {
            loadFragment(new ImportantLinks(), item.getTitle().toString());
        } else if (id == R.id.nav_photo_gallery) {
            loadFragment(new PhotoGallery(), item.getTitle().toString());
        } else if (id == R.id.nav_video_gallery) {
            loadFragment(new VideoGallery(), item.getTitle().toString());
        } else if (id == R.id.nav_about) {
            loadFragment(new About(), item.getTitle().toString());
        } else if (id == R.id.nav_contact) {
            loadFragment(new Contact(), item.getTitle().toString());
        } else if (id == R.id.nav_related_info) {
            loadFragment(new ReleatedInfo(), item.getTitle().toString());
        } else if (id == R.id.nav_categories) {
            showCategories(item.getTitle().toString());
        } else if (id == R.id.nav_expert_answers) {
            startActivity(new Intent(HomeActivity.this, AnswersFromExperts.class));
        } else if (id == R.id.nav_my_scores) {
            startActivity(new Intent(HomeActivity.this, DisplayScoreActivity.class));
        } else if (id == R.id.nav_change_password) {
            startActivity(new Intent(HomeActivity.this, ChangePassword.class));
        } else if (id == R.id.nav_login) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        }
        // Returning true for every id, matched or not, tells NavigationView to show the item as
        // selected.
        return true;
    }

    private void loadFragment(Fragment fragment, String title) {
        // Hides the category mode, including its loading spinner, before showing the fragment
        // container.
        category_pager.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
        // The fragment decides whether sub_title or banner_image shows.
        sub_title.setText(title);
        // replace drops whatever fragment the container held, and nothing is added to the back
        // stack, so Back leaves the activity rather than returning to the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private void showCategories(String title) {
        // Categories mode always shows the text title and hides the banner, since no fragment is
        // present to choose between them.
        fragment_container.setVisibility(View.GONE);
        category_pager.setVisibility(View.VISIBLE);
        sub_title.setText(title);
        sub_title.setVisibility(View.VISIBLE);
        banner_image.setVisibility(View.GONE);
        // Without a connection, the pager keeps whatever adapter it already had and only a
        // snackbar appears.
        if (InternetConnet.InternetConnection.checkConnection(HomeActivity.this)) {
            loadCategories();
        } else {
            nointernet();
        }
    }

    private void loadCategories() {
        // The spinner shows until one of the callbacks hides it; Retrofit delivers these callbacks
        // on the Android main thread, so they can touch views directly.
        loadingPanel.setVisibility(View.VISIBLE);
        Call<MainCategory> call = apis.getCategory();
        call.enqueue(new Callback<MainCategory>() {
            @Override
            public void onResponse(Call<MainCategory> call, Response<MainCategory> response) {
                loadingPanel.setVisibility(View.GONE);
                // Any non-2xx status ends here with a generic message; the error body is not read.
                if (!response.isSuccessful()) {
                    Toast.makeText(HomeActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainCategory mainCategory = response.body();
                // An empty category list gets a message and leaves the pager's previous adapter in
                // place.
                if (mainCategory.getCategories().size() == 0) {
                    Toast.makeText(HomeActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                } else {
                    // Each successful load builds a fresh adapter, replacing the old one.
                    category_pager.setAdapter(new CustomPagerAdapter(HomeActivity.this, mainCategory.getCategories()));
                }
            }

            @Override
            public void onFailure(Call<MainCategory> call, Throwable t) {
                // Network and conversion failures land here; the spinner is hidden first so it
                // does not stay on screen.
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(HomeActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void nointernet() {
        // Anchored on the drawer layout; the snackbar's Material snackbar_text view is turned
        // white.
        Snackbar snackbar = Snackbar.make(drawer, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
