/*
 * Shows the article list for one module or one sub-category. onCreate reads the department, module
 * and sub-category values from the launching intent and shows them in the header. It shows the
 * Telugu-labelled calculator and video shortcuts for only one module name, then builds a Retrofit
 * client. Module type "A" loads articles by module id through GetData. Any other type loads them
 * by sub-category id through getSubCategoryArticles, and type "C" also shows the category and
 * sub-category headers. Both loaders show the loading panel and pass the whole response to a
 * ModulesArticlesAdapter in a vertical RecyclerView, or show a toast on an error or an empty list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrivo.aicrp.Addapters.ModulesArticlesAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModulesActivity extends AppCompatActivity{

    private Toolbar toolbar;
    private MyData appdata;
    private RelativeLayout rootlayout;
    private int width;
    private RelativeLayout loadingPanel;
    private RecyclerView recyclerView;
    private Retrofit retrofit;
    private MyAppApis apis;
    LinearLayout linearLayout;
    /**
     * Filled from intent extras in onCreate. module_name and module_id are later passed to every
     * ModulesArticlesAdapter, and module_name decides whether the shortcut row is shown.
     */
    String deparment_name,module_name,module_id,module_type,subcategoryId,sbcategoryName;

    TextView title,home_icon,subcat_title,video_gal,calaries_cal,bmi_cal,module_title,category_title;
    Typeface fontAwesomeFont;
    private SwipeRefreshLayout refreshView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modules_activity);
        appdata = new MyData(this);
        Window window = getWindow();

        // Clearing translucency and letting the window draw the system bar background are both
        // needed for the status bar colour set below to appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        // Starts hidden. Each loader shows it again, and every response and failure path hides it.
        loadingPanel.setVisibility(View.GONE);

        // The launching intent must carry extras. module_name and module_type are dereferenced
        // below, so a missing key throws in onCreate.
        deparment_name = getIntent().getExtras().getString("department_name");
        module_id = getIntent().getExtras().getString("module_id");
        module_name = getIntent().getExtras().getString("module_name");
        module_type = getIntent().getExtras().getString("module_type");
        subcategoryId = getIntent().getExtras().getString("sub_catId");
        sbcategoryName = getIntent().getExtras().getString("sub_catname");


        // The calculator and video gallery shortcuts are only shown for the menopause module
        linearLayout = (LinearLayout)findViewById(R.id.menopause_layout);
        linearLayout.setVisibility(View.GONE);
        // The match is an exact string comparison against the literal Telugu module name, so any
        // other spelling keeps the shortcut row hidden.
        if (module_name.equalsIgnoreCase("మెనోపాజ్")){
            linearLayout.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
        home_icon = (TextView)findViewById(R.id.home1);
        title = (TextView)findViewById(R.id.title);
        module_title = (TextView)findViewById(R.id.module_name);
        category_title = (TextView)findViewById(R.id.category_name);
        subcat_title = (TextView)findViewById(R.id.subcat_name);
        bmi_cal = (TextView)findViewById(R.id.bmi_cal);
        video_gal = (TextView)findViewById(R.id.video_gallery);
        calaries_cal = (TextView)findViewById(R.id.calaries_cal);

        bmi_cal.setText("బిఎంఐ కాలిక్యులేటర్");
        calaries_cal.setText("కేలరీల కాలిక్యులేటర్");
        video_gal.setText("వీడియో గ్యాలరీ");
        // The Telugu labels use the font bundled in assets, so they render the same whatever the
        // device fonts are.
        Typeface uni = Typeface.createFromAsset(getAssets(), "Ramaraja-Regular.ttf");
        bmi_cal.setTypeface(uni);
        video_gal.setTypeface(uni);
        calaries_cal.setTypeface(uni);

        // Hidden by default. Only module type "C" reveals them further down.
        category_title.setVisibility(View.GONE);
        subcat_title.setVisibility(View.GONE);

        bmi_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MeasurementActivity receives only the department and module names, not the ids.
                Intent i = new Intent(ModulesActivity.this,MeasurementActivity.class);
                i.putExtra("department_name",deparment_name);
                i.putExtra("module_name",module_name);

                startActivity(i);

            }
        });
        calaries_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This shortcut only shows a toast and opens no screen.
                Toast.makeText(ModulesActivity.this,"Coming soon.......",Toast.LENGTH_SHORT).show();

            }
        });
        video_gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ModulesActivity.this,MenopauseVideoGallery.class);
                startActivity(i);
            }
        });
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        home_icon.setText(getResources().getString(R.string.home));
        home_icon.setTypeface(fontAwesomeFont);
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ModulesActivity.this,HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // finish() removes this screen, so pressing back from the home screen does not
                // return here.
                startActivity(i);
                finish();
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // Gson maps each JSON response body onto ModuleArticles, with all paths resolved against
        // BaseUrl.baseurl.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);


        title.setText(deparment_name);
        module_title.setText(module_name);



        // For "C" the category name comes from the value stored in MyData, while the sub-category
        // name comes from the intent.
        if (module_type.equalsIgnoreCase("C")){
            category_title.setVisibility(View.VISIBLE);
            subcat_title.setVisibility(View.VISIBLE);
            category_title.setText(appdata.getCategoryName());
            subcat_title.setText(sbcategoryName);

        }else {
            category_title.setVisibility(View.GONE);
            subcat_title.setVisibility(View.GONE);

        }


        // The comparison ignores case, so "a" also loads by module id. Every other type, "C"
        // included, loads by subcategoryId.
        if (module_type.equalsIgnoreCase("A")){
            GetData(module_id);
        }else{
            getSubCategoryArticles(subcategoryId);

        }
        // Retrofit delivers callbacks on the main thread only after onCreate returns, so the
        // toolbar is set up before any result arrives.
        initToolbar();
    }
    /**
     * Fetches the articles of sub-category sbcatId. It handles the response exactly as GetData
     * does and differs only in the endpoint and the id it sends.
     */
    private void getSubCategoryArticles(String sbcatId){
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> call = apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                // A non-2xx status ends here with a toast, and any adapter already set stays.
                if (!response.isSuccessful()){
                    Toast.makeText(ModulesActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();

                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                // With an empty article list no adapter is set, so on a first load the list stays
                // blank.
                if (response.body().getModuleArticles().size() == 0){
                    Toast.makeText(ModulesActivity.this,"No data found",Toast.LENGTH_SHORT).show();

                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                // An exception while building the list is caught, so the loading panel is still
                // hidden below.
                try{
                    ModuleArticles	articles = response.body();

                    LinearLayoutManager layoutManager = new LinearLayoutManager(
                            ModulesActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    // The adapter gets the whole response plus the module name and id, not the
                    // sub-category id.
                    ModulesArticlesAdapter adapter= new ModulesArticlesAdapter(articles,ModulesActivity.this,module_name,module_id);
                    recyclerView.setAdapter(adapter);

                }catch (Exception e){

                }
                loadingPanel.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                Toast.makeText(ModulesActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();

                loadingPanel.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fetches the articles of the module moduleId through getModuleofArticles. Status, empty-list
     * and panel handling match getSubCategoryArticles.
     */
    private void GetData(String moduleId){
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> call = apis.getModuleofArticles(moduleId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                if (!response.isSuccessful()){
                    Toast.makeText(ModulesActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();

                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getModuleArticles().size() == 0){
                    Toast.makeText(ModulesActivity.this,"No data found",Toast.LENGTH_SHORT).show();

                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                try{
                    ModuleArticles articles = response.body();

                    LinearLayoutManager layoutManager = new LinearLayoutManager(
                            ModulesActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    ModulesArticlesAdapter adapter= new ModulesArticlesAdapter(articles,ModulesActivity.this,module_name,module_id);
                    recyclerView.setAdapter(adapter);

                }catch (Exception e){

                }
                loadingPanel.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                Toast.makeText(ModulesActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();

                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, or the up-button call below has no
     * action bar to act on.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty title keeps the default activity label off the toolbar, so only the header
        // TextViews show text.
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists only once the up button is enabled on the line above, and it
        // is tinted white here.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere else on the toolbar opens HomeActivity but, unlike home_icon,
                // sets no flags and keeps this screen in the back stack.
                Intent intent = new Intent(ModulesActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

}
