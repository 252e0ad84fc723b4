/*
 * Runs the first two steps of a password reset: the user types a mobile number, the server is
 * asked to send an OTP, then a dialog collects that OTP and the server is asked to verify it. The
 * submit button calls sendOtp; a successful HTTP reply opens the OTP dialog (submitotp), whose
 * button calls verifyotp; a matching verification message hands the number and OTP to a
 * Forgotpasswordalert fragment for the last step. Both requests share the Retrofit client built in
 * onCreate. Each request shows loadingPanel while running, and every callback branch hides it
 * again. A connectivity check comes before each network step, and nointernet reports a failed
 * check.
 */
package com.jalrivo.aicrp;

import android.app.Dialog;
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
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ForgotPasswordResponse;
import com.jalrivo.aicrp.Model.VerifyOtp.VerifyOtpResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgotPassword extends AppCompatActivity{
    private Toolbar toolbar;
    private RelativeLayout rootlayout, loadingPanel;
    private MyData appdata;
    private MyAppApis apis;
    /**
     * Read again inside the OTP dialog and the verify callback, so each step sends whatever this
     * field holds at that moment.
     */
    TextInputEditText mobileNo;
    Button submit_btn;

    TextInputEditText curr_pass,new_pass, confirm_pass;
    TextInputLayout input_layout_cpass,input_layout_npass,input_layout_cnpass;

    /**
     * Reassigned each time submitotp builds a dialog; the verify callback reads it later to pass
     * the OTP on to the reset dialog.
     */
    EditText security_otp;
    /**
     * Sets up the window, the API client and the views, then wires the submit button; initToolbar
     * runs last because it looks up the toolbar in the layout set here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add flag to draw the whole view under the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // internal data
        appdata = new MyData(this);

        // api's interface
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Shared by sendOtp and verifyotp; Gson turns the response bodies into the model classes.
        apis = retrofit.create(MyAppApis.class);


        rootlayout = (RelativeLayout)findViewById(R.id.internet);
        loadingPanel = (RelativeLayout)findViewById(R.id.loadingPanel);
        // Stays hidden until a request starts.
        loadingPanel.setVisibility(View.GONE);
        mobileNo = (TextInputEditText) findViewById(R.id.mobile);
        submit_btn = (Button) findViewById(R.id.submit);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text is sent exactly as typed; a
                // single space, for example, passes.
                if (mobileNo.getText().toString().isEmpty()) {
                    Toast.makeText(ForgotPassword.this, "enter mobile number", Toast.LENGTH_SHORT).show();
                }

                else
                {
                    if (InternetConnet.InternetConnection.checkConnection(ForgotPassword.this)) {
                        sendOtp(mobileNo.getText().toString());
                    } else {
                        nointernet();
                    }
                }
            }
        });
        initToolbar();
    }
    /**
     * Posts the form {"mobile": mobile}; the callbacks come back on the main thread, which lets
     * them touch views and show toasts directly.
     */
    private void sendOtp(String mobile) {
        loadingPanel.setVisibility(View.VISIBLE);

        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);

        Call<ForgotPasswordResponse> call = apis.postSendOtp(fields);
        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                // A non-2xx status ends the flow here with a generic toast; the response body is
                // never read on either path.
                if (!response.isSuccessful()) {
                    loadingPanel.setVisibility(View.GONE);

                    Toast.makeText(ForgotPassword.this, "Please try again later", Toast.LENGTH_SHORT).show();

                    return;
                }

                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(ForgotPassword.this,"OTP will be sent to your registered mobile number",Toast.LENGTH_SHORT).show();

                // This second check only decides whether the OTP dialog opens; the dialog itself
                // makes no request until its button is pressed.
                if (InternetConnet.InternetConnection.checkConnection(ForgotPassword.this)) {
                    submitotp();
                }
                else {
                    nointernet();
                }

            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                // Network or conversion errors surface as the Throwable's own message.
                Toast.makeText(ForgotPassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Builds a new dialog on every successful OTP request, and touches outside it do not close it.
     * The button closes it in both branches, so after an offline attempt the dialog only comes
     * back when submit is pressed again, which also requests a new OTP.
     */
    private void submitotp() {
        final Dialog dialog1 = new Dialog(ForgotPassword.this);
        dialog1.setContentView(R.layout.forgotalert);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setTitle("Verify your mobile");
        security_otp = (EditText)dialog1.findViewById(R.id.security);
        Button dialogButton = (Button)dialog1.findViewById(R.id.conti);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
               if (InternetConnet.InternetConnection.checkConnection(ForgotPassword.this)) {
                   verifyotp(mobileNo.getText().toString(),security_otp.getText().toString());
               }
               else {
                   nointernet();
               }
                dialog1.dismiss();
            }
        });




        dialog1.show();
    }
    /**
     * Posts {"mobile", "otp"}. Success is decided by the message text in the body, not by the HTTP
     * status alone.
     */
    private void verifyotp(String mobile_no, String otp) {
        loadingPanel.setVisibility(View.VISIBLE);

        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile_no);
        fields.put("otp", otp);

        Call<VerifyOtpResponse> call = apis.postVerifyOtp(fields);
        call.enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                if (!response.isSuccessful()) {
                    loadingPanel.setVisibility(View.GONE);

                    Toast.makeText(ForgotPassword.this, "Please try again later", Toast.LENGTH_SHORT).show();

                    return;
                }

                loadingPanel.setVisibility(View.GONE);
                VerifyOtpResponse verifyOtpResponse = response.body();
                // The match ignores case only. For example, "your otp number is verified." opens
                // the reset dialog, while "OTP verified" falls through to the else branch and is
                // shown as a toast.
                if(verifyOtpResponse.getMessage().equalsIgnoreCase("Your Otp Number is Verified."))
                {

                    try {
                        Toast.makeText(ForgotPassword.this, "Your Otp Number is Verified.", Toast.LENGTH_LONG).show();
                        FragmentManager fm = getSupportFragmentManager();
                        Bundle args = new Bundle();
                        // The number and OTP go in through the fragment's fields; the arguments
                        // bundle set below is empty.
                        Forgotpasswordalert resetDialog = new Forgotpasswordalert();
                        resetDialog.mobile_no = mobileNo.getText().toString();
                        resetDialog.otp = security_otp.getText().toString();
                        resetDialog.setArguments(args);
                        // Committed even after the screen's state was saved, so a reply that
                        // arrives in the background still opens the reset dialog.
                        fm.beginTransaction().add(resetDialog, "this").commitAllowingStateLoss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                else{
                    try {
                        // Shows the server's own text, such as a rejection reason.
                        Toast.makeText(ForgotPassword.this, verifyOtpResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<VerifyOtpResponse> call, Throwable t) {
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(ForgotPassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }











    /**
     * Anchors a long snackbar on the screen's root layout and turns its text white.
     */
    private void nointernet() {
        final String message = "Sorry! Not connected to internet";
        // Create snackbar
        final Snackbar snackbar = Snackbar.make(rootlayout,
                message, Snackbar.LENGTH_LONG);
        // Get snackbar view
        final View snackBarView = snackbar.getView();
        // Get textview inside snackbar view
        final TextView textView = (TextView) snackBarView.findViewById(
                R.id.snackbar_text);
        // Set text color of textview inside snackbar
        textView.setTextColor(Color.WHITE);
        // Show snackbar
        snackbar.show();
    }


    /**
     * Clears the title and shows a white up arrow that closes this screen. A tap anywhere else on
     * the toolbar opens HomeActivity on top, without finishing this screen.
     */
    public void initToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists at this point because the up button was enabled on the line
        // above.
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
                Intent intent=new Intent(ForgotPassword.this,HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
