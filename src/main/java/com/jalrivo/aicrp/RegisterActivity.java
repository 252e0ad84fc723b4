/*
 * Collects a new user's name, mobile number, date of birth, location, email and password, checks
 * each field in turn when the register button is pressed, and posts them to the registration
 * endpoint through Retrofit. The date picker on the age field writes two formats: a display string
 * into the field and a yyyy-MM-dd string into dateof_birth, which userRegistration later sends as
 * dob. A date must therefore be picked before a request can carry one. A successful reply stores
 * the returned token and a logged-in flag in MyData and replaces this screen with HomeActivity. A
 * duplicate-mobile reply, a server error or a network failure only shows a message.
 */
package com.jalrivo.aicrp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.RegistrationM;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterActivity extends AppCompatActivity {
    /**
     * The text fields are read only when the register button is pressed. Their TextInputLayout
     * wrappers carry the error messages for name, location, email and password.
     */
    TextInputEditText name, mobile_no, address,email,password;
    EditText  age;
    Button register_btn;
    TextInputLayout input_layout_name,input_layout_mobile,input_layout_address,input_layout_email,input_layout_password;
    /**
     * Holds the last date picked. It starts at the current date, so the first picker opens on
     * today and later ones reopen on the previous choice.
     */
    Calendar myCalendar;
    private Toolbar toolbar;
    private MyAppApis apis;
    TextView login_here;
    private RelativeLayout rootlayout, loadingPanel;
    /**
     * Date of birth in yyyy-MM-dd form. It is set only by updateLabel and stays null until a date
     * is picked.
     */
    String dateof_birth;
    private MyData appdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        Window window = getWindow();
        // Clearing translucency and asking the window to draw system bar backgrounds is needed for
        // setStatusBarColor below to have any visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        initToolbar();
        // Each instance builds its own Retrofit client against the shared base URL, with Gson
        // turning JSON replies into model objects such as RegistrationM.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        rootlayout = findViewById(R.id.internet);
        loadingPanel = findViewById(R.id.loadingPanel);
        // The loading overlay starts hidden and is shown only while a registration call is in
        // flight.
        loadingPanel.setVisibility(View.GONE);
        name=findViewById(R.id.name);
        mobile_no=findViewById(R.id.mobile);
        age=findViewById(R.id.age);
        address=findViewById(R.id.location);
        email=findViewById(R.id.email);
        password=findViewById(R.id.password);
        input_layout_name=findViewById(R.id.input_layout_name);
        input_layout_mobile=findViewById(R.id.input_layout_mobile);
        input_layout_address=findViewById(R.id.input_layout_location);
        input_layout_email=findViewById(R.id.input_layout_email);
        input_layout_password=findViewById(R.id.input_layout_password);
        register_btn=findViewById(R.id.user_register);
        login_here=findViewById(R.id.login_here);
        appdata = new MyData(this);
         myCalendar = Calendar.getInstance();
        // The month passed here is zero-based, matching Calendar.MONTH, so it is stored without
        // adjustment before updateLabel formats the date.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // The age field is filled only through the picker, which opens on whatever date myCalendar
        // currently holds.
        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(RegisterActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        login_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started on top without finishing this screen, so back returns
                // here.
                Intent i=new Intent(RegisterActivity.this,LoginActivity.class);
                startActivity(i);
            }
        });
        // Checks run top to bottom and stop at the first failure, so only one problem is reported
        // per press. A passing field clears any earlier error on its layout. The empty checks trim
        // the text, but the values sent to the server are the untrimmed strings.
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name.getText().toString().trim().isEmpty()) {
                    input_layout_name.setError("enter name");
                    requestFocus(name);
                    return;
                } else {
                    input_layout_name.setErrorEnabled(false);

                }
                // The mobile error is set on the edit text itself rather than on its layout, and
                // focus is not moved.
                if (!isValidMobile(mobile_no.getText().toString())) {
                    mobile_no.setError("please enter valid mobile number");
                    return;
                }
                // Date of birth is only checked for being non-empty. The field is filled by the
                // picker, so a non-empty field means dateof_birth has also been set.
                if (age.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(RegisterActivity.this,"Please Enter Date of Birth",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (address.getText().toString().trim().isEmpty()) {
                    input_layout_address.setError("enter location");
                    requestFocus(address);
                    return;
                } else {
                    input_layout_address.setErrorEnabled(false);

                }
                // Empty input and a pattern mismatch show the same message; see isValidEmail for
                // what passes.
                if(email.getText().toString().trim().isEmpty()){
                    input_layout_email.setError("Please enter valid  email id");
                    requestFocus(email);
                    return;
                }else if (!isValidEmail(email.getText().toString()))
                {
                    input_layout_email.setError("Please enter valid  email id");
                    requestFocus(email);
                    return;
                }else
                {
                    input_layout_email.setErrorEnabled(false);
                }
                if(password.getText().toString().trim().isEmpty()){
                    input_layout_password.setError("Please enter password");
                    requestFocus(password);
                    return;
                }
                else
                {
                    input_layout_password.setErrorEnabled(false);
                }

                // No request is made while offline; a snackbar is shown instead.
                if (InternetConnet.InternetConnection.checkConnection(RegisterActivity.this)) {
                    userRegistration(name.getText().toString(),mobile_no.getText().toString(),address.getText().toString(),email.getText().toString(),password.getText().toString());

                } else {
                    nointernet();
                }
            }
        });


    }

    /**
     * Formats the picked date twice with Locale.US so the digits stay ASCII. For year 2015, month
     * 0 and day 5, the field shows 05-01-2015 and dateof_birth becomes 2015-01-05.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        age.setText(sdf.format(myCalendar.getTime()));
        String myFormat1 = "yyyy-MM-dd";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        dateof_birth=sdf1.format(myCalendar.getTime());
    }

    public boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Forces the soft keyboard visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects all-letter input, then keeps only lengths 9 to 13 whose first character is 6, 7, 8
     * or 9, and finally defers to the platform phone pattern. For example, 9876543210 has length
     * 10, starts with 9 and matches, giving true. 12345678 fails on length, and 5876543210 fails
     * on its first digit.
     */
    public static boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() < 9 || phone.length() > 13) {
                check = false;
            } else if (phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")) {
                check = Patterns.PHONE.matcher(phone).matches();
            } else {
                check = false;
            }
        } else {
            check = false;
        }
        return check;
    }
    /**
     * Sends the fields as a map keyed by the names the endpoint expects. The call runs
     * asynchronously and Retrofit delivers its callbacks on the main thread, so views can be
     * updated there directly.
     */
    private void userRegistration(String name, String mobile, String address, String email, String pass) {
        loadingPanel.setVisibility(View.VISIBLE);
        Map<String, String> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("email", email);
        fields.put("mobile", mobile);
        fields.put("password", pass);
        fields.put("dob", dateof_birth);
        fields.put("location", address);
        Call<RegistrationM> call = apis.postToRegistration(fields);
        call.enqueue(new retrofit2.Callback<RegistrationM>() {
            @Override
            public void onResponse(Call<RegistrationM> call, Response<RegistrationM> response) {
                // The overlay is hidden on every response outcome before any message is shown.
                if (!response.isSuccessful()) {
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, "Server error,Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                } else
                    loadingPanel.setVisibility(View.GONE);
                RegistrationM registrationM = response.body();
                // The server signals a duplicate number through the message text, compared
                // ignoring case. Any other successful reply is treated as a completed
                // registration.
                if (registrationM.getMessage().equalsIgnoreCase("Mobile already exists")) {
                    Toast.makeText(RegisterActivity.this, "Mobile number already exits!", Toast.LENGTH_SHORT).show();
                } else {
                    // The token and the login flag "1" are saved before HomeActivity starts, and
                    // finish removes this screen so back does not return to the form.
                    appdata.setUserToken(registrationM.getToken());
                    appdata.setUserLogin("1");
                    Toast.makeText(RegisterActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(RegisterActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();


                }
            }

            @Override
            public void onFailure(Call<RegistrationM> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                // Shows the throwable's own message as the toast text.
                Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Shows a long snackbar anchored on the root layout. The text view is looked up by the
     * Material snackbar_text id so its color can be forced to white.
     */
    private void nointernet() {
        Snackbar snackbar = Snackbar.make(rootlayout, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }
    /**
     * Clears the default title and uses the toolbar as the action bar. Home-as-up is enabled
     * before the navigation icon is tinted, since it supplies the icon that the tint is applied
     * to. Tapping either the icon or the toolbar closes this screen.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setTitle("");
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
