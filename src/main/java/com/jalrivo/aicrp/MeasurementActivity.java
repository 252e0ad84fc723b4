/*
 * Reads a weight and a height from two text fields and shows the body mass index when Calculate is
 * tapped. The height is taken in centimetres and divided by 100 before squaring. Each field goes
 * through readValue, so an empty or non-numeric entry becomes 0 and is rejected by the same check
 * as zero or negative input. The department and module names come from the starting intent. The
 * home icon and the toolbar both lead back to HomeActivity.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

/**
 * BMI calculator, opened by module type "M" (SectionItemAdapter) and by ModulesActivity's BMI
 * shortcut with the extras department_name and module_name, shown as headers. BMI is the weight
 * in kg over the square of the height in metres, shown with one decimal.
 */
public class MeasurementActivity extends AppCompatActivity {

    private Toolbar toolbar;
    EditText weight_etv, height_etv;
    Button calculate;
    TextView title, module_title, home_icon, bmi_result;
    String deparment_name, module_name;
    Typeface fontAwesomeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measurement_activity);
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

        // The starting intent must carry extras, since getExtras() returns null without them and
        // this call would then throw.
        deparment_name = getIntent().getExtras().getString("department_name");
        module_name = getIntent().getExtras().getString("module_name");

        home_icon = (TextView) findViewById(R.id.home1);
        title = (TextView) findViewById(R.id.title);
        module_title = (TextView) findViewById(R.id.module_name);
        title.setText(deparment_name);
        module_title.setText(module_name);

        // The home string is drawn as a glyph from this icon font, so the font must be set on the
        // same view that shows the string.
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        home_icon.setText(getResources().getString(R.string.home));
        home_icon.setTypeface(fontAwesomeFont);
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MeasurementActivity.this, HomeActivity.class);
                // CLEAR_TASK together with CLEAR_TOP makes HomeActivity the new root, dropping
                // this screen and everything below it; finish() also ends this instance.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        weight_etv = (EditText) findViewById(R.id.weight);
        height_etv = (EditText) findViewById(R.id.height);
        bmi_result = (TextView) findViewById(R.id.bmi_result);
        calculate = (Button) findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight is checked before height is read, so only the first bad field is reported
                // in a toast.
                double weight = readValue(weight_etv);
                if (weight <= 0) {
                    Toast.makeText(MeasurementActivity.this, "enter valid weight", Toast.LENGTH_SHORT).show();
                    return;
                }
                double height = readValue(height_etv);
                // The guard also keeps a zero height from reaching the division below.
                if (height <= 0) {
                    Toast.makeText(MeasurementActivity.this, "enter valid height", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: 70 kg and 175 cm give 1.75 m, 1.75 × 1.75 = 3.0625, 70 / 3.0625 ≈
                // 22.857, shown as "BMI : 22.9".
                double metres = height / 100;
                double bmi = weight / (metres * metres);
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language
                // is.
                bmi_result.setText("BMI : " + String.format(Locale.ENGLISH, "%.1f", bmi));
            }
        });
        initToolbar();
    }

    /**
     * An empty field, or one that is not a number, counts as 0.
     */
    private double readValue(EditText editText) {
        try {
            // trim() lets entries with surrounding spaces, such as " 70 ", parse.
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The title is blanked so only the layout's own headers show. The up arrow just finishes this
     * screen. A tap elsewhere on the toolbar starts HomeActivity with no flags, so it lands on top
     * of the current stack. The navigation icon only exists after setDisplayHomeAsUpEnabled(true),
     * so the tint has to follow that call.
     */
    public void initToolbar() {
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
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeasurementActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
