/*
 * Shows one article chosen from a list passed in the launching Intent, and lets the user like it,
 * rate it, share it, open its comments or play its YouTube video. onCreate reads the list and
 * index, then fills in the title, the HTML body in a WebView, the optional image and the like and
 * rating state, and wires the click handlers. The like and submit handlers check connectivity
 * first and then post through Retrofit. Their callbacks update both the widgets and the shown item
 * in myList, so labels and stored counts agree while this screen is open. The embedded player is
 * set up only when the article type is "3".
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ArticleM.ArticleItems;
import com.jalrivo.aicrp.Model.Ratting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonArticles extends YouTubeBaseActivity {
    /**
     * Articles handed over by the launcher. Only the item at position is read, and the like and
     * rating callbacks write their results back into that same item.
     */
    private ArrayList<ArticleItems> myList;
    private MyData appdata;
    RelativeLayout toolbar;
    ImageView back;
    ImageView artimg;
    TextView articletitle,subtitle,like,share,comment,appname;
    private Button submit;
    TextView left,right,home;
    TextView rating;
    int articleId;
    int position;
    private RatingBar ratingBar;
    private RelativeLayout rootlayout;
    private LinearLayout ratingstarlay;
    String cat_name,sub_name,descrip,art_img,art_type;

    WebView description;
    Typeface fontAwesomeFont;
    String video;
    private String videoUrl,title;
    String videoId;
    YouTubePlayerView myYouTubePlayerView;
    /**
     * Assigned only when a freshly created player initializes successfully. It stays null for a
     * restored player or a failed initialization.
     */
    YouTubePlayer mYoutubePlayer;
    YouTubePlayer.OnInitializedListener mOnInitializedListener;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commontop);
        appdata = new MyData(this);
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window is not translucent and draws its own
        // system bar backgrounds, so both flags are set before the color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        // setStatusBarColor exists only from API 21. Any failure while applying it is printed and
        // otherwise ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The launcher must supply "mylist" and a "position" inside its bounds; otherwise the
        // reads below throw before any view is set up.
        myList = (ArrayList<ArticleItems>) getIntent().getSerializableExtra("mylist");
        position = getIntent().getExtras().getInt("position");
        title= getIntent().getExtras().getString("title");
        // Every server call and the Comments extras use the article id, while local updates to
        // myList use the list index.
        articleId = myList.get(position).getArticleId();
        cat_name=myList.get(position).getCategoryName();
        sub_name=myList.get(position).getArticleTitle();
        descrip=myList.get(position).getArticleDescription();
        art_img=myList.get(position).getArticleImage();
        art_type=myList.get(position).getArticleType();
        video=myList.get(position).getArticleVideo();
        toolbar=(RelativeLayout)findViewById(R.id.toolbar);
        back=(ImageView)findViewById(R.id.back);
        appname=(TextView)findViewById(R.id.title);
        // parseColor throws on a string it cannot read, so the stored app bar colors must be valid
        // color strings such as "#RRGGBB".
        appname.setTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        appname.setText("");
        like = findViewById(R.id.like);
        submit = findViewById(R.id.submit);
        submit.setText("Submit");
        submit.setBackgroundColor(Color.parseColor(appdata.getAppbar_bgclr()));submit.setTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        artimg=(ImageView)findViewById(R.id.artimg);

        articletitle = findViewById(R.id.about);
        subtitle  = findViewById(R.id.subtitle);
        description = findViewById(R.id.description);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        home=(TextView)findViewById(R.id.home);
        ratingstarlay=(LinearLayout)findViewById(R.id.ratingstar);
        ratingstarlay.setVisibility(View.GONE);
        comment = (TextView) findViewById(R.id.comment);
        rating = (TextView) findViewById(R.id.rating);
        share = (TextView) findViewById(R.id.share);
        ratingBar=(RatingBar)findViewById(R.id.ratingBar);
        // A trimmed likes count of exactly "0" shows the like glyph, and any other value shows the
        // liked glyph. The like handler compares against this label to decide whether to post, so
        // the two must stay in step.
        if(myList.get(position).getArticle_likes_count().trim().equalsIgnoreCase("0")){
            like.setText(getResources().getString(R.string.like));
        }else{
            like.setText(getResources().getString(R.string.liked));
        }
        // A rating count of "0" leaves the bar editable and the submit button visible. Any other
        // count shows the stored rating read-only and hides submit.
        if (myList.get(position).getArticle_rating_count().trim().equalsIgnoreCase("0")){
            submit.setVisibility(View.VISIBLE);
        }else{

            submit.setVisibility(View.GONE);
            ratingBar.setRating(myList.get(position).getArticle_rating());
            ratingBar.setEnabled(false);
        }

        myYouTubePlayerView=(YouTubePlayerView)findViewById(R.id.playvideo);
        myYouTubePlayerView.setVisibility(View.GONE);

        // The type comparison ignores case. For any value other than "3", the player view stays
        // hidden as set just above.
        if(art_type.equalsIgnoreCase("3")){
          PlayVideo(video);
        }


        articletitle.setText(title);
        subtitle.setText(sub_name);
        Typeface font = Typeface.createFromAsset(getAssets(), "Ramabhadra.ttf");
        subtitle.setTypeface(font);
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        rootlayout=(RelativeLayout)findViewById(R.id.internet);
        left.setText(getResources().getString(R.string.right_arrow));
        left.setTextColor(getResources().getColor(R.color.white));
        left.setTypeface(fontAwesomeFont);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        right.setText(getResources().getString(R.string.left_arrow));
        like.setTextColor(getResources().getColor(R.color.white));
        right.setTextColor(getResources().getColor(R.color.white));
        right.setTypeface(fontAwesomeFont);
        String mimeType = "text/html";
        // The style block declares a NATS font face loaded from the app's assets and is prepended
        // to the article HTML.
        String myCustomStyle = "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: NATS;" +
                "src: url(\"file:///android_asset/NATS.ttf\")" +
                "}" +
                "body,* {font color: #121212;}" +
                "</style>";

        // The body is wrapped in a left-to-right div, so text direction is fixed whatever the
        // content. The HTML is decoded as utf-8.
        description.loadDataWithBaseURL("", myCustomStyle + "<div style=\"direction:ltr\">" + descrip + "</div>", mimeType, "utf-8", null);
        like.setTypeface(fontAwesomeFont);
        home.setText(getResources().getString(R.string.home));
        home.setTextColor(getResources().getColor(R.color.white));
        home.setTypeface(fontAwesomeFont);
        // Only a null path hides the image. Otherwise the path is appended to BaseUrl.articleurl
        // and Glide loads and center-crops it into the view.
        if(art_img==null){
            artimg.setVisibility(View.GONE);
        }else{
            artimg.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseUrl.articleurl +art_img)
                    .centerCrop()
                    .into(artimg);
        }

        // The cast assumes the bar's progress drawable is a LayerDrawable with at least three
        // layers. Layers 1 and 2 get one tint and layer 0 gets another.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#e7c31b"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#e7c31b"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#c2c2c2"), PorterDuff.Mode.SRC_ATOP);
        // The rating label only toggles the star panel. Every other action handler hides the panel
        // before it does its own work.
        rating.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(ratingstarlay.getVisibility()==View.VISIBLE){
                    ratingstarlay.setVisibility(View.GONE);
                } else {
                    ratingstarlay.setVisibility(View.VISIBLE);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Starts HomeActivity on top of this screen without finishing it.
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratingstarlay.setVisibility(View.GONE);
                Intent intent= new Intent(CommonArticles.this,HomeActivity.class);
                startActivity(intent);
            }
        });
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The rating is sent as the text form of the bar's float, e.g. 3.5f becomes "3.5",
                // which postRating parses back on success. The panel is hidden as soon as the
                // request is queued, before any result arrives.
                if (InternetConnet.InternetConnection.checkConnection(CommonArticles.this)) {

                    postRating(String.valueOf(articleId), String.valueOf(ratingBar.getRating()));
                    ratingstarlay.setVisibility(View.GONE);
                } else {
                    nointernet();
                }
            }
        });
        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnet.InternetConnection.checkConnection(CommonArticles.this)) {

                    // After a successful like, PostView swaps the label to the liked glyph. A
                    // second tap then lands in the else branch and shows a toast instead of
                    // posting again.
                    if (like.getText().equals(getResources().getString(R.string.like))){
                        PostView(String.valueOf(articleId), "like");
                    }else {
                        Toast.makeText(CommonArticles.this,"already liked",Toast.LENGTH_SHORT).show();
                    }

                    ratingstarlay.setVisibility(View.GONE);
                } else {
                    nointernet();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratingstarlay.setVisibility(View.GONE);
                // Shares fixed plain text through a system chooser with an empty title.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Will update soon");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "app_info");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        });
        comment.setText("Comments");
        comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratingstarlay.setVisibility(View.GONE);
                Intent intent= new Intent(CommonArticles.this,Comments.class);
                // Both extras carry the article id, not the list index.
                intent.putExtra("art_position",articleId);
                intent.putExtra("art_id",articleId);
                startActivity(intent);
            }
        });

    }







    private void PlayVideo(String video) {
        myYouTubePlayerView.setVisibility(View.VISIBLE);
        videoUrl=video;
        // keep only the video id from a watch URL
        videoId =videoUrl.replace("https://www.youtube.com/watch?v=", "");

        mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A video is loaded only into a freshly created player; a restored player keeps its
                // own state.
                if(!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    // A failing loadVideo is printed and swallowed. The player reference is still
                    // kept.
                    try{
                        youTubePlayer.loadVideo(videoId);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    mYoutubePlayer = youTubePlayer;
                }
            }
            // Initialization failure does nothing, so the view stays visible with no video loaded.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
        myYouTubePlayerView.initialize(YoutubeConfig.getApiKey(), mOnInitializedListener);

    }

    /**
     * Shows a long Snackbar on rootlayout, which is assigned in onCreate, and recolors its message
     * by looking up the snackbar_text view inside it.
     */
    private void nointernet() {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar
                .make(rootlayout, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Builds a fresh Retrofit client on every call. The action "like" posts to postlike and any
     * other value posts to postview, but only a successful like changes anything on screen. An
     * empty device id is sent as "Not Available".
     */
    private void PostView(String art_id, final String action) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyAppApis apis = retrofit.create(MyAppApis.class);


        Map<String, String> fields = new HashMap<>();

        fields.put("article_id", art_id);
        fields.put("device_id", (!appdata.getDevice_id().equalsIgnoreCase("")) ? appdata.getDevice_id() :
                "Not Available");


        final Call<Ratting> call;
        if (action.equalsIgnoreCase("like")) {
            call = apis.postlike(fields);
        } else {
            call = apis.postview(fields);
        }

        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the widgets can be touched directly.
        call.enqueue(new Callback<Ratting>() {
            @Override
            public void onResponse(Call<Ratting> call, Response<Ratting> response) {
                // A non-2xx response leaves the label as it was, so the user can tap like again.
                if (!response.isSuccessful()) {

                    Toast.makeText(CommonArticles.this, "Please try again later", Toast.LENGTH_SHORT).show();


                    return;
                }


                try {

                    if (action.equalsIgnoreCase("like")) {
                        like.setText(getResources().getString(R.string.liked));
                        like.setTypeface(fontAwesomeFont);
                        Toast.makeText(CommonArticles.this, "Liked", Toast.LENGTH_SHORT).show();
                        // Writing "1" keeps the list item consistent with the liked label,
                        // matching the "0" test made in onCreate.
                        myList.get(position).setArticle_likes_count("1");
                    }


                } catch (Exception e) {
                    Toast.makeText(CommonArticles.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onFailure(Call<Ratting> call, Throwable t) {

                Toast.makeText(CommonArticles.this, "Please try again later", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Posts the article id, the rating text and the device id, falling back to "Not Available" as
     * in PostView. A successful response stores the rating in the list item and hides submit.
     */
    private void postRating(String art_id, final String rate) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyAppApis apis = retrofit.create(MyAppApis.class);


        Map<String, String> fields = new HashMap<>();

        fields.put("article_id", art_id);
        fields.put("rating", rate);

        fields.put("device_id", (!appdata.getDevice_id().equalsIgnoreCase("")) ? appdata.getDevice_id() :
                "Not Available");
        final Call<Ratting> call = apis.postRating(fields);
        call.enqueue(new Callback<Ratting>() {
            @Override
            public void onResponse(Call<Ratting> call, Response<Ratting> response) {
                if (!response.isSuccessful()) {

                    Toast.makeText(CommonArticles.this, "Please try again later", Toast.LENGTH_SHORT).show();


                    return;
                }

                try {

                    Toast.makeText(CommonArticles.this, "Ratted Successfully", Toast.LENGTH_SHORT).show();


                    // Parses back the text made from the bar's float. Setting the count to "1"
                    // marks the item as rated for the check in onCreate.
                    myList.get(position).setArticle_rating(Float.parseFloat(rate));
                    myList.get(position).setArticle_rating_count("1");
                    ratingBar.setRating(myList.get(position).getArticle_rating());


                } catch (Exception e) {
                    Toast.makeText(CommonArticles.this, "Please try again later", Toast.LENGTH_SHORT).show();

                }

                // Submit is hidden after any successful response, even when the block above failed
                // and showed the retry toast.
                submit.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Ratting> call, Throwable t) {

                // On transport failure the toast shows the exception's own message.
                Toast.makeText(CommonArticles.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }


}
