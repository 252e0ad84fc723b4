package com.jalrivo.aicrp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.Bean.MyData;

/**
 * The launcher. Shows the stored splash text and image, then opens HomeActivity for a logged-in
 * user and ContinueGuestActivity for anyone else.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME = 2000;
    private TextView splash_text;
    private ImageView splash_image;
    private MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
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
        appdata = new MyData(this);
        splash_text = findViewById(R.id.splash_text);
        splash_image = findViewById(R.id.splash_image);

        // The splash values are stored by APP from the config call, which may still be running on
        // the very first start; then the screen shows what an earlier start stored.
        splash_text.setText(appdata.getSplash_text());
        Glide.with(this).load(BaseUrl.splashurl + appdata.getSplash_image()).into(splash_image);

        // Every list reads the language flag and the device id; nothing else sets a first value.
        if (appdata.getEnabled_telugu_flag().isEmpty()) {
            appdata.setEnabled_telugu_flag("english");
        }
        if (appdata.getDevice_id().isEmpty()) {
            appdata.setDevice_id(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                if (appdata.getUserLogin().equalsIgnoreCase("1")) {
                    i = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                    i = new Intent(SplashActivity.this, ContinueGuestActivity.class);
                }
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME);
    }
}
