/*
 * Shows the articles of one subcategory as swipeable pages, with a toolbar and a bottom bar for
 * rating, liking, sharing and opening comments. onCreate parses the article list from the
 * launching intent, opens the pager at the requested article, records a view and starts a YouTube
 * video or audio track when that article's type calls for one. Each page change repeats that work
 * for the newly selected article. Views, likes and ratings go to the server through Retrofit, and
 * successful likes and ratings are written back into the shared in-memory article list so later
 * page visits show them. One MediaPlayer, created in audioviews, is reused for every audio article
 * and released in onDestroy.
 */
package com.jalrivo.aicrp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.jalrivo.aicrp.Addapters.IndividualArticlePagerAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.InternetConnet.InternetConnection;
import com.jalrivo.aicrp.Model.Ratting;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticleItems;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends YouTubeBaseActivity because the YouTube player API's YouTubePlayerView can only be
 * initialized inside that activity type.
 */
public class IndividualArticle extends YouTubeBaseActivity

{

    TextView home,hometv,rating,comment,share,like,arrow,left,right,appname,articletitle,a1,a2;
    ViewPager viewPager;
    RelativeLayout toolbar;
    ImageView back;
    SubCatArticles subCatArticles;
    /**
     * Index of the subcategory inside the parsed SubCatArticles, taken from the intent extra
     * "position".
     */
    private int position;
    /**
     * pos is the pager index that the listeners and audio callbacks act on, refreshed from the
     * pager before most uses; artposition is the article index the pager opens at.
     */
    int pos,artposition;
    private Toolbar toolbar1;
    private RatingBar ratingBar;
    private Button submit;
    private LinearLayout ratingstarlay;
    private ImageView imagePlayPause;
    LinearLayout audioPlayerLayout;
    private MediaPlayer mediaPlayer;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime, textTotalTime;
    /**
     * Created when the activity is constructed on the main thread, so the seek bar updater it
     * posts runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last audio URL or YouTube URL, whichever of prepareMediaPlayer or PlayVideo ran
     * most recently.
     */
    private String mediaUrl;
    private MyData appdata;


    //Youtube

    YouTubePlayerView myYouTubePlayerView;
    YouTubePlayer.OnInitializedListener  mOnInitializedListener;
    /**
     * Articles of the selected subcategory, backing both the pager adapter and every per-page
     * action; like and rating results are stored back into these items.
     */
    List<SubCatArticleItems> artlist;
    YouTubePlayer mYoutubePlayer;
    private Typeface fontAwesomeFont ;
    /**
     * Read by the player's initialization callback, which fires after PlayVideo returns, so it
     * must hold the id of the video to load.
     */
    String videoId;

