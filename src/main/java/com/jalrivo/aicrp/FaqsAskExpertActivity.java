/*
 * Collects a question from the user (name, mobile number, location and advice text) and posts it
 * to the server with the user's token. onCreate shows the department, module, category and
 * subcategory the question belongs to, then sets up the submit button. The button checks the four
 * fields and the network, then either calls postSpaskExpert or shows a no-internet snackbar. A
 * successful post closes the screen; a failed one keeps it open and shows a toast.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.SpAskExpertM;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FaqsAskExpertActivity extends AppCompatActivity {
    EditText advice_etv,name_etv,mobile_etv,location_etv;
    TextView department_txt,modulenmae_txt,category_txt,subcat_txt;
    private RelativeLayout loadingPanel;
    Button askExpert_btn;
    private Retrofit retrofit;
    private MyAppApis apis;
    private RelativeLayout rootlayout;
    String department_name,module_name,sbcategoryName;
    private Toolbar toolbar;
    MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs_ask_expert_activity);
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
        loadingPanel= (RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        appdata=new MyData(this);
        // The department, module and subcategory names come from the intent, but the category name
        // comes from MyData, which ExapandableCategoryActivity.getText writes when a subcategory
        // is chosen.
        department_name = getIntent().getExtras().getString("department_name");
        module_name = getIntent().getExtras().getString("module_name");
        sbcategoryName = getIntent().getExtras().getString("subcatName");
        department_txt=(TextView)findViewById(R.id.title);
        modulenmae_txt=(TextView)findViewById(R.id.module_name);
        category_txt=(TextView)findViewById(R.id.category_name);
        subcat_txt=(TextView)findViewById(R.id.subcat_name);
        name_etv=(EditText)findViewById(R.id.name);
        mobile_etv=(EditText)findViewById(R.id.mobile);
        location_etv=(EditText)findViewById(R.id.location);
        advice_etv=(EditText)findViewById(R.id.ask_advice);
        department_txt.setText(department_name);
        modulenmae_txt.setText(module_name);
        category_txt.setText(appdata.getCategoryName());
        subcat_txt.setText(sbcategoryName);
        askExpert_btn=(Button)findViewById(R.id.submit);
        askExpert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order and only for emptiness; the first empty one
                // shows its toast and stops the submission. For example, a filled name with a
                // blank mobile shows "enter valid mobile number" even if location and advice are
                // blank too.
                if(name_etv.getText().toString().isEmpty()){
                    Toast.makeText(FaqsAskExpertActivity.this,"enter name",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mobile_etv.getText().toString().isEmpty()){
                    Toast.makeText(FaqsAskExpertActivity.this,"enter valid mobile number",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(location_etv.getText().toString().isEmpty()){
                    Toast.makeText(FaqsAskExpertActivity.this,"enter your address",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(advice_etv.getText().toString().isEmpty()){
                    Toast.makeText(FaqsAskExpertActivity.this,"enter your advice",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Connectivity is checked before any request is built, so a tap while offline
                // shows the snackbar instead of starting a call.
                if (InternetConnet.InternetConnection.checkConnection( FaqsAskExpertActivity.this)) {
                    postSpaskExpert(name_etv.getText().toString(),mobile_etv.getText().toString(),location_etv.getText().toString(),advice_etv.getText().toString());

                }else{
                    nointernet();
                }
            }
        });
        initToolbar();
    }
    /**
     * Sends the four values as a string map under the keys name, mobile_no, location and advise,
     * together with MyData's user token; the panel stays visible until a callback answers.
     */
    private  void postSpaskExpert(String name,String mobilenum,String location, String advise){
        loadingPanel.setVisibility(View.VISIBLE);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        paramsMap.put("mobile_no", mobilenum);
        paramsMap.put("location", location);
        paramsMap.put("advise", advise);
        Call<SpAskExpertM> call = apis.postSpAskExpert(appdata.getUserToken(),paramsMap);
        call.enqueue(new Callback<SpAskExpertM>() {
            @Override
            public void onResponse(Call<SpAskExpertM> call, Response<SpAskExpertM> response) {
                // A non-2xx response keeps the form filled so the user can retry; only a
                // successful response finishes the activity.
                if(!response.isSuccessful()){
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(FaqsAskExpertActivity.this,"Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(FaqsAskExpertActivity.this,"Posted Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<SpAskExpertM> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                // A transport failure shows the throwable's own message instead of the fixed retry
                // text.
                Toast.makeText(FaqsAskExpertActivity.this,t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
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
        // Unlike the up arrow, which finishes the activity, a tap on the toolbar body starts
        // HomeActivity without finishing this one.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaqsAskExpertActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows a long snackbar with red text, anchored to the layout view with id ho; its text view
     * is found through the Material snackbar_text id.
     */
    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.RED;
        rootlayout = (RelativeLayout) findViewById(R.id.ho);

        Snackbar snackbar = Snackbar
                .make(rootlayout, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();


    }

}
