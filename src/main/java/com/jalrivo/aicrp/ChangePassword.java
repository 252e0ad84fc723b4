/*
 * Lets a signed-in user change their password. The submit button checks the current, new and
 * confirm fields in that order, stopping at the first blank one with an error on its layout and
 * focus on the field; only when all three are filled and a connection check passes does it call
 * changePassword. changePassword rejects a new/confirm mismatch locally, then posts the three
 * values as a field map together with the token held in MyData. A successful reply closes the
 * screen; server and network errors appear as toasts, and a missing connection as a snackbar.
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
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ChangepasswordM;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePassword extends AppCompatActivity {
    TextInputEditText  curr_pass,new_pass,confirm_pass;
    Button submit_btn;
    private Toolbar toolbar;
    TextInputLayout  input_layout_cpass,input_layout_npass,input_layout_cnpass;
    private RelativeLayout loadingPanel,rootlayout;
    private MyAppApis apis;
    private MyData appdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        // The flag changes let setStatusBarColor take effect; the call exists only from API 21,
        // and a failing colour lookup is just printed.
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
        appdata = new MyData(this);
        // Built once here; every submit reuses the apis proxy.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);
        // The snackbar in nointernet anchors to this root layout.
        rootlayout=findViewById(R.id.internet);
        loadingPanel =findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        curr_pass= findViewById(R.id.current_password);
        new_pass= findViewById(R.id.new_password);
        confirm_pass= findViewById(R.id.confirm_pass);
        input_layout_cpass= findViewById(R.id.input_layout_cpassword);
        input_layout_npass= findViewById(R.id.input_layout_newPassword);
        input_layout_cnpass= findViewById(R.id.input_layout_conf_password);
        submit_btn= findViewById(R.id.change_password);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming applies only to the blank test: "   " counts as empty, but a filled
                // field is sent untrimmed.
                if (curr_pass.getText().toString().trim().isEmpty()) {
                    input_layout_cpass.setError("enter current password");
                    requestFocus(curr_pass);
                    return;
                }
                else {
                    // An error clears only once validation reaches its field, so a later field
                    // keeps its old error while an earlier one is still blank.
                    input_layout_cpass.setErrorEnabled(false);
                }
                if (new_pass.getText().toString().trim().isEmpty())
                {
                    input_layout_npass.setError("enter new password");
                    requestFocus(new_pass);
                    return;
                }
                else {
                    input_layout_npass.setErrorEnabled(false);
                }
                if (confirm_pass.getText().toString().trim().isEmpty()) {
                    input_layout_cnpass.setError("enter confirm password");
                    requestFocus(confirm_pass);
                    return;
                } else {
                    input_layout_cnpass.setErrorEnabled(false);
                }
                // The connection check runs only after all three fields pass, so empty fields are
                // reported even when offline.
                if (InternetConnet.InternetConnection.checkConnection(ChangePassword.this))
                {
                    changePassword(curr_pass.getText().toString(),new_pass.getText().toString(),confirm_pass.getText().toString());
                }
                else {
                    nointernet();
                }
            }
        });
        initToolbar();
    }

    public void changePassword(String cpass,String npass,String con_pass)
    {
        // Case-sensitive exact match on untrimmed text: "abc1" against "abc1 " is a mismatch,
        // reported by toast without any request or loading panel.
        if (!npass.equals(con_pass)) {
            Toast.makeText(ChangePassword.this, "Password mismatched", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            loadingPanel.setVisibility(View.VISIBLE);
            // These keys are the form field names the server receives; all three values are sent,
            // including the confirmation.
            Map<String, String> fields = new HashMap<>();
            fields.put("current_password",cpass);
            fields.put("new_password",npass);
            fields.put("confirm_password",con_pass);
            // The token stored in MyData goes with the field map as the first argument of
            // postChangePassword.
            String token=appdata.getUserToken();
            Call<ChangepasswordM> call = apis.postChangePassword(token,fields);
            call.enqueue(new Callback<ChangepasswordM>() {
                @Override
                public void onResponse(Call<ChangepasswordM> call, Response<ChangepasswordM> response) {
                    // Any non-2xx status keeps the screen open with its typed values so the user
                    // can try again.
                    if(!response.isSuccessful()) {
                        loadingPanel.setVisibility(View.GONE);
                        Toast.makeText(ChangePassword.this, "Please try again later", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body is not read; any 2xx reply counts as success and closes the screen.
                    loadingPanel.setVisibility(View.GONE);
                    Toast.makeText(ChangePassword.this, "Password changed Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
                @Override
                public void onFailure(Call<ChangepasswordM> call, Throwable t) {
                    loadingPanel.setVisibility(View.GONE);
                    // On a transport failure the throwable's own message is shown instead of the
                    // generic text.
                    Toast.makeText(ChangePassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;

        Snackbar snackbar = Snackbar.make(rootlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Snackbar's own snackbar_text view is looked up to tint the message white.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }


    public void initToolbar() {
        // The blank title keeps the action bar from showing the activity label; the navigation
        // icon exists only after setDisplayHomeAsUpEnabled(true), so its tint must follow.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the toolbar outside the arrow opens HomeActivity while this screen stays
        // underneath.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ChangePassword.this,HomeActivity.class);
                startActivity(intent);
            }
        });

    }

}
