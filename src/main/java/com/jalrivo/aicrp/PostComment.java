/*
 * Collects a name, email and comment for one article and posts them to the server. The submit
 * button checks the three fields in order and then the connection. Only then does it call
 * postComment, which shows the loading panel while an asynchronous Retrofit call runs and hides it
 * again on every outcome. Only a successful HTTP status closes the screen. A failed status or a
 * network error keeps the form and its text, so the user can submit again.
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
import com.jalrivo.aicrp.Model.CommentM;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Posts a comment (name, email, comment) on the article whose id comes in the int extra
 * "arrticle_id". Success closes the screen, so Comments shows the new comment when it loads again.
 */
public class PostComment extends AppCompatActivity {
    EditText name_etv, email_etv, comment_etv;
    Button submit;
    int art_id;
    private RelativeLayout loadingPanel;
    private RelativeLayout rootlayout;
    private Toolbar toolbar;
    private MyData appdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_comment);
        // appdata must exist before initToolbar runs, because the toolbar reads its background and
        // text colours from it.
        appdata = new MyData(this);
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
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        // The panel stays hidden until postComment starts a request.
        loadingPanel.setVisibility(View.GONE);
        // This layout is the view the no-internet Snackbar is attached to.
        rootlayout = (RelativeLayout) findViewById(R.id.internet);
        // The key is spelled "arrticle_id", as Comments puts it.
        art_id = getIntent().getExtras().getInt("arrticle_id");
        name_etv = (EditText) findViewById(R.id.name);
        email_etv = (EditText) findViewById(R.id.email);
        comment_etv = (EditText) findViewById(R.id.comment);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first empty field, so one tap shows at most one toast.
                // The text is not trimmed, so a field holding only spaces passes.
                if (name_etv.getText().toString().isEmpty()) {
                    Toast.makeText(PostComment.this, "enter name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (email_etv.getText().toString().isEmpty()) {
                    Toast.makeText(PostComment.this, "enter email", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (comment_etv.getText().toString().isEmpty()) {
                    Toast.makeText(PostComment.this, "enter comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a connection nothing is sent, and the typed text stays in the fields.
                if (InternetConnet.InternetConnection.checkConnection(PostComment.this)) {
                    postComment(name_etv.getText().toString(), email_etv.getText().toString(), comment_etv.getText().toString());
                } else {
                    nointernet();
                }
            }
        });
        initToolbar();
    }

    private void postComment(String name, String email, String comment) {
        loadingPanel.setVisibility(View.VISIBLE);
        // A new Retrofit instance is built for each post. It sends to BaseUrl.baseurl and parses
        // the reply with Gson into CommentM.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis apis = retrofit.create(MyAppApis.class);
        // The map holds only strings, so the int id is sent in decimal text form: art_id 42 goes
        // out as "42".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("article_id", String.valueOf(art_id));
        paramsMap.put("name", name);
        paramsMap.put("email", email);
        paramsMap.put("comment", comment);
        Call<CommentM> call = apis.postComments(paramsMap);
        call.enqueue(new Callback<CommentM>() {
            @Override
            public void onResponse(Call<CommentM> call, Response<CommentM> response) {
                // The panel is hidden before either branch, so it cannot stay on after a reply.
                loadingPanel.setVisibility(View.GONE);
                // Only the HTTP status decides the outcome; the CommentM body is never read.
                if (!response.isSuccessful()) {
                    Toast.makeText(PostComment.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(PostComment.this, "Comment Posted Successfully", Toast.LENGTH_SHORT).show();
                // Finishing returns to the screen that started this one.
                finish();
            }

            @Override
            public void onFailure(Call<CommentM> call, Throwable t) {
                // A network or parsing failure arrives here. The form stays filled so the same
                // comment can be resent.
                loadingPanel.setVisibility(View.GONE);
                Toast.makeText(PostComment.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a long Snackbar on rootlayout. It recolours the text white by looking up the
     * Snackbar's own text view through the Material library's R.id.snackbar_text.
     */
    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar.make(rootlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The stored app-bar colours go through Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse, such as a name it does not know. The
        // stored values must therefore be colour strings like "#1E88E5".
        toolbar.setBackgroundColor(Color.parseColor(appdata.getAppbar_bgclr()));
        toolbar.setTitleTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        setTitle("Post Comment");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted with the same stored text colour as the title, so the two
        // match.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(appdata.getAppbar_txtclr()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any tap on the toolbar outside the back arrow opens HomeActivity, while this screen
        // stays on the back stack.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostComment.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
