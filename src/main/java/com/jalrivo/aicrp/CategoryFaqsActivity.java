/*
 * Shows the FAQ list for one category. onCreate reads the display names and the category id from
 * the launching intent, fills the header labels, sets up the language toggle and the toolbar, then
 * calls getFaqs. getFaqs sends the category id through the Retrofit MyAppApis interface and, when
 * the reply holds FAQs, binds the whole FaqResponse to a CategoryFaqsAdapter in the RecyclerView.
 * The language choice lives in MyData; each toggle writes it and then reloads the list with the
 * same category id. The loading panel is shown before each request and hidden again by the error,
 * empty-list and success branches of the callback.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Addapters.CategoryFaqsAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryFaqs.FaqResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryFaqsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView ask_expert,department_txt,modulenmae_txt,category_txt,subcat_txt,telugu_icon,english_icon;
    String department_name,module_name,sbcategoryName,category_Id;
    RecyclerView recyclerView;
    private RelativeLayout loadingPanel;
    private Retrofit retrofit;
    private MyAppApis apis;
    MyData appdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_faqs_activity);

        // Clearing the translucent flag and adding the system-bar-background flag lets
        // setStatusBarColor take effect; that call exists from API 21, hence the version check,
        // and a failing colour lookup is only printed.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts hidden; getFaqs shows it for the length of each request.
        loadingPanel =findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        // Built once per activity instance, so every later getFaqs call reuses the same apis
        // proxy.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        appdata = new MyData(this);
        // Only category_Id is sent to the server; the other three extras are display text, and the
        // department, module and subcategory names are passed on again by the ask-expert button.
        department_name=getIntent().getExtras().getString("department_name");
        module_name=getIntent().getExtras().getString("module_name");
        sbcategoryName=getIntent().getExtras().getString("subcatName");
        category_Id=getIntent().getExtras().getString("category_Id");

        ask_expert=findViewById(R.id.ask_expert);
        department_txt=findViewById(R.id.title);
        modulenmae_txt=findViewById(R.id.module_name);
        category_txt=findViewById(R.id.category_name);
        subcat_txt=findViewById(R.id.subcat_name);

        department_txt.setText(department_name);
        modulenmae_txt.setText(module_name);
        // The category name comes from MyData rather than from the intent.
        category_txt.setText(appdata.getCategoryName());
        subcat_txt.setText(sbcategoryName);

        recyclerView=findViewById(R.id.recyclerView);

        telugu_icon=findViewById(R.id.telugu);
        english_icon=findViewById(R.id.english);
        // The stored flag, compared ignoring case, decides which label shows: "english" shows the
        // Telugu label, "telugu" shows the English label, and any other value only sets the Telugu
        // label's text.
        english_icon.setVisibility(View.GONE);
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english"))
        {
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
        }
        else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu"))
        {
            english_icon.setVisibility(View.VISIBLE);
            english_icon.setText("English");
        }
        else
        {
            telugu_icon.setText("తెలుగు");
        }
        // Tapping the Telugu label stores "telugu", swaps which label is visible and refetches;
        // the English listener below does the reverse.
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
                getFaqs();
            }
        });
        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);
                getFaqs();
            }
        });
        // The subcategory id comes from MyData, not from this screen's intent; finish() drops this
        // screen, so going back from the expert screen does not return here.
        ask_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CategoryFaqsActivity.this,FaqsAskExpertActivity.class);
                i.putExtra("department_name",department_name);
                i.putExtra("module_name",module_name);
                i.putExtra("subcatId",appdata.getSubcategoryId());
                i.putExtra("subcatName",sbcategoryName);
                startActivity(i);
                finish();
            }
        });
        initToolbar();
        getFaqs();
    }

    public void getFaqs(){
        loadingPanel.setVisibility(View.VISIBLE);
        // The request is queued on a background thread; Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so they can touch views directly.
        Call<FaqResponse> call = apis.getCategoryFaqs(category_Id);
        call.enqueue(new Callback<FaqResponse>() {
            @Override
            public void onResponse(Call<FaqResponse> call, retrofit2.Response<FaqResponse> response) {
                // Any non-2xx status gives the generic toast and leaves the list as it was.
                if(!response.isSuccessful()) {
                    Toast.makeText(CategoryFaqsActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                else
                {
                    // An empty list keeps whatever adapter an earlier load set, so a reload after
                    // a language switch can leave the previous rows on screen.
                    if (response.body().getFaqs().size() == 0) {
                        Toast.makeText(CategoryFaqsActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                        return;
                    }
                    // A new layout manager and adapter replace the previous rows on each load; an
                    // exception here is swallowed, so the panel below is still hidden.
                    try {
                        FaqResponse faqslist = response.body();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(CategoryFaqsActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        CategoryFaqsAdapter adapter = new CategoryFaqsAdapter(faqslist,CategoryFaqsActivity.this);
                        recyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                    }
                    loadingPanel.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<FaqResponse> call, Throwable t) {
                // Reached on network errors or when the body cannot be converted into FaqResponse.
                Toast.makeText(CategoryFaqsActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing the title before setSupportActionBar keeps the action bar from showing the
        // activity label.
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation icon exists only after setDisplayHomeAsUpEnabled(true), so this white
        // tint must come after that call.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the toolbar outside the back arrow opens HomeActivity on top, leaving this
        // screen in the back stack.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CategoryFaqsActivity.this,HomeActivity.class);
                startActivity(intent);
            }
        });

    }

}
