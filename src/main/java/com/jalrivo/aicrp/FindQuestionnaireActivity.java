/*
 * Shows a subcategory's introduction as HTML in a WebView and offers questionnaire buttons, with a
 * switch between English and Telugu text. onCreate reads the intent extras, builds the Retrofit
 * API, sets up the language icons and titles, and wires every button. onResume reloads the
 * introduction from the server and, when a user token is stored, fetches the kid count into
 * kidsize. Each questionnaire button checks the stored token and kidsize before it opens
 * AuthorPermissiveActivity with a numeric questionnaire type. The language flag is kept in MyData
 * and is read by onCreate, onResume and the article callback.
 */
package com.jalrivo.aicrp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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

import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Kidinfo.Kid;
import com.jalrivo.aicrp.Model.Kidinfo.KidinfoM;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FindQuestionnaireActivity extends AppCompatActivity {
    TextView telugu_icon,add_btn, module_title, category_title, english_icon, subcat_title;
    List<Kid> list;
    /**
     * Number of kids from the last successful getKidsInfo response. It stays 0 until that response
     * arrives, and a failed request leaves the previous value unchanged. The questionnaire buttons
     * refuse to continue while it is 0.
     */
    int kidsize =0;
    MyData appdata;
    String module_name,  sbcategoryName;
    Button parent_child_btn, authoritarian_btn, authoritative_btn, permissive_btn;
    TextView title;
    private Toolbar toolbar;
    Typeface fontAwesomeFont;
    private MyAppApis apis;
    WebView introduction_text;
    String introdution,article_title_telugu,introduction_te,deparment_name,subcategoryId;
    LinearLayout linearLayout;
    private Retrofit retrofit;
    private RelativeLayout loadingPanel;
    String module_id,module_type,subcatId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_quesrionnaire_activity);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appdata=new MyData(this);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing key yields a null string: a null subcat_name throws at the
        // equalsIgnoreCase check further down, while a null introduction is swallowed by the try
        // around loadData.
        module_name = getIntent().getExtras().getString("module_name");
        sbcategoryName = getIntent().getExtras().getString("subcat_name");
        article_title_telugu = getIntent().getExtras().getString("article_title_te");
        subcategoryId = getIntent().getExtras().getString("subcatId");
        introdution = getIntent().getExtras().getString("introduction");
        introduction_te = getIntent().getExtras().getString("introduction_te");
        loadingPanel = findViewById(R.id.loadingPanel);
        // Hidden here and shown only while one of the two network requests is running.
        loadingPanel.setVisibility(View.GONE);
        introduction_text=(WebView)findViewById(R.id.introduction_text);
        // Both fetch methods share this one API instance, which parses JSON responses with Gson
        // against BaseUrl.baseurl.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        telugu_icon = findViewById(R.id.telugu);
        english_icon = findViewById(R.id.english);
        title = findViewById(R.id.title);
        module_title = findViewById(R.id.module_name);
        category_title = findViewById(R.id.category_name);
        subcat_title = findViewById(R.id.subcat_name);
        linearLayout = (LinearLayout)findViewById(R.id.questionary_tabs_lay);
        // Hidden until the subcategory-name check below decides between these tabs and the single
        // parent-child button.
        linearLayout.setVisibility(View.GONE);
        // With "english" only the Telugu switch is shown, and with "telugu" only the English
        // switch. Any other value just sets the Telugu label and leaves visibility as the layout
        // defines it.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
        } else if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            english_icon.setVisibility(View.VISIBLE);
            english_icon.setText("English");
        }else{
            telugu_icon.setText("తెలుగు");
        }

        // Saves the new flag, swaps the icons, then requests the articles again so the callback
        // reloads the introduction and subtitle in Telugu.
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
                getSubCategoryArticles(subcategoryId);
            }
        });

        // Mirror of the Telugu switch: it stores "english" and refetches, so the callback shows
        // the English introduction and subtitle.
        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);
                getSubCategoryArticles(subcategoryId);

            }
        });
        // Lets any scripts inside the introduction HTML run in the WebView.
        introduction_text.getSettings().setJavaScriptEnabled(true);
        try {
            // CRLF pairs are stripped before loading. Any exception, including a null introduction
            // extra, is ignored so the screen still opens.
            introduction_text.loadData(introdution.replace("\r\n", ""), "text/html; charset=UTF-8", null);
        }catch (Exception e){

        }
        add_btn = findViewById(R.id.add);
        authoritarian_btn = findViewById(R.id.authoritarian);
        permissive_btn = findViewById(R.id.permissive);
        authoritative_btn = findViewById(R.id.authoritative);
        parent_child_btn = findViewById(R.id.parent_child);
        // Starts hidden; the subcategory check below may show it.
        parent_child_btn.setVisibility(View.GONE);

        title.setText(appdata.getDepartment_name());
        module_title.setText(module_name);
        // When the flag is neither value, the subtitle keeps whatever text the layout gives it.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            subcat_title.setText(sbcategoryName);
        }else if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            subcat_title.setText(article_title_telugu);
        }
        category_title.setText(appdata.getCategoryName());
        if (sbcategoryName.equalsIgnoreCase("Parent \u2013 Child Relationship")) {
            linearLayout.setVisibility(View.GONE);
            parent_child_btn.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            parent_child_btn.setVisibility(View.GONE);
        }
        // Needs only a token, not kids, because this button is how kids get added.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token is treated as not registered, and the dialog it opens
                // leads to RegisterActivity.
                if(appdata.getUserToken().equalsIgnoreCase("")) {
                    showMessage("info", "Please register to continue");
                }else{
                    Intent i = new Intent(FindQuestionnaireActivity.this, AddkidsActivity.class);
                    i.putExtra("module_name", module_name);
                    i.putExtra("subcat_name", sbcategoryName);
                    startActivity(i);
                }
            }
        });
        // The questionnaire buttons differ only in the extras they send: type "1" to "4" as a
        // string, with a matching title (1 Authoritarian, 2 Permissive, 3 Authoritative, 4
        // parent-child).
        authoritarian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appdata.getUserToken().equalsIgnoreCase("")) {
                    showMessage("info", "Please register to continue");
                }else if(kidsize==0){
                    Toast.makeText(FindQuestionnaireActivity.this, "Kids data not available, please add kids", Toast.LENGTH_SHORT).show();
                }else {
                    Intent i = new Intent(FindQuestionnaireActivity.this, AuthorPermissiveActivity.class);
                    i.putExtra("module_name", module_name);
                    i.putExtra("subcat_name", sbcategoryName);
                    i.putExtra("subcatId", subcategoryId);
                    i.putExtra("questionary_type", "1");
                    i.putExtra("questionary_title", "Authoritarian");
                    startActivity(i);
                }
            }
        });
        permissive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appdata.getUserToken().equalsIgnoreCase("")) {
                    showMessage("info", "Please register to continue");
                }else {
                    if (kidsize == 0) {
                        Toast.makeText(FindQuestionnaireActivity.this, "Kids data not available, please add kids", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(FindQuestionnaireActivity.this, AuthorPermissiveActivity.class);
                        i.putExtra("module_name", module_name);
                        i.putExtra("subcat_name", sbcategoryName);
                        i.putExtra("subcatId", subcategoryId);
                        i.putExtra("questionary_type", "2");
                        i.putExtra("questionary_title", "Permissive");
                        startActivity(i);
                    }
                }
            }
        });
        authoritative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appdata.getUserToken().equalsIgnoreCase("")) {
                    showMessage("info", "Please register to continue");
                }else {
                    if (kidsize == 0) {
                        Toast.makeText(FindQuestionnaireActivity.this, "Kids data not available, please add kids", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(FindQuestionnaireActivity.this, AuthorPermissiveActivity.class);
                        i.putExtra("module_name", module_name);
                        i.putExtra("subcat_name", sbcategoryName);
                        i.putExtra("subcatId", subcategoryId);
                        i.putExtra("questionary_type", "3");
                        i.putExtra("questionary_title", "Authoritative");
                        startActivity(i);
                    }
                }

            }
        });
        parent_child_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appdata.getUserToken().equalsIgnoreCase("")) {
                    showMessage("info", "Please register to continue");
                }else {
                    if (kidsize == 0) {
                        Toast.makeText(FindQuestionnaireActivity.this, "Kids data not available, please add kids", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(FindQuestionnaireActivity.this, AuthorPermissiveActivity.class);
                        i.putExtra("module_name", module_name);
                        i.putExtra("subcat_name", sbcategoryName);
                        i.putExtra("subcatId", subcategoryId);
                        i.putExtra("questionary_type", "4");
                        // This title uses a plain hyphen, unlike the en dash matched earlier; the
                        // target screen receives this text exactly as written.
                        i.putExtra("questionary_title", "Parent - Child Relationship");
                        startActivity(i);
                    }
                }
            }
        });
        initToolbar();
    }
    /**
     * Shows the loading panel and queues the request asynchronously. Retrofit on Android runs
     * these callbacks on the main thread, so they update views directly.
     */
    private void getSubCategoryArticles(String sbcatId) {
        loadingPanel.setVisibility(View.VISIBLE);
        Call<ModuleArticles> call = apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                // A non-2xx reply shows a retry toast, hides the panel and leaves the current
                // introduction in place.
                if(!response.isSuccessful()){
                    Toast.makeText(FindQuestionnaireActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                // Assumes a successful reply has a non-null body with a non-null article list. An
                // empty list only shows "No data found".
                int size = response.body().getModuleArticles().size();
                if(size==0){
                    Toast.makeText(FindQuestionnaireActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                }else {
                    // Only the first article's introduction is used. Any exception, such as a
                    // missing Telugu text, is swallowed and leaves the old content shown.
                    try {
                        ModuleArticles articles = response.body();
                        // show the introduction and title in the selected language
                        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
                            // Restores the English subtitle here because a Telugu switch may have
                            // replaced it.
                            subcat_title.setText(sbcategoryName);
                            introduction_text.loadData(articles.getModuleArticles().get(0).getIntroduction().replace("\r\n", ""),  "text/html; charset=UTF-8", null);
                        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
                            introduction_text.loadData(articles.getModuleArticles().get(0).getIntroduction_te().replace("\r\n", ""),  "text/html; charset=UTF-8", null);
                            subcat_title.setText(article_title_telugu);
                        }
                    } catch (Exception e) {
                    }
                    // Hidden after the try whether or not loading succeeded, so the panel cannot
                    // stay visible on this path.
                    loadingPanel.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                // Network or parsing failure: same toast as a non-2xx reply, with the view left
                // unchanged.
                Toast.makeText(FindQuestionnaireActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Cancelable alert whose OK button always opens RegisterActivity, whatever title and message
     * it is given. Every call in this class uses it for the not-registered case.
     */
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FindQuestionnaireActivity.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(FindQuestionnaireActivity.this, RegisterActivity.class);
                        startActivity(i);

                    }
                });
        builder.show();
    }
    /**
     * Sends the token with the stored category id and records only the count of kids returned.
     * This request and the article request share loadingPanel, so whichever finishes first hides
     * it while the other may still be running.
     */
    private void getKidsInfo(String token) {
        loadingPanel.setVisibility(View.VISIBLE);
        Call<KidinfoM> call = apis.getKids(token, appdata.getCategoryId());
        call.enqueue(new Callback<KidinfoM>() {
            @Override
            public void onResponse(Call<KidinfoM> call, Response<KidinfoM> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(FindQuestionnaireActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                    return;
                }
                // Assumes a successful body with a non-null kids list. An empty list sets kidsize
                // to 0, which keeps the questionnaire buttons blocked.
                kidsize=response.body().getKids().size();
                loadingPanel.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<KidinfoM> call, Throwable t) {
                // A failure shows no message and leaves kidsize at its earlier value.
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Re-reads the stored flag so the icons match it each time the screen returns. Unlike
     * onCreate, the first two branches here also hide the opposite icon.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
            english_icon.setVisibility(View.GONE);
        } else if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            english_icon.setVisibility(View.VISIBLE);
            english_icon.setText("English");
            telugu_icon.setVisibility(View.GONE);
        }else{
            telugu_icon.setText("తెలుగు");
        }
        // This runs on every resume, including right after onCreate. The intent's introduction is
        // therefore soon replaced by the server copy, and kidsize is fetched again, so a kid added
        // meanwhile counts.
        getSubCategoryArticles(subcategoryId);
        // Kids are fetched only for a registered user; without a token, kidsize stays at its
        // previous value.
        if (!appdata.getUserToken().equalsIgnoreCase("")) {
            getKidsInfo(appdata.getUserToken());
        }
    }
    /**
     * Clearing the activity title keeps the toolbar from showing it, so only the layout's own
     * title view shows text.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists only after home-as-up is enabled on the support action bar.
        // This line must stay after setSupportActionBar and setDisplayHomeAsUpEnabled.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The back arrow finishes this screen and returns to the previous one in the stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap anywhere else on the toolbar starts HomeActivity with no intent flags, so it is
        // pushed on top of the stack instead of clearing it.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindQuestionnaireActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
