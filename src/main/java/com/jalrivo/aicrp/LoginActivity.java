/*
 * Runs the mobile-and-password login screen. onCreate colours the status bar, sets a toolbar with
 * a back arrow, builds a Retrofit client and wires three controls: forgot password, register and
 * login. The login click checks both fields for non-blank text, then checks the connection, then
 * posts the values through userLogin. A reply carrying a token is saved to MyData and HomeActivity
 * opens; every other outcome shows a toast and leaves the user on this screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.LoginM.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    TextInputEditText mobile, password;
    Button login_btn;
    TextInputLayout input_layout_mobile, input_layout_password;
    TextView forgot_password, register_here;
    private Toolbar toolbar;
    private MyAppApis apis;
    private RelativeLayout rootlayout, loadingPanel;
    private MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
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
        initToolbar();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        rootlayout = findViewById(R.id.internet);
        loadingPanel = findViewById(R.id.loadingPanel);
        // The spinner starts hidden and shows only while a login request is in flight.
        loadingPanel.setVisibility(View.GONE);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        input_layout_mobile = findViewById(R.id.input_layout_mobile);
        input_layout_password = findViewById(R.id.input_layout_password);
        login_btn = findViewById(R.id.user_login);
        forgot_password = findViewById(R.id.forgot_password);
        register_here = findViewById(R.id.register_here);
        appdata = new MyData(this);

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(i);
            }
        });
        register_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(i);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and the first blank one stops the click with an
                // error on its layout; a field that passes has any earlier error turned off.
                if (mobile.getText().toString().trim().isEmpty()) {
                    input_layout_mobile.setError("enter mobile number");
                    requestFocus(mobile);
                    return;
                } else {
                    input_layout_mobile.setErrorEnabled(false);
                }
                if (password.getText().toString().trim().isEmpty()) {
                    input_layout_password.setError("Please enter password");
                    requestFocus(password);
                    return;
                } else {
                    input_layout_password.setErrorEnabled(false);
                }

                if (InternetConnet.InternetConnection.checkConnection(LoginActivity.this)) {
                    // Blankness is checked on the trimmed text, but the text sent is the untrimmed
                    // field value.
                    userLogin(mobile.getText().toString(), password.getText().toString());
                } else {
                    nointernet();
                }
            }
        });
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // The keyboard is forced visible only when the field actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows the spinner, posts the two values and handles the reply; every branch of both
     * callbacks hides the spinner first.
     */
    private void userLogin(String mobile, String pass) {
        loadingPanel.setVisibility(View.VISIBLE);
        Map<String, String> fields = new HashMap<>();
        // The keys mobile and password are passed to postToUserLogin as a field map.
        fields.put("mobile", mobile);
        fields.put("password", pass);
        Call<LoginResponse> call = apis.postToUserLogin(fields);
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loadingPanel.setVisibility(View.GONE);
                LoginResponse loginResponse;
                if (!response.isSuccessful()) {
                    // A refused login comes back with an error status; its body carries the
                    // server's message.
                    try {
                        // Reading or parsing the error body may throw or give null; both cases
                        // fall back to the fixed server-error text below.
                        loginResponse = new Gson().fromJson(response.errorBody().charStream(), LoginResponse.class);
                    } catch (Exception e) {
                        loginResponse = null;
                    }
                    if (loginResponse == null || loginResponse.getMessage() == null) {
                        Toast.makeText(LoginActivity.this, "Server error,Please try again later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                loginResponse = response.body();
                // A 2xx reply with a null or empty token counts as a refused login and shows the
                // server's message instead.
                if (loginResponse.getToken() == null || loginResponse.getToken().isEmpty()) {
                    Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    appdata.setUserToken(loginResponse.getToken());
                    // The login flag is stored as the string 1, next to the token.
                    appdata.setUserLogin("1");
                    Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // This screen finishes right after starting HomeActivity, so Back from home
                    // does not return here.
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures show the throwable's own message.
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void nointernet() {
        // Anchored on the layout with id internet, which holds the whole form.
        Snackbar snackbar = Snackbar.make(rootlayout, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setTitle("");
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow is tinted after the up button is enabled, since enabling it is what gives the
        // toolbar a navigation icon to tint.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // The up arrow just finishes this activity and returns to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
