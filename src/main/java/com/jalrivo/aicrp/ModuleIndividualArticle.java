/*
 * Shows one module's articles in a swipeable pager, opening at the article the caller chose, and
 * lets the reader switch the language between Telugu and English. onCreate reads a Gson-encoded
 * ModuleArticles list and several strings from the launching Intent, builds the pager adapter, and
 * wires the arrow, home and language controls. The two fetch methods reload the list from the
 * server and replace the adapter when the response arrives. They rely on fields set in onCreate
 * (apis, loadingPanel, the Intent values), so they must run after it. The language choice is
 * stored in MyData, so later fetches and other screens can read it.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalrivo.aicrp.Addapters.InndividalArticlePagerAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.Model.ModuleArticlesM.MarticlesItems;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModuleIndividualArticle extends AppCompatActivity {

    SubCategory subCategory;
    private RelativeLayout loadingPanel;
    private Retrofit retrofit;
    private MyAppApis apis;
    /**
     * Articles the pager shows; each successful fetch replaces the whole list rather than merging
     * into it.
     */
    List<MarticlesItems> moduleArticlesList;
    ViewPager viewPager;
    int pos;
    private MyData appdata;

    private Toolbar toolbar;
    TextView telugu_icon, english_icon, departmename_tv, hometv;
    private Typeface fontAwesomeFont;
    TextView a1, a2;
    /**
     * Article index sent by the caller; it is reapplied after every reload, so the reader stays at
     * the same index in the list for the newly chosen language.
     */
    int artposition;

    String introduction, introduction_te;
    /**
     * Compared with "1" to hide the arrows, and also passed to every adapter this class builds.
     */
    String find_questionnaire;
    String subcatId;
    String sbcatName;
    ModuleArticles moduleArticleData;
    String moduleName;
    String moduleId;

    /**
     * Reads the Intent data, builds the pager, and sets which language toggle is offered. The
     * method also attaches every click handler before the toolbar is set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_individual_article);

        appdata = new MyData(this);

        // Clearing the translucent flag and enabling system-bar backgrounds are both needed for
        // setStatusBarColor to take effect.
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

        // The home and arrow controls show glyphs from this icon font, and their string resources
        // hold the glyph characters.
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        departmename_tv = findViewById(R.id.department_name);
        departmename_tv.setText(appdata.getDepartment_name());

        hometv = findViewById(R.id.home1);
        hometv.setText(R.string.home);
        hometv.setTypeface(fontAwesomeFont);

        hometv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ModuleIndividualArticle.this, HomeActivity.class);
                // The clear flags drop the screens above Home; finish also removes this one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        // The Gson converter parses each response body into ModuleArticles for both fetch methods.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);

        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        // Hidden until a fetch starts; every fetch path hides it again.
        loadingPanel.setVisibility(View.GONE);

        telugu_icon = findViewById(R.id.telugu);
        english_icon = findViewById(R.id.english);
        // Starts hidden; the language branch below decides which toggle is shown.
        english_icon.setVisibility(View.GONE);

        a1 = findViewById(R.id.a1);
        a2 = findViewById(R.id.a2);

        a1.setText(getResources().getString(R.string.left_arrow));
        a2.setText(getResources().getString(R.string.right_arrow));

        a1.setTypeface(fontAwesomeFont);
        a2.setTypeface(fontAwesomeFont);

        Gson gson = new Gson();
        // The whole article list arrives as one JSON string, so no network call is needed to show
        // the first page.
        String jsonInString = getIntent().getStringExtra("myjsonlist");
        moduleArticleData = gson.fromJson(jsonInString, ModuleArticles.class);
        // The launcher must supply these extras: moduleName and find_questionnaire are
        // dereferenced below without a null check.
        artposition = getIntent().getExtras().getInt("artposition");
        subcatId = getIntent().getExtras().getString("subcatId");
        sbcatName = getIntent().getExtras().getString("subcatName");
        moduleName = getIntent().getExtras().getString("module_name");
        find_questionnaire = getIntent().getExtras().getString("findQuestionnaire");
        introduction_te = getIntent().getExtras().getString("introduction_te");
        introduction = getIntent().getExtras().getString("introduction");

        moduleId = getIntent().getExtras().getString("module_id");

        moduleArticlesList = moduleArticleData.getModuleArticles();

        viewPager = findViewById(R.id.viewPage);
        viewPager.setAdapter(new InndividalArticlePagerAdapter(this, moduleArticlesList, moduleName, find_questionnaire, introduction, introduction_te));
        // ViewPager clamps the index to the adapter's range, so artposition 5 with 3 articles
        // opens page 2.
        viewPager.setCurrentItem(artposition);
        pos = viewPager.getCurrentItem();

        // For this one module name, both language toggles are hidden, so it stays in whatever
        // language was loaded.
        if (moduleName.equalsIgnoreCase("మోనోపాజ్")) {
            telugu_icon.setVisibility(View.GONE);
            english_icon.setVisibility(View.GONE);
            hometv.setVisibility(View.VISIBLE);
        } else {
            // The stored flag names the current language, and the toggle shown offers the other
            // one. Any other value only sets the Telugu label and leaves its visibility as the
            // layout has it.
            if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
                telugu_icon.setVisibility(View.VISIBLE);
                telugu_icon.setText("తెలుగు");
            } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
            } else {
                telugu_icon.setText("తెలుగు");
            }
        }

        // The flag is saved before the fetch so that the request and later screens see the new
        // language. Food and Nutrition loads articles by module id; every other department loads
        // them by subcategory id.
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);

                if (appdata.getDepartment_name().equalsIgnoreCase("Food and Nutrition")) {
                    GetData(moduleId);
                } else {
                    getSubCategoryArticles(subcatId);
                }
            }
        });
        // Mirror of the Telugu handler: store "english", swap the toggles, then reload through the
        // same department-based choice.
        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);

                if (appdata.getDepartment_name().equalsIgnoreCase("Food and Nutrition")) {
                    GetData(moduleId);
                } else {
                    getSubCategoryArticles(subcatId);
                }
            }
        });

        // In questionnaire mode both arrows are hidden, so paging is by swipe only.
        if (find_questionnaire.equalsIgnoreCase("1")) {
            a1.setVisibility(View.GONE);
            a2.setVisibility(View.GONE);
        }

        a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page, the left arrow closes the activity and returns to the caller
                // instead of moving.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    finish();
                }
            }
        });

        a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page the move is clamped: with 4 pages and current item 3, 3 < 4
                // passes, but setCurrentItem(4) stays on 3.
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        initToolbar();
    }

    /**
     * Shows the loading panel and enqueues the request asynchronously. Retrofit on Android
     * delivers these callbacks on the main thread, so they can update views directly.
     */
    private void getSubCategoryArticles(String sbcatId) {
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> call = apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                // A non-2xx status keeps the current pages and only tells the user to retry.
                if (!response.isSuccessful()) {
                    Toast.makeText(ModuleIndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                } else {
                    // An empty list keeps the pages already shown rather than clearing the pager.
                    if (response.body().getModuleArticles().size() == 0) {
                        Toast.makeText(ModuleIndividualArticle.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                        return;
                    } else {
                        try {
                            moduleArticlesList = response.body().getModuleArticles();

                            // A new adapter is installed, not updated in place. artposition is
                            // reapplied and clamped to the new list's size.
                            viewPager = findViewById(R.id.viewPage);
                            viewPager.setAdapter(new InndividalArticlePagerAdapter(ModuleIndividualArticle.this, moduleArticlesList, moduleName, find_questionnaire, introduction, introduction_te));
                            viewPager.setCurrentItem(artposition);
                            pos = viewPager.getCurrentItem();
                        } catch (Exception ex) {

                        } finally {
                            // Runs even if building the adapter throws, so the panel never stays
                            // visible after a response.
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                // Network or parsing failures keep the current pages.
                Toast.makeText(ModuleIndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getSubCategoryArticles, but it requests articles by module id through
     * getModuleofArticles.
     */
    private void GetData(String module_id) {
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> listCall = apis.getModuleofArticles(module_id);
        listCall.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                // There is no return here; the else branch alone keeps the list from being touched
                // on failure.
                if (!response.isSuccessful()) {
                    Toast.makeText(ModuleIndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                } else {
                    if (response.body().getModuleArticles().size() == 0) {
                        Toast.makeText(ModuleIndividualArticle.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                        return;
                    } else {
                        try {
                            // Replaces the shared list before the adapter is built from it.
                            moduleArticlesList = response.body().getModuleArticles();

                            viewPager = findViewById(R.id.viewPage);
                            viewPager.setAdapter(new InndividalArticlePagerAdapter(ModuleIndividualArticle.this, moduleArticlesList, moduleName, find_questionnaire, introduction, introduction_te));
                            viewPager.setCurrentItem(artposition);
                            pos = viewPager.getCurrentItem();
                        } catch (Exception ex) {

                        } finally {
                            loadingPanel.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                Toast.makeText(ModuleIndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs after onCreate and each time the screen returns to the foreground. For Smart Parenting
     * only, it matches the toggles to the stored flag, which another screen may have changed, then
     * refetches by subcategory whatever the department.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Other modules keep the pages they already have when resumed.
        if (moduleName.equalsIgnoreCase("Smart Parenting")) {
            if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
                telugu_icon.setVisibility(View.VISIBLE);
                telugu_icon.setText("తెలుగు");
                english_icon.setVisibility(View.GONE);
            } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
            } else {
                telugu_icon.setText("తెలుగు");
            }
            getSubCategoryArticles(subcatId);
        }
    }

    /**
     * Blanks the title and installs the toolbar as the action bar with an up arrow, tinted white
     * through an SRC_IN colour filter.
     */
    public void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow acts like back: it closes only this screen.
                finish();
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar body opens Home without clear flags, so this screen stays on
                // the back stack, unlike the home icon.
                Intent intent = new Intent(ModuleIndividualArticle.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

}
