/*
 * Shows a child's score for one questionnaire, together with a result description fetched from the
 * server and rendered as HTML in a WebView. Module, subcategory, questionnaire and child details
 * arrive as intent extras, while department, category and the chosen language come from MyData.
 * The language toggles rewrite the stored language flag and call GetData again. GetData reads that
 * same flag to pick the English or Telugu description, so the flag must be set before each fetch.
 * Three buttons open AuthorPermissiveActivity for one of three questionnaire types and close this
 * screen.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Description.DescriptionM;
import com.jalrivo.aicrp.Model.ScoreM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScoreActivity extends AppCompatActivity {

    TextView telugu_icon,english_icon;
    TextView quest_title,title,module_title,category_title,subcat_title,kidname,kidage,score;
    private MyAppApis apis;
    private RelativeLayout loadingPanel;
    /**
     * Values copied from the launching intent in onCreate; questionary_type also decides which
     * description GetData requests.
     */
    String module_name,sbcategoryName,questionary_title,questionary_type,kidName,kidAge,kidId;
    String module_id,module_type,deparment_name,subcatId,kid,qtype;
    Button atn_btn,per_btn,atr_btn;
    MyData appdata;
     WebView result_wv;
    String scoreResponse;
    private Toolbar toolbar;
    private LinearLayout linearLayout;
    String getscore;
    ScoreM scoreResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_activity);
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
        appdata = new MyData(ScoreActivity.this);
        // Every extra is read through getExtras, so this screen expects to be started with an
        // extras bundle. The module name, subcategory name and subcategory id are later passed on
        // by the three buttons.
        module_name = getIntent().getExtras().getString("module_name");
        sbcategoryName = getIntent().getExtras().getString("subcat_name");
        subcatId= getIntent().getExtras().getString("subcatId");
        questionary_title=getIntent().getExtras().getString("questionary_title");
        questionary_type=getIntent().getExtras().getString("questionary_type");
        kidName=getIntent().getExtras().getString("kid_name");
        kidId=getIntent().getExtras().getString("kidId");
        kidAge=getIntent().getExtras().getString("kid_age");
        getscore=getIntent().getExtras().getString("score");
        loadingPanel=findViewById(R.id.loadingPanel);
        atn_btn=findViewById(R.id.aun_btn);
        per_btn=findViewById(R.id.pre_btn);
        atr_btn=findViewById(R.id.aut_btn);
        result_wv=findViewById(R.id.result_text);
        linearLayout=findViewById(R.id.buttons_layout);

        // The style buttons are hidden for this one subcategory, matched ignoring case, and shown
        // for all others.
        if (sbcategoryName.equalsIgnoreCase("Parent – Child Relationship"))
        {
            linearLayout.setVisibility(View.GONE);
        }
        else
        {
            linearLayout.setVisibility(View.VISIBLE);
        }



        // JavaScript is enabled on the result view before any description HTML is loaded into it.
        result_wv.getSettings().setJavaScriptEnabled(true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);

        Gson gson = new Gson();
        // Parses the score_response extra, a JSON string, into a ScoreM with Gson.
        scoreResult = gson.fromJson(getIntent().getStringExtra("score_response"), ScoreM.class);

        telugu_icon=findViewById(R.id.telugu);
        english_icon=findViewById(R.id.english);
        // The English toggle starts hidden. It is made visible only by the language branch below
        // or by tapping the Telugu toggle.
        english_icon.setVisibility(View.GONE);

        //score tv
        score=findViewById(R.id.score);
        quest_title=findViewById(R.id.questionary_title);
        quest_title.setText(questionary_title);

        // Questionnaire type 4 hides the questionnaire title; every other type shows it.
        if (questionary_type.equalsIgnoreCase("4"))
        {
            quest_title.setVisibility(View.GONE);
        }
        else
        {
            quest_title.setVisibility(View.VISIBLE);
        }

        title = (TextView) findViewById(R.id.title);
        module_title = (TextView) findViewById(R.id.module_name);
        category_title = (TextView) findViewById(R.id.category_name);
        subcat_title = (TextView) findViewById(R.id.subcat_name);
        kidname = (TextView) findViewById(R.id.kid_name);
        kidage=findViewById(R.id.age);
        title.setText(appdata.getDepartment_name());
        module_title.setText(module_name);
        subcat_title.setText(sbcategoryName);
        category_title.setText(appdata.getCategoryName());
        score.setText(getscore);
        kidage.setText(kidAge);
        kidname.setText(kidName);

        //Code for language
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english"))
        {
            // With English stored, the Telugu toggle is shown; with Telugu stored, the English
            // toggle is shown. Any other stored value only sets the Telugu label and leaves
            // visibility as the layout defines it, with English already hidden.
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


        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is stored before GetData runs because GetData reads it to choose which
                // description to load. The toggles swap visibility so only the other language is
                // offered.
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
                GetData(questionary_type);
            }
        });

        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Mirror of the Telugu toggle: it stores english, shows the Telugu label again and
                // refetches the description.
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);
                GetData(questionary_type);
            }
        });


        atn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts the same screen with a fixed type and title (1 Authoritarian,
                // 2 Permissive, 3 Authoritative) and closes this one, so back does not return to
                // the score.
                Intent i=new Intent(ScoreActivity.this,AuthorPermissiveActivity.class);
                i.putExtra("module_name",module_name);
                i.putExtra("subcat_name",sbcategoryName);
                i.putExtra("subcatId",subcatId);
                i.putExtra("questionary_type","1");
                i.putExtra("questionary_title","Authoritarian");
                startActivity(i);
                finish();
            }
        });

        per_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ScoreActivity.this,AuthorPermissiveActivity.class);
                i.putExtra("module_name",module_name);
                i.putExtra("subcat_name",sbcategoryName);
                i.putExtra("subcatId",subcatId);
                i.putExtra("questionary_type","2");
                i.putExtra("questionary_title","Permissive");
                startActivity(i);
                finish();
            }
        });

        atr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(ScoreActivity.this,AuthorPermissiveActivity.class);
                i.putExtra("module_name",module_name);
                i.putExtra("subcat_name",sbcategoryName);
                i.putExtra("subcatId",subcatId);
                i.putExtra("questionary_type","3");
                i.putExtra("questionary_title","Authoritative");
                startActivity(i);
                finish();
            }
        });

        initToolbar();

        GetData(questionary_type);

    }


    /**
     * Shows the overlay, requests the description for the given questionnaire type and loads it
     * into the WebView once it arrives. The request is asynchronous, and its callbacks run on the
     * main thread.
     */
    private void GetData(String qtype)
    {
        loadingPanel.setVisibility(View.VISIBLE);
        Call<DescriptionM> call=apis.getResultDescription(qtype);
        call.enqueue(new Callback<DescriptionM>() {
            @Override
            public void onResponse(Call<DescriptionM> call, Response<DescriptionM> response) {
                if (!response.isSuccessful())
                {
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(ScoreActivity.this,getString(R.string.try_later),Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // Picks the English or Telugu text according to the stored flag, removing
                    // carriage-return newline pairs before loading. If reading the text throws,
                    // the exception is caught and the view keeps its previous content. A flag that
                    // is neither value loads nothing.
                    if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english"))
                    {
                        try {
                            result_wv.loadData(response.body().getItems().getDescription().replace("\r\n",""), "text/html; charset=UTF-8",null);
                        }catch (Exception e)
                        {

                        }


                    }
                    else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu"))
                    {
                        try {
                            result_wv.loadData(response.body().getItems().getDescription_te().replace("\r\n", ""), "text/html; charset=UTF-8",null);

                        }catch (Exception e)
                        {

                        }

                    }
                    // Hidden after the load call on the success path, including when nothing was
                    // loaded.
                    loadingPanel.setVisibility(View.GONE);


                }
            }

            @Override
            public void onFailure(Call<DescriptionM> call, Throwable t) {
                // Network or conversion failures get the same retry-later message as non-success
                // replies.
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(ScoreActivity.this,getString(R.string.try_later),Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Clears the default title and uses the toolbar as the action bar, with an up arrow tinted
     * white. The arrow closes this screen, while a tap elsewhere on the toolbar starts
     * HomeActivity without closing it.
     */
    public void initToolbar() {
        // Navigation Icon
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

                Intent intent=new Intent(ScoreActivity.this,HomeActivity.class);
                startActivity(intent);

            }
        });

    }
}
