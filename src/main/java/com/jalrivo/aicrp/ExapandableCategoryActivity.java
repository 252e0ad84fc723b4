/*
 * Shows a module's categories and subcategories fetched from the server, and sends a chosen
 * subcategory to an FAQ screen, a single article or a module listing. onCreate reads the
 * department and module from the launching intent, builds the Retrofit client and calls
 * getExpandableCategories, which hands the result to a new ExapandableCategoryAdapter. getText is
 * the public method that decides where a subcategory leads, and it records the choice in MyData.
 * The Telugu/English buttons store the language flag in MyData and fetch the list again, and
 * onResume fetches it again too, so the list reloads whenever the screen comes back to the
 * foreground.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jalrivo.aicrp.Addapters.exapandable.ExapandableCategoryAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;
import com.jalrivo.aicrp.Model.CategoryModuleAic.CategoryResponse;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the module context from the intent in fields, so getText can pass it to the next screen
 * and each new fetch can reuse module_id.
 */
public class ExapandableCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Retrofit retrofit;
    private MyAppApis apis;
    private RelativeLayout loadingPanel;
    private SwipeRefreshLayout refreshView;
    private Toolbar toolbar;
    private int width;
    private MyData appdata;
    /**
     * Set once in onCreate from intent extras; module_id keys every category request, while the
     * other values are only shown on screen or passed to the next activity.
     */
    String department_name,module_id,module_name,module_type;
    TextView title,module_title,telugu_icon,english_icon;
    /**
     * Replaced by each non-empty category response and handed to a new adapter; an empty or failed
     * response returns before this assignment, so the previous list and adapter stay in place.
     */
    List<Category> categoryItems;
    private RelativeLayout rootlayout;
    Typeface fontAwesomeFont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_subcategory);
        appdata=new MyData(this);
        Window window = getWindow();
        // Let the window draw its own status bar background
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try {
                window.setStatusBarColor(this.getResources().getColor(R.color.status_bar));

            }catch (Exception e ){
                e.printStackTrace();

            }
        }
        loadingPanel= findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);

        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle; a key missing from it comes back as null here.
        department_name = getIntent().getExtras().getString("department_name");
        module_id = getIntent().getExtras().getString("module_id");
        module_name = getIntent().getExtras().getString("module_name");
        module_type = getIntent().getExtras().getString("module_type");
        telugu_icon =  findViewById(R.id.telugu);
        title=findViewById(R.id.title);
        module_title=findViewById(R.id.module_name);
        english_icon=findViewById(R.id.english);
        english_icon.setVisibility(View.GONE);
        // The flag names the language being shown, and the button offered is the other one:
        // "english" shows only the Telugu button, "telugu" shows only the English button, and any
        // other value leaves the Telugu button at its layout visibility.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");

        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
            english_icon.setVisibility(View.VISIBLE);
            english_icon.setText("English");
        } else {
            telugu_icon.setText("తెలుగు");
        }
        // The two listeners mirror each other: each stores the new language flag in MyData, swaps
        // which button is visible, and then requests the categories again.
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
                getExpandableCategories();

            }
        });
        english_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);
                getExpandableCategories();

            }
        });
        recyclerView=findViewById(R.id.recycler_view);
        // The activity builds its own Retrofit client against BaseUrl.baseurl with Gson
        // conversion; apis is the proxy that every request in this class goes through.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        title.setText(department_name);
        module_title.setText(module_name);
        initToolbar();
        // onResume runs right after onCreate when the activity starts, so the first display
        // requests the categories from both methods.
        getExpandableCategories();
    }

    /**
     * Routes a subcategory by two string flags, checked in order: isFaq "1" opens
     * CategoryFaqsActivity; otherwise hasOneArticle "1" loads that subcategory's articles and
     * opens the first one; otherwise ModulesActivity is started. For example, isFaq "0" with
     * hasOneArticle "1" takes the article path. Numeric ids are turned into strings by appending
     * "". In all three branches the subcategory id, category name and category id are then saved
     * to MyData.
     */
    public void getText(SubCategory subCategory,Category category) {
        Log.d("subcat", subCategory.getSubCategoryName());

        if(subCategory.getIsFaq().equalsIgnoreCase("1")){
            Intent i=new Intent(ExapandableCategoryActivity.this, CategoryFaqsActivity.class);
            i.putExtra("department_name",department_name);
            i.putExtra("module_name",module_name);
            i.putExtra("subcatId",subCategory.getSubCategoryId()+"");
            i.putExtra("subcatName",subCategory.getSubCategoryName());
            i.putExtra("category_Id",subCategory.getCategoryId()+"");
            startActivity(i);

        }else if(subCategory.getHasOneArticle().equalsIgnoreCase("1")){
            getSubCategoryArticles(subCategory.getSubCategoryId()+"");

        }
        else{
            Intent i=new Intent(getApplicationContext(), ModulesActivity.class);
            i.putExtra("department_name",department_name);
            i.putExtra("module_id",module_id);
            i.putExtra("module_name",module_name);
            i.putExtra("module_type",module_type);
            i.putExtra("sub_catId",subCategory.getSubCategoryId()+"");
            i.putExtra("sub_catname",subCategory.getSubCategoryName());
            startActivity(i);

        }
        // These writes run after startActivity, and after the article request has only been
        // enqueued. The article callback reads getSubcategoryId later on the main thread, so it
        // sees the id stored here.
        appdata.setSubcategoryId(subCategory.getSubCategoryId()+"");
        appdata.setCategoryName(subCategory.getCategoryName());
        appdata.setCategoryId(subCategory.getCategoryId()+"");

    }

    /**
     * Fetches one subcategory's articles and opens ModuleIndividualArticle on the first of them;
     * the loading panel covers the screen while the request runs.
     */
    private  void getSubCategoryArticles(String sbcatId){
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> call = apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {

                if(!response.isSuccessful()){
                    Toast.makeText(ExapandableCategoryActivity.this,"Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                // An empty list stops here with a toast, which also ensures that the get(0) calls
                // below have an element to read.
                if(response.body().getModuleArticles().size()==0){
                    Toast.makeText(ExapandableCategoryActivity.this,"No data found", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                try {
                    ModuleArticles articles=response.body();
                    Intent i = new Intent(ExapandableCategoryActivity.this, ModuleIndividualArticle.class);
                    Gson gson = new Gson();
                    // The whole response is turned into JSON, so the next screen gets the full
                    // article list as one string extra, with artposition 0 selecting the first
                    // entry.
                    String myjson = gson.toJson(articles);
                    i.putExtra("myjsonlist", myjson);
                    i.putExtra("artposition", 0);
                    i.putExtra("module_name", module_name);
                    i.putExtra("module_id", module_id);
                    // The subcategory id and name come from MyData, not from the callback's
                    // arguments.
                    i.putExtra("subcatId", appdata.getSubcategoryId());
                    i.putExtra("subcatName", appdata.getSubcategoryName());
                    i.putExtra("findQuestionnaire", articles.getModuleArticles().get(0).getFindQuestionnaire());
                    i.putExtra("introduction", articles.getModuleArticles().get(0).getIntroduction());
                    i.putExtra("introduction_te", articles.getModuleArticles().get(0).getIntroduction_te());
                    startActivity(i);
                }catch (Exception e){

                }
                loadingPanel.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                Toast.makeText(ExapandableCategoryActivity.this,"Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);

            }
        });

    }
    /**
     * Requests the categories of module_id and, when the list is non-empty, installs a fresh
     * adapter over it; an error or empty list only shows a toast and leaves the current adapter in
     * place.
     */
    private  void getExpandableCategories(){
        loadingPanel.setVisibility(View.VISIBLE);
        Call<CategoryResponse> call = apis.getModuleofCategories(module_id);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                if(!response.isSuccessful()){
                    Toast.makeText(ExapandableCategoryActivity.this,"Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                if(response.body().getCategories().size()==0){
                    Toast.makeText(ExapandableCategoryActivity.this,"No data found", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                try {

                    CategoryResponse items=response.body();
                    // categoryItems is reassigned to the response's own list.
                    categoryItems=items.getCategories();
                    // The adapter gets this activity and the department, module name and module id
                    // along with the list.
                    ExapandableCategoryAdapter addapter = new ExapandableCategoryAdapter(ExapandableCategoryActivity.this,categoryItems,department_name,module_name,module_id);
                    recyclerView.setAdapter(addapter);

                    recyclerView.setLayoutManager(new LinearLayoutManager(ExapandableCategoryActivity.this));
                }catch (Exception e){

                }
                loadingPanel.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Toast.makeText(ExapandableCategoryActivity.this,"Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the toggle logic from onCreate, and here also hides the opposite button, so the
        // buttons match the flag MyData holds each time the screen returns, before the list is
        // fetched again.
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
        getExpandableCategories();

    }
    /**
     * Uses the layout's Toolbar as the action bar with an empty title, tints the up arrow white,
     * and closes the activity from both the arrow and a tap anywhere on the toolbar.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