    private RelativeLayout rootlayout;



    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.bottomlayout);

        appdata=new MyData(this);


        //Set the status bar color code starts

        Window window = this.getWindow();
        // A status bar colour only takes effect when the window draws the system bar backgrounds
        // and is not translucent, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            }catch (Exception e){ e.printStackTrace();}
        }


        //status bar code end
        toolbar=(RelativeLayout)findViewById(R.id.toolbar);
        back=(ImageView)findViewById(R.id.back);

        appname = (TextView) findViewById(R.id.title);
        appname.setTextColor(Color.parseColor(appdata.getAppbar_txtclr()));
        audioPlayerLayout =  findViewById(R.id.audioplayer_layout);
        audioPlayerLayout.setVisibility(View.GONE);



        Gson gson = new Gson();
        // The article tree comes from the caller as a JSON string and is rebuilt with Gson, the
        // same library the Retrofit converter uses.
        subCatArticles =gson.fromJson(getIntent().getStringExtra("myjsonlist"),SubCatArticles.class);
        position =getIntent().getExtras().getInt("position");
        artposition =getIntent().getExtras().getInt("artposition");
        String subcat_name=getIntent().getExtras().getString("subcat_name");

        articletitle=(TextView)findViewById(R.id.about);
        hometv=(TextView)findViewById(R.id.home1);
        arrow=(TextView)findViewById(R.id.arrow);
        arrow.setText(getResources().getString(R.string.arrow));

        fontAwesomeFont = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        arrow.setTypeface(fontAwesomeFont);
        arrow.setTextColor(getResources().getColor(R.color.white));

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootlayout =  findViewById(R.id.internet);
        myYouTubePlayerView = findViewById(R.id.playvideo);
        myYouTubePlayerView.setVisibility(View.GONE);

        articletitle.setText(subcat_name);
        Typeface font = Typeface.createFromAsset(getAssets(), "Ramaraja-Regular.ttf");
        articletitle.setTypeface(font);

        hometv.setText(R.string.home);
        hometv.setTypeface(fontAwesomeFont);
        hometv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(IndividualArticle.this,HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK  );
                startActivity(i);
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPage);


        // Index chain: the subcategory at position, then its article list; the starting article
        // index artposition must fall inside that list.
        artlist =subCatArticles.getSubCategories().get(position).getArticles();
        viewPager.setAdapter(new IndividualArticlePagerAdapter(this, artlist));
        // The page change listener is registered later, so this initial selection does not reach
        // onPageSelected; the view post and media setup for the first page happen directly below
        // instead.
        viewPager.setCurrentItem(artposition);

        // Reads back the pager's actual current item and uses it as the starting index for the
        // view post and media setup.
        pos = viewPager.getCurrentItem();
        if (InternetConnection.checkConnection(IndividualArticle.this))
        {
            PostView(String.valueOf(artlist.get(pos).getArticleId()),"views",21);
        }
        else
        {
            nointernet();
        }

                // Type "3" is handled as a YouTube article; PlayVideo makes the player view
                // visible again after it is hidden here.
                if(artlist.get(pos).getArticleType().equalsIgnoreCase("3"))
                {
                    //Youtube Play
                    myYouTubePlayerView.setVisibility(View.GONE);
                    PlayVideo(pos);
                }
                // Must run before any page change, because it creates the MediaPlayer that
                // prepareMediaPlayer reuses; it also starts audio when the first article is of
                // type "4".
                audioviews();

        a1= (TextView) findViewById(R.id.a1);
        a2= (TextView) findViewById(R.id.a2);

        submit= (Button) findViewById(R.id.submit);
        left= (TextView) findViewById(R.id.left);
        right= (TextView) findViewById(R.id.right);
        home= (TextView) findViewById(R.id.home);

        ratingstarlay = (LinearLayout) findViewById(R.id.ratingstar);
        ratingstarlay.setVisibility(View.GONE);
        comment= (TextView) findViewById(R.id.comment);
        rating= (TextView) findViewById(R.id.rating);
        share= (TextView) findViewById(R.id.share);
        like= (TextView) findViewById(R.id.like);

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Will update soon");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "app_info");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,""));
            }
        });
        submit.setBackgroundColor(Color.parseColor(appdata.getAppbar_bgclr()));
        submit.setTextColor(Color.parseColor(appdata.getAppbar_txtclr()));

        left.setText(getResources().getString(R.string.right_arrow));

        // A likes count of "0" (after trimming) shows the like label, and any other value shows
        // the liked label; the like click handler relies on this label text to block a second
        // like.
        if (artlist.get(artposition).getArticleLikesCount().trim().equalsIgnoreCase("0"))
        {
            like.setText(getResources().getString(R.string.like));
        }
        else {
            like.setText(getResources().getString(R.string.liked));
        }

        left.setTextColor(getResources().getColor(R.color.white));
        left.setTypeface(fontAwesomeFont);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);

        right.setText(getResources().getString(R.string.left_arrow));
        right.setTextColor(getResources().getColor(R.color.white));
        like.setTextColor(getResources().getColor(R.color.white));

        right.setTypeface(fontAwesomeFont);
        like.setTypeface(fontAwesomeFont);

        home.setText(getResources().getString(R.string.home));
        home.setTextColor(getResources().getColor(R.color.white));
        home.setTypeface(fontAwesomeFont);



        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        a1.setText(getResources().getString(R.string.left_arrow));
        a2.setText(getResources().getString(R.string.right_arrow));

        a1.setTypeface(fontAwesomeFont);
        a2.setTypeface(fontAwesomeFont);

        // RatingBar's progress drawable holds three layers: the empty-star background (0),
        // secondary progress (1) and filled progress (2). Layers 1 and 2 get one tint and the
        // background another.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#e7c31b"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#e7c31b"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#c2c2c2"), PorterDuff.Mode.SRC_ATOP);

        // Steps back one page; on the first page the same button closes this screen instead.
        a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( viewPager.getCurrentItem() != 0)
                {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                else
                {
                    finish();
                }
            }
        });
        a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward one page while the current index is below the adapter count.
                if( viewPager.getCurrentItem() < viewPager.getAdapter().getCount() )
                {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });


        rating.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pos = viewPager.getCurrentItem();

                // A rating count of 0 leaves the article open to rating, so the bar is editable
                // and submit is shown; otherwise the stored rating is displayed read-only.
                if(artlist.get(pos).getArticleRatingCount()==0)
                {

                    submit.setVisibility(View.VISIBLE);
                    ratingBar.setEnabled(true);
                }
                else
                {
                    // Prefers the first entry of the article's rating list; when that list is
                    // empty it falls back to the numeric rating count, which postRating also
                    // overwrites locally after a successful submit.
                    if(artlist.get(pos).getArticleRating().size()==0)
                        ratingBar.setRating(Float.parseFloat(String.valueOf(artlist.get(pos).getArticleRatingCount())));
                    else
                        ratingBar.setRating(Float.parseFloat(String.valueOf(artlist.get(pos).getArticleRating().get(0).getRating())));
                    submit.setVisibility(View.GONE);
                    ratingBar.setEnabled(false);
                }

                // The same button both opens and closes the rating panel, so a second tap hides
                // it.
                if(ratingstarlay.getVisibility() == View.VISIBLE)
                {
                    ratingstarlay.setVisibility(View.GONE);
                }
                else {
                    ratingstarlay.setVisibility(View.VISIBLE);
                }

            }
        });
        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(IndividualArticle.this))
                {
                    pos = viewPager.getCurrentItem();
                    // Compares the visible label with the liked string, which is set whenever the
                    // current article's stored likes count is not "0" or a like post succeeds.
                    if (like.getText().equals(getResources().getString(R.string.liked))) {
                        Toast.makeText(IndividualArticle.this, "Already Liked", Toast.LENGTH_SHORT).show();

                    } else {
                        PostView(String.valueOf(artlist.get(pos).getArticleId()), "like", pos);

                    }

                }
                else
                {
                    nointernet();
                }

            }
        });
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratingstarlay.setVisibility(View.GONE);

                Intent intent = new Intent(IndividualArticle.this,HomeActivity.class);
                startActivity(intent);

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(IndividualArticle.this)) {
                    pos = viewPager.getCurrentItem();
                    // The bar's float value is sent as text, so a rating of three and a half stars
                    // is posted as "3.5".
                    postRating(artlist.get(pos).getArticleId(), pos, String.valueOf(ratingBar.getRating()));
                    ratingstarlay.setVisibility(View.GONE);
                }
                else
                {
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

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Will update soon");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "app_info");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,""));


            }
        });
        comment.setText("Comments");

        comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ratingstarlay.setVisibility(View.GONE);
                pos = viewPager.getCurrentItem();
                Intent i =new Intent(IndividualArticle.this,Comments.class);

                // Passes the whole article item along with its id, so the comments screen gets
                // both without another lookup.
                i.putExtra("art_position",artlist.get(pos));
                i.putExtra("art_id",artlist.get(pos).getArticleId());

                startActivity(i);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Runs for every page selection after onCreate. When offline, only the snackbar
            // appears, and the like label and media from the previous page remain as they were.
            public void onPageSelected(int position) {

                if (InternetConnection.checkConnection(IndividualArticle.this))
                {

                    ratingstarlay.setVisibility(View.GONE);
                    pos = viewPager.getCurrentItem();
                    if (artlist.get(pos).getArticleLikesCount().trim().equalsIgnoreCase("0")) {
                        like.setText(getResources().getString(R.string.like));
                        like.setTypeface(fontAwesomeFont);
                    } else {
                        like.setText(getResources().getString(R.string.liked));
                        like.setTypeface(fontAwesomeFont);

                    }

                    // Both players are hidden first so at most the one matching the new article's
                    // type is shown again below.
                    myYouTubePlayerView.setVisibility(View.GONE);
                    audioPlayerLayout.setVisibility(View.GONE);
                    if (artlist.get(pos).getArticleType().equalsIgnoreCase("3")) {
                        //Youtube Play
                        PlayVideo(pos);
                    }
                    if (artlist.get(pos).getArticleType().equalsIgnoreCase("4")) {
                        //Audio Play
                        prepareMediaPlayer(pos);

                    }

                    // Every selected page records a view; only the like path of PostView reads the
                    // index argument.
                    PostView(String.valueOf(artlist.get(pos).getArticleId()),"views",21);
                }
                else
                {
                    nointernet();
                }

            }
            public void onPageScrollStateChanged(int state) {}
        });

            }

    /**
     * Looks up the audio controls, creates the single MediaPlayer and installs its listeners. The
     * seek bar works in percent from 0 to 100, and the updater runnable keeps it in step with
     * playback while audio plays.
     */
    public void audioviews(){

        imagePlayPause = findViewById(R.id.imagePlayPause);
        textCurrentTime = findViewById(R.id.textcurrentTime);
        textTotalTime = findViewById(R.id.textTotalTime);
        playerSeekBar = findViewById(R.id.playerseekbar);

        mediaPlayer = new MediaPlayer();
        playerSeekBar.setMax(100);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater so the seek bar stops; starting calls
                // updateSeekBar, which reposts itself every second while the player reports it is
                // playing.
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer.pause();
                    imagePlayPause.setImageResource(R.drawable.ic_play);

                } else {
                    mediaPlayer.start();
                    imagePlayPause.setImageResource(R.drawable.ic_pause);
                    updateSeekBar();

                }
            }
        });
        // The article index pos was set in onCreate before this call, so this prepares audio for
        // the opening article when it is of type "4".
        if(artlist.get(pos).getArticleType().equalsIgnoreCase("4"))
        {
            //Audio Play
            prepareMediaPlayer(pos);

        }


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                SeekBar seekBar = (SeekBar) v;
                // Maps the 0 to 100 progress back to milliseconds using integer division. For a
                // duration of 120000 ms and progress 25, this is 1200 × 25 = 30000 ms.
                int playPosition = (mediaPlayer.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer.seekTo(playPosition);
                textCurrentTime.setText(milliSecondsToTimer(mediaPlayer.getCurrentPosition()));
                // Returning false leaves the touch unconsumed, so the SeekBar still handles the
                // drag itself.
                return false;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percent fits the 0 to 100 scale set by setMax(100), so it is drawn
                // directly as secondary progress.
                playerSeekBar.setSecondaryProgress(percent);

            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Controls disabled in prepareMediaPlayer are enabled only here, once prepareAsync
                // has finished and the duration is known.
                textTotalTime.setText(milliSecondsToTimer(mediaPlayer.getDuration()));
                imagePlayPause.setEnabled(true);
                playerSeekBar.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.ic_play);
                textCurrentTime.setText("0:00");
                textTotalTime.setText("0:00");
                // After playback ends, the player is reset and the same article's track is
                // prepared again so it can be replayed from the start.
                mediaPlayer.reset();
                prepareMediaPlayer(pos);
            }
        });
    }


    //Mediaplayer Code Start From Here

    private void prepareMediaPlayer(int artposition) {
        // Expects mediaPlayer to exist already, which audioviews guarantees by creating it in
        // onCreate before the page listener is registered.
        audioPlayerLayout.setVisibility(View.VISIBLE);

        mediaUrl = BaseUrl.audiofileurl +artlist.get(artposition).getArticleAudio();
        try {
            mediaPlayer.reset();
            imagePlayPause.setImageResource(R.drawable.ic_play);
            // Play and seek stay disabled until onPrepared fires, so no start or seek reaches a
            // player that is still preparing.
            imagePlayPause.setEnabled(false);
            playerSeekBar.setEnabled(false);
            mediaPlayer.setDataSource(mediaUrl);
            // prepareAsync returns at once and reports success through onPrepared, or failure
            // through onError. Exceptions thrown before this point, such as from setDataSource,
            // show the toast in the catch block.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each run calls updateSeekBar, which schedules the next run only while playing, then shows
     * the current position. The loop ends by itself after a pause or when playback completes.
     */
    private Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            long currentPosition = mediaPlayer.getCurrentPosition();
            textCurrentTime.setText(milliSecondsToTimer(currentPosition));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer.isPlaying()) {
            // Progress is the played fraction times 100. At 30000 ms of a 120000 ms track, this is
            // 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Formats a millisecond count as [h:]m:ss, zero-padding seconds only. For example, 65000 gives
     * "1:05", and 3725000 gives hours 1, minutes 2 and seconds 5, so "1:2:05".
     */
    private String milliSecondsToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Hours come from whole 3600000 ms blocks; minutes and seconds come from the remainder
        // inside the current hour.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Single-digit seconds get a leading zero so 5 seconds prints as "05".
        if (seconds < 10) {
            secondsString = "0" + seconds;

        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending updater is removed before the player is released, so it never queries a
        // released MediaPlayer.
        handler.removeCallbacks(updater);
        mediaPlayer.release();
    }

    /**
     * Shows the YouTube view and initializes it with a new listener each call. The player loads
     * the video only on a fresh, non-restored initialization, and keeps the player reference in
     * mYoutubePlayer.
     */
    private void PlayVideo(int artposition) {
        myYouTubePlayerView.setVisibility(View.VISIBLE);
         mediaUrl = artlist.get(artposition).getArticleVideo();
         videoId= mediaUrl.replace("https://www.youtube.com/watch?v=","");
         mOnInitializedListener = new YouTubePlayer.OnInitializedListener()
         {
             @Override
             public void onInitializationSuccess(YouTubePlayer.Provider provider,final YouTubePlayer youTubePlayer, boolean wasRestored)
             {
                 // A restored player keeps its earlier state, so the video is loaded only when
                 // wasRestored is false.
                 if (!wasRestored)
                 {

                     youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                     try
                     {
                         youTubePlayer.loadVideo(videoId);
                     }
                     catch(Exception e)
                     {
                         e.printStackTrace();
                     }
                     mYoutubePlayer = youTubePlayer;
                 }
             }

             @Override
             public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
             {

             }
         };
         // Initialization is asynchronous; the result arrives through mOnInitializedListener,
         // which reads videoId at that time.
         myYouTubePlayerView.initialize(YoutubeConfig.getApiKey(), mOnInitializedListener);
    }

    private void nointernet()
    {
        String message = "Sorry! Not connected to internet";
        int color = Color.WHITE;
        Snackbar snackbar = Snackbar
                .make(rootlayout, message, Snackbar.LENGTH_LONG);
        // The snackbar's message view is found by its standard snackbar_text id so its text can be
        // set to white.
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Posts the article id, rating text and device id. On success, writes the rating into the
     * local article at pos so the next rating tap shows it read-only instead of offering submit
     * again.
     */
    private void postRating(int art_id, final int pos, final String rate)
    {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis apis = retrofit.create(MyAppApis.class);

        Map<String, String> field = new HashMap();
        field.put("article_id",String.valueOf(art_id));
        field.put("rating",rate);
        // An empty stored device id is sent as "Not Available", so the field is never posted
        // blank.
        field.put("device_id",(!appdata.getDevice_id().equalsIgnoreCase(""))?appdata.getDevice_id():"Not Available");
        Call<Ratting> call = apis.postRating(field);
        call.enqueue(new Callback<Ratting>() {
            @Override
            public void onResponse(Call<Ratting> call, Response<Ratting> response)
            {
                if(!response.isSuccessful())
                {
                    Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                try
                {

                    // Parses the string that was sent, so "3.5" becomes 3.5. A parse failure falls
                    // through to the retry toast below.
                    artlist.get(pos).setArticleRatingCount(Double.parseDouble(rate));
                    Toast.makeText(IndividualArticle.this, "Ratted Successfully", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Ratting> call, Throwable t)
            {
                Toast.makeText(IndividualArticle.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Builds a Retrofit client per call and posts either a like or a view for the article,
     * depending on action. Only a successful like changes the screen or the local list.
     */
    private void PostView(String art_id, final String action, final int like_pos)
    {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis apis = retrofit.create(MyAppApis.class);

        Map<String, String> field = new HashMap();
        field.put("article_id",art_id);
        field.put("device_id",(!appdata.getDevice_id().equalsIgnoreCase(""))?appdata.getDevice_id():"Not Available");
        Call<Ratting> call;
        // Any action other than "like", compared case-insensitively, is sent as a view.
        if(action.equalsIgnoreCase("like")){  call = apis.postlike(field); }
        else
        {   call = apis.postview(field); }
        call.enqueue(new Callback<Ratting>() {
            @Override
            public void onResponse(Call<Ratting> call, Response<Ratting> response)
            {
                if(!response.isSuccessful())
                {
                    Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                try
                {
                    // View posts end silently on success; only likes update the label and the
                    // local article.
                    if(action.equalsIgnoreCase("like"))
                    {
                        Toast.makeText(IndividualArticle.this, "Liked", Toast.LENGTH_SHORT).show();

                        like.setText(getResources().getString(R.string.liked));
                        like.setTypeface(fontAwesomeFont);
                        // Storing "1" makes the count non-zero, so onPageSelected shows the liked
                        // label when this page is revisited.
                        artlist.get(like_pos).setArticleLikesCount("1");
                    }


                }
                catch (Exception e)
                {
                    Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Ratting> call, Throwable t)
            {
                Toast.makeText(IndividualArticle.this, "Please try again later", Toast.LENGTH_SHORT).show();

            }
        });

    }

}
