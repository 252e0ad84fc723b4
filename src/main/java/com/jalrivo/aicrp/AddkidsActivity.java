/*
 * Screen that collects a child's name, gender and date of birth, posts them to the server with the
 * user token held in MyData, and closes itself once the server accepts them. onCreate wires the
 * views and listeners. The date field opens a date picker, and updateLabel writes the chosen date
 * both as the displayed text and as the API string in dateof_birth. The spinner listener keeps
 * gender current. The add button checks that the name and date fields are not empty, then calls
 * AddkidsInfo, which shows a loading overlay while the request runs.
 */
package com.jalrivo.aicrp;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.KidM;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddkidsActivity extends AppCompatActivity {
    TextView home_icon,title,module_title,subcat_title,category_title;
    String module_name,sbcategoryName,module_type,deparment_name;
    Button addbtn;
    private Toolbar toolbar;
    TextInputEditText name;
    EditText age;
    /**
     * Spinner entries. The selected position indexes this array directly, so its order must match
     * the adapter built from it.
     */
    String[] genders = {
            "Male",
            "Female",
            "Others"
    };
    /**
     * Set only by the spinner listener. AddkidsInfo sends whatever it holds when the button is
     * pressed.
     */
    String gender;
    private MyAppApis apis;
    private RelativeLayout loadingPanel;
    MyData appdata;
    Calendar myCalendar ;
    /**
     * The yyyy-MM-dd form sent as dob, written only by updateLabel.
     */
    String dateof_birth;
    String subcategoryId,module_id;
    Spinner gender_spin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addkids_activity);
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
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        appdata = new MyData(this);

        // getExtras is called without a null check, so the caller must pass an extras bundle.
        // These names are only shown in the header.
        module_name = getIntent().getExtras().getString("module_name");
        sbcategoryName = getIntent().getExtras().getString("subcat_name");

        loadingPanel =(RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        home_icon= (TextView)findViewById(R.id.home1);
        title=(TextView)findViewById(R.id.title);
        module_title=(TextView)findViewById(R.id.module_name);
        category_title=(TextView)findViewById(R.id.category_name);
        subcat_title =(TextView)findViewById(R.id.subcat_name);
        gender_spin =(Spinner) findViewById(R.id.gender_spinner);
        name =(TextInputEditText) findViewById(R.id.name);
        age=(EditText)findViewById(R.id.age);
        addbtn =(Button)findViewById(R.id.addkid_btn);

        // Department and category names come from MyData, while the module and subcategory names
        // come from the intent.
        title.setText(appdata.getDepartment_name());
        module_title.setText(module_name);
        subcat_title.setText(sbcategoryName);
        category_title.setText(appdata.getCategoryName());

        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(name.getText().toString().isEmpty()){
                    Toast.makeText(AddkidsActivity.this, "enter kid name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks the date field, which updateLabel fills when a date is picked;
                // dateof_birth is set only through that path.
                if(age.getText().toString().isEmpty()){
                    Toast.makeText(AddkidsActivity.this, "enter kid Date of Birth", Toast.LENGTH_SHORT).show();
                    return;
                }
                AddkidsInfo(name.getText().toString(),gender);
            }
        });
        // Starts at the current date and then keeps the last picked date, so reopening the picker
        // shows the previous choice.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AddkidsActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ArrayAdapter genderAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        gender_spin.setAdapter(genderAdapter);
        gender_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Performing action onItemSelected and onNothing selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                gender = genders[position];

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        initToolbar();
    }

    /**
     * Formats one picked date two ways. For 5 March 2015 the field shows 05-03-2015, while
     * dateof_birth becomes 2015-03-05. Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        age.setText(sdf.format(myCalendar.getTime()));

        //For API
        String myFormat2 = "yyyy-MM-dd";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        dateof_birth= sdf2.format(myCalendar.getTime());
    }

    /**
     * Sends kid_name, gender and dob as a field map together with the stored user token. The
     * overlay stays visible until one of the callbacks hides it.
     */
    private void AddkidsInfo(String kid_name, String kid_gender) {
        loadingPanel.setVisibility(View.VISIBLE);

        Map<String, String> fields = new HashMap<>();
        fields.put("kid_name", kid_name);
        fields.put("gender",kid_gender );
        fields.put("dob",dateof_birth);
        Call<KidM> call = apis.postAddkid(appdata.getUserToken(),fields);
        call.enqueue(new retrofit2.Callback<KidM>() {
            @Override
            public void onResponse(Call<KidM> call, Response<KidM> response) {
                // On a non-2xx reply the screen stays open so the user can retry. Only success
                // finishes the activity, returning to whatever started it.
                if(!response.isSuccessful()){
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(AddkidsActivity.this, "Server error , Please try again later", Toast.LENGTH_SHORT).show();
                    return ;
                }
                Toast.makeText(AddkidsActivity.this, "Kid info added Successfully", Toast.LENGTH_SHORT).show();
                loadingPanel.setVisibility(View.GONE);
                AddkidsActivity.this.finish();
            }

            @Override
            public void onFailure(Call<KidM> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                // Network or conversion failures show the throwable's own message.
                Toast.makeText(AddkidsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called at the end of onCreate, after setContentView, because it looks up the toolbar in the
     * inflated layout. The navigation icon is tinted white here instead of using the MyData color
     * the other screens use.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        // Enabling home-as-up is what gives the toolbar a navigation icon, so this must run before
        // the icon is tinted.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle navigation icon press

                AddkidsActivity.this.finish();

            }
        });

        // Tapping anywhere else on the toolbar opens HomeActivity on top of this screen without
        // finishing it.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddkidsActivity.this, HomeActivity.class);
                AddkidsActivity.this.startActivity(i);
            }
        });
    }
}
