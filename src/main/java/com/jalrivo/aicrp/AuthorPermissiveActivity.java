/*
 * Shows one questionnaire for a chosen child, collects an answer for each question and posts a
 * single score, then hands the server's result to ScoreActivity. onCreate reads the screen's
 * labels and ids from the launching Intent and builds the Retrofit API. It then starts two
 * independent requests: one fills the kid spinner, and the other loads questions into a
 * RecyclerView through PsQuestionsAdapter. The submit handler relies on state these callbacks
 * leave in fields: kidId from the spinner selection, questionslist and total_qs from the question
 * load, and each question's selected answer, where zero means unanswered. The language toggles
 * store the choice in MyData and refetch the questions and the subcategory title.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrivo.aicrp.Addapters.PsQuestionsAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Kidinfo.Kid;
import com.jalrivo.aicrp.Model.Kidinfo.KidinfoM;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;
import com.jalrivo.aicrp.Model.Questionnaire.Question;
import com.jalrivo.aicrp.Model.Questionnaire.QuestionM;
import com.jalrivo.aicrp.Model.ScoreResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthorPermissiveActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView title, telugu_icon,english_icon, module_title, category_title, subcat_title, questionnaire_title, kidName, kidAge;
    String module_name, sbcategoryName, questionary_type, questionary_title, deparment_name, module_type, module_id;
    private Retrofit retrofit;
    MyData appdata;
    private MyAppApis apis;
    List<Question> question_list;
    QuestionM questionslist;
    RecyclerView recyclerView;
    RadioGroup radioGroup;
    Spinner kids_spin;
    Button submit_authoritarian;
    /**
     * Guards the placeholder insert so that the "Select Kid" entry is put at index 0 of the kid
     * list only once for each activity instance.
     */
    private boolean addonce = true;
    List<Kid> list;
    String name, age, kidId;
    String subcatId, subcategoryId;
    /**
     * Score sent on submit: the raw sum of answers for questionnaire type 4, and the truncated
     * average for any other type.
     */
    int result;
    LinearLayout kids_layout;
    /**
     * Question count from the latest successful getQuestions response; it is the divisor for the
     * average computed on submit.
     */
    int total_qs = 0;
    int total_score = 0;
    /**
     * Overlay shown while a request is running; the callbacks below hide it again on their
     * success, empty and failure paths.
     */
    private RelativeLayout loadingPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_permissive_activity);
        Window window = getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds is needed for
        // setStatusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        appdata = new MyData(this);
        // The launching Intent must carry extras. These strings label the screen, select the
        // questionnaire and are forwarded to ScoreActivity after a submit.
        module_name = getIntent().getExtras().getString("module_name");
        sbcategoryName = getIntent().getExtras().getString("subcat_name");
        questionary_type = getIntent().getExtras().getString("questionary_type");
        questionary_title = getIntent().getExtras().getString("questionary_title");
        subcatId = getIntent().getExtras().getString("subcatId");
        // All API paths resolve against BaseUrl.baseurl, and Gson maps the JSON bodies onto the
        // model classes.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        kids_layout = (LinearLayout) findViewById(R.id.kid_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        submit_authoritarian = (Button) findViewById(R.id.submit_score);
        telugu_icon = (TextView) findViewById(R.id.telugu);
        english_icon=(TextView) findViewById(R.id.english);
        // Starts hidden; the stored language below decides which of the two toggles is offered.
        english_icon.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        module_title = (TextView) findViewById(R.id.module_name);
        category_title = (TextView) findViewById(R.id.category_name);
        subcat_title = (TextView) findViewById(R.id.subcat_name);
        questionnaire_title = (TextView) findViewById(R.id.questionary_title);
        questionnaire_title.setText(questionary_title);
        kidName = (TextView) findViewById(R.id.kidname);
        kidAge =(TextView) findViewById(R.id.kidage);
        kids_spin = (Spinner) findViewById(R.id.kids_spinner);
        title.setText(appdata.getDepartment_name());
        module_title.setText(module_name);
        subcat_title.setText(sbcategoryName);
        category_title.setText(appdata.getCategoryName());
        // In English mode the Telugu toggle is shown, and in Telugu mode the English one. Any
        // other stored value only sets the Telugu label's text and leaves its visibility as the
        // layout defines it.
        if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")){
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
        } else if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            english_icon.setVisibility(View.VISIBLE);
            english_icon.setText("English");
        } else {
            telugu_icon.setText("తెలుగు");
        }
        // The flag is stored before the reloads so that getSubCategoryArticles's callback reads
        // the new language when it picks the title.
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);
                getQuestions(questionary_type);
                getSubCategoryArticles(subcatId);
            }
        });
        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);
                getQuestions(questionary_type);
                getSubCategoryArticles(subcatId);
            }
        });
        initToolbar();
        // The kid list and the questions load in parallel; submit checks for both results before
        // scoring.
        getKidsInfo(appdata.getUserToken());
        getQuestions(questionary_type);
        submit_authoritarian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sum = 0;
                // kidId stays null until the spinner reports a selection, and it is "-1" while the
                // placeholder entry is selected.
                if(kidId == null || kidId.equalsIgnoreCase("-1")){
                    Toast.makeText(getApplicationContext(), "Select Kid", Toast.LENGTH_LONG).show();
                } else if (questionslist == null) {
                    Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                } else {
                    // A selected answer of 0 counts as unanswered and stops the whole submit with
                    // nothing posted; otherwise every answer is added to sum.
                    for (int i = 0; i < questionslist.getQuestions().size(); i++) {
                        if (questionslist.getQuestions().get(i).getSelected_answer() == 0) {
                            Toast.makeText(
                                    AuthorPermissiveActivity.this,
                                    "select options",
                                    Toast.LENGTH_SHORT).show();
                            return;

                        } else {
                            sum = sum + questionslist.getQuestions().get(i).getSelected_answer();

                        }
                    }
                    // Questionnaire type 4 is scored as a total, the others as an average
                    if(questionary_type.equalsIgnoreCase("4")){
                        result = sum;
                    } else {
                        // Integer division truncates. For example, answers 3, 4 and 4 give a sum
                        // of 11 and total_qs of 3, so result is 3.
                        result = sum / total_qs;
                    }
                    postingScore(kidId, questionary_type, result);
                }
            }
        });
    }

    /**
     * Fetches the user's kids for the current category and binds their names to the spinner, with
     * a placeholder as the first entry.
     */
    private void getKidsInfo(String userToken) {
        loadingPanel.setVisibility(View.VISIBLE);
        final Call<KidinfoM> call = apis.getKids(userToken, appdata.getCategoryId());
        call.enqueue(new Callback<KidinfoM>() {
            @Override
            public void onResponse(Call<KidinfoM> call, Response<KidinfoM> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                } else {
                    // When the list is empty no adapter is set, so kidId stays null and submit
                    // keeps asking for a kid.
                    if (response.body().getKids().size() == 0) {
                        Toast.makeText(AuthorPermissiveActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                    } else {
                        try {
                            list = response.body().getKids();
                            // Id -1 marks the placeholder, which submit rejects.
                            Kid selectKid = new Kid(-1, "Select Kid");
                            if(addonce) {
                                list.add(0, selectKid);
                                addonce = false;
                            }
                            // Names are added in list order, so a spinner position indexes list
                            // directly in onItemSelected.
                            final List<String> kidNames = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                kidNames.add(list.get(i).getKidName());
                            }
                            ArrayAdapter kidsAdapter = new ArrayAdapter
                                    (AuthorPermissiveActivity.this, android.R.layout.simple_spinner_item, kidNames);
                            kidsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            kids_spin.setAdapter(kidsAdapter);
                            kids_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    name = list.get(position).getKidName();
                                    age = list.get(position).getAge();
                                    kidId = String.valueOf(list.get(position).getKidId());
                                    // The placeholder is recognised by its name rather than its
                                    // id. Selecting it hides the kid details row, but the age text
                                    // is still set either way.
                                    if(list.get(position).getKidName().equalsIgnoreCase("Select Kid")){
                                        kids_layout.setVisibility(View.GONE);
                                    } else {
                                        kids_layout.setVisibility(View.VISIBLE);
                                        kidName.setText(name);
                                    }
                                    kidAge.setText(age);
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } catch (Exception e) {

                        }
                        loadingPanel.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<KidinfoM> call, Throwable t) {
                Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the questions for the given questionnaire type and installs a new adapter. Submit
     * later reads the selected answers from the same QuestionM object that is handed to
     * PsQuestionsAdapter.
     */
    public void getQuestions(String questionary_type) {
        loadingPanel.setVisibility(View.VISIBLE);
        final Call<QuestionM> call = apis.getPsQuestions(questionary_type);
        call.enqueue(new Callback<QuestionM>() {
            @Override
            public void onResponse(Call<QuestionM> call, Response<QuestionM> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                } else {
                    // Updated on every successful response, before the emptiness check.
                    total_qs = response.body().getQuestions().size();
                    if (response.body().getQuestions().size() == 0) {
                        Toast.makeText(AuthorPermissiveActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                    } else {
                        try {
                            // Replacing questionslist means that answers chosen before a language
                            // switch are not carried over to the reloaded questions.
                            questionslist = response.body();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AuthorPermissiveActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            PsQuestionsAdapter adapter = new PsQuestionsAdapter(questionslist, AuthorPermissiveActivity.this);
                            recyclerView.setAdapter(adapter);


                        } catch (Exception e) {

                        }
                        loadingPanel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionM> call, Throwable t) {
                Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fetches the subcategory's articles only to relabel the subcategory title. English mode
     * restores the name from the Intent, and Telugu mode uses the first article's Telugu title.
     */
    private void getSubCategoryArticles(String subCategoryId) {
        loadingPanel.setVisibility(View.VISIBLE);
        final Call<ModuleArticles>call = apis.getSubcategoryArticles(subCategoryId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);
                } else {
                    if (response.body().getModuleArticles().size() == 0) {
                        Toast.makeText(AuthorPermissiveActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        loadingPanel.setVisibility(View.GONE);
                    } else {
                        try {
                            ModuleArticles modulesdata = response.body();
                            if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")){
                                subcat_title.setText(sbcategoryName);
                            } else if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
                                // get(0) is reached only after the empty-list check above.
                                subcat_title.setText(modulesdata.getModuleArticles().get(0).getArticleTitleTe());
                            }
                        }catch (Exception e){

                        }
                        loadingPanel.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                // On failure the title keeps its current text and no message is shown.
                loadingPanel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the kid id, questionnaire type and score as string form fields along with the user
     * token. On success it opens ScoreActivity with the screen's context and then closes this
     * screen.
     */
    public void postingScore(String Id, String type, int score){
        loadingPanel.setVisibility(View.VISIBLE);
        Map<String, String> fields = new HashMap<>();
        fields.put("kid_id", Id);
        fields.put("questionary_type",type);
        // Concatenating with an empty string turns the int into text; for example, 3 becomes "3".
        fields.put("score", ""+score);
        String token = appdata.getUserToken();
        final Call<ScoreResponse> call = apis.postScore(token, fields);
        call.enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                if (!response.isSuccessful()) {
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(AuthorPermissiveActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                } else {
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(AuthorPermissiveActivity.this, "Test Submitted Successfully", Toast.LENGTH_SHORT).show();
                    ScoreResponse scoreResult = response.body();
                    Gson gson = new Gson();
                    // The whole response is serialised back to JSON so it can travel as a String
                    // extra; the score also goes separately as text.
                    String myjson = gson.toJson(scoreResult);
                    Intent i = new Intent(AuthorPermissiveActivity.this , ScoreActivity.class);
                    i.putExtra("module_name", module_name);
                    i.putExtra("subcat_name",sbcategoryName);
                    i.putExtra("subcatId",subcatId);
                    i.putExtra("questionary_title",questionary_title);
                    i.putExtra("questionary_type", questionary_type);
                    i.putExtra("kid_name", name);
                    i.putExtra("kidId",kidId);
                    i.putExtra("kid_age", age);
                    i.putExtra("score", ""+scoreResult.getResult().getScore());
                    i.putExtra("score_response", myjson);
                    startActivity(i);
                    // Finishing here means Back from the score screen does not return to the
                    // filled-in questionnaire.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                // Shows the throwable's own message instead of the generic retry text.
                Toast.makeText(AuthorPermissiveActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets the toolbar as the action bar with a white up arrow. The arrow closes this screen,
     * while a tap elsewhere on the toolbar opens HomeActivity on top of it.
     */
    public void initToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // An empty title keeps the default activity label off the toolbar, leaving the custom
        // title views in the layout.
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon is present only once home-as-up is enabled on the line above, so
        // these two steps must stay in this order.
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
                Intent intent = new Intent(AuthorPermissiveActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
