/*
 * Offers a choice between logging in and continuing as a guest. Continuing stores an empty user
 * token and opens HomeActivity in place of this screen.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrivo.aicrp.Bean.MyData;

public class ContinueGuestActivity extends AppCompatActivity {

    Button login_btn;
    Button continue_btn;
    private MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continueguest_activity);
        Window window = this.getWindow();
        // Both flags let the status bar color below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        appdata = new MyData(this);

        login_btn = findViewById(R.id.login_btn);
        continue_btn = findViewById(R.id.continue_btn);

        // LoginActivity opens on top of this screen, which stays on the back stack.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ContinueGuestActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is set to an empty string before HomeActivity starts.
                appdata.setUserToken("");
                Intent i = new Intent(ContinueGuestActivity.this, HomeActivity.class);
                // The clear flags are added to the home intent, and finish then removes this
                // screen so Back does not return to it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

            }
        });

    }
}
