/*
 * Shows the last step of the password reset: a full-screen dialog fragment that takes the new
 * password twice and posts it, together with the mobile number and OTP, to the reset endpoint. The
 * creator must fill mobile_no and otp before the button is pressed; ForgotPassword does this after
 * the OTP is verified. onCreateDialog builds the views, its own Retrofit client and the button
 * handlers, and reset_password runs the request. On an HTTP success the reply opens LoginActivity
 * and finishes the host activity.
 */
package com.jalrivo.aicrp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ResetpasswordM;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Forgotpasswordalert extends DialogFragment {
    /**
     * Captured in onCreateDialog so the request callbacks can show toasts, start LoginActivity and
     * finish the host.
     */
    Activity activity;
    ProgressDialog dialogp;
    String user;
    private RelativeLayout rootlayout, loadingPanel;
    private MyData appdata;
    private MyAppApis apis;

    EditText newpass,confom_pass;
    /**
     * Filled directly by the caller rather than read from arguments; reset_password sends them
     * unchanged.
     */
    String mobile_no,otp;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, or the request fails.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_custom);
        appdata = new MyData(getActivity());

        // api's interface
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apis = retrofit.create(MyAppApis.class);


        rootlayout = (RelativeLayout)dialog.findViewById(R.id.internet);
        loadingPanel = (RelativeLayout)dialog.findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        newpass  = (EditText)dialog.findViewById(R.id.newpass);
        TextView dialogTitle = (TextView)dialog.findViewById(R.id.title);
        dialogTitle.setBackgroundColor(Color.WHITE);
        confom_pass = (EditText)dialog.findViewById(R.id.conformpass);






        activity = getActivity();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is refused; otherwise both fields must be equal.
                if (newpass.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(),"enter new password",Toast.LENGTH_LONG).show();
                }
                else if (newpass.getText().toString().equals(confom_pass.getText().toString())) {
                    if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                        reset_password(newpass.getText().toString(),
                                confom_pass.getText().toString());
                    }
                    else {

                        // Anchored on the dialog's own R.id.ho layout with red text, not on the
                        // rootlayout field.
                        final RelativeLayout rootlayout = (RelativeLayout)dialog.findViewById(R.id.ho);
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
                        textView.setTextColor(Color.RED);
                        // Show snackbar
                        snackbar.show();
                    }
                }


                else {
                    Toast.makeText(getActivity(),"Password doesn't match",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Closes the dialog without sending anything.
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
   /**
    * Sends four form fields. The button handler has already made pass and con_pass equal, so both
    * carry the same value.
    */
   public void reset_password(String pass,String con_pass) {
       loadingPanel.setVisibility(View.VISIBLE);

       Map<String, String> fields = new HashMap<>();
       fields.put("mobile", mobile_no);
       fields.put("otp", otp);
       fields.put("password", pass);
       fields.put("confirm_password", con_pass);


       Call<ResetpasswordM> call = apis.postResetPassword(fields);
       call.enqueue(new Callback<ResetpasswordM>() {
           @Override
           public void onResponse(Call<ResetpasswordM> call, Response<ResetpasswordM> response) {
               // Only the HTTP status is checked; the ResetpasswordM body is not read.
               if (!response.isSuccessful()) {
                   loadingPanel.setVisibility(View.GONE);

                   Toast.makeText(activity, "Please try again later", Toast.LENGTH_SHORT).show();

                   return;
               }

               loadingPanel.setVisibility(View.GONE);
               Toast.makeText(activity, "Your Password has changed. Login now", Toast.LENGTH_LONG).show();
               Intent in = new Intent(activity,LoginActivity.class);
               // If LoginActivity is already in the task, the activities above it are cleared, and
               // the host screen is then finished explicitly.
               in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               activity.startActivity(in);
               activity.finish();

           }

           @Override
           public void onFailure(Call<ResetpasswordM> call, Throwable t) {
               loadingPanel.setVisibility(View.GONE);
               Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

           }
       });
    }




}
