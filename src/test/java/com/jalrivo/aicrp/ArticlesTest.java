/*
 * Drives the app's article screens under Robolectric against the server that Portal starts. Each
 * test opens screens through the navigation drawer, taps views, and follows each started Intent by
 * building the next activity from it. Most tests begin with ready, which waits for the stored
 * config, selects English and sets a fresh device id. That way the likes, views and ratings the
 * server records belong to that test alone. Results are checked on screen (texts, visibility,
 * toasts) and in the server's recorded state through Portal.server. Helpers wait for lists, lay
 * out RecyclerView rows, find ViewPager pages by heading and read the page in view.
 */
package com.jalrivo.aicrp;

import static com.jalrivo.aicrp.Portal.laidOut;
import static com.jalrivo.aicrp.Portal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.jalrivo.aicrp.Bean.MyData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Top rated / most cited / recent articles, comments, and categories to one article, with the
 * like label, the server's computed lists and PostComment's field checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Title of the article whose page is expected to show the video player; used by two tests.
     */
    private static final String VIDEO = "Cooking with kids (video)";

    /**
     * Starts the server once for the class, before any activity is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    /**
     * Walks a top-rated article through like, rating, share and comments, checking each effect on
     * screen and on the server.
     */
    @Test
    public void topRatedArticleWithLikeRatingShareCommentsAndVideo() {
        String device = ready("t13");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = articles(home, R.id.nav_top_rated);
        assertEquals("Top Rated Articles", text(home, R.id.articletitle));
        // Tapping the row starts CommonArticles; the test builds that activity itself from the
        // returned intent, as the system would.
        Intent open = row(home, list, VIDEO);
        assertEquals(CommonArticles.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("art_id", 0));

        Activity article = Robolectric.buildActivity(CommonArticles.class, open).setup().get();
        assertEquals(VIDEO, text(article, R.id.subtitle));
        assertEquals("Top Rated Articles", text(article, R.id.about));
        // The video player's first child is a text view, whose text is expected to be the video's
        // identifier.
        assertEquals("Pp0rTaLvId1", videoShown(article));

        // The like is posted asynchronously. Waiting for the "Liked" toast ensures the response
        // has arrived before the label and the server record are checked.
        article.findViewById(R.id.like).performClick();
        Portal.awaitToast("Liked");
        assertEquals(article.getString(R.string.liked), text(article, R.id.like));
        assertTrue(Portal.server.liked(4, device));

        // Tapping rating reveals the star bar. Setting 5 stars and submitting sends the rating,
        // after which the submit button is hidden.
        article.findViewById(R.id.rating).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.ratingstar).getVisibility());
        ((RatingBar) article.findViewById(R.id.ratingBar)).setRating(5f);
        article.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Ratted Successfully");
        assertEquals(5.0, Portal.server.rating(4, device), 0);
        assertEquals(View.GONE, article.findViewById(R.id.submit).getVisibility());

        // Share opens a chooser that wraps an ACTION_SEND intent with fixed text, so the inner
        // intent is unwrapped from EXTRA_INTENT.
        article.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Will update soon", send.getStringExtra(Intent.EXTRA_TEXT));

        article.findViewById(R.id.comment).performClick();
        Intent comments = shadowOf(article).getNextStartedActivity();
        assertEquals(Comments.class.getName(), comments.getComponent().getClassName());
        assertEquals(4, comments.getIntExtra("art_id", 0));
    }

    /**
     * Opens an article's comments, posts one through PostComment, then reopens the list and finds
     * the new comment last.
     */
    @Test
    public void commentsListThenPostedCommentShowsWhenLoadedAgain() {
        ready("t14");
        // The count is taken from the server first, so comments posted by other tests sharing the
        // server don't break the expected header.
        int before = Portal.server.comments(1).size();
        // The launch intent is reused below to open the same list a second time.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), Comments.class)
                .putExtra("art_position", 1).putExtra("art_id", 1);
        Activity comments = Robolectric.buildActivity(Comments.class, launch).setup().get();
        // The header counts the stored comments; with 3 already stored it must read "Comments(3)".
        Portal.await(() -> text(comments, R.id.cont).equals("Comments(" + before + ")"));
        assertTrue(Portal.texts(comments.findViewById(R.id.articlelist)).contains("Lakshmi"));

        comments.findViewById(R.id.post).performClick();
        Intent post = shadowOf(comments).getNextStartedActivity();
        assertEquals(PostComment.class.getName(), post.getComponent().getClassName());
        // PostComment reads the article id under the key "arrticle_id", so the key is checked
        // exactly as spelled.
        assertEquals(1, post.getIntExtra("arrticle_id", 0));
        Activity form = Robolectric.buildActivity(PostComment.class, post).setup().get();
        // nanoTime makes the comment text unique, so the stored match can only be this post.
        String said = "Naps at two help us " + System.nanoTime();
        ((TextView) form.findViewById(R.id.name)).setText("Tara");
        ((TextView) form.findViewById(R.id.email)).setText("tara@example.com");
        ((TextView) form.findViewById(R.id.comment)).setText(said);
        form.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Comment Posted Successfully");
        // A successful post finishes the form.
        assertTrue(form.isFinishing());
        List<Map<String, Object>> stored = Portal.server.comments(1);
        assertEquals(said, stored.get(stored.size() - 1).get("comment"));

        Activity again = Robolectric.buildActivity(Comments.class, launch).setup().get();
        Portal.await(() -> text(again, R.id.cont).equals("Comments(" + (before + 1) + ")"));
        RecyclerView list = laidOut(again.findViewById(R.id.articlelist));
        // The new comment is appended last, so its row sits at adapter position before; with 3
        // earlier comments it is index 3.
        View last = list.findViewHolderForAdapterPosition(before).itemView;
        assertEquals("Tara", ((TextView) last.findViewById(R.id.name)).getText().toString());
        // The comment body is rendered through WebView.loadData, so its text is read from the
        // shadow's last loaded data.
        WebView shown = last.findViewById(R.id.description);
        assertTrue(shadowOf(shown).getLastLoadData().data.contains(said));
    }

    /**
     * Goes from the categories pager to a sub-category's article pages, then moves between
     * articles and checks each one's own like, view, rating, audio and video.
     */
    @Test
    public void categoryToArticlePagesLikeRatingCommentsAudioAndVideo() {
        String device = ready("t21");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_categories, 0);
        ViewPager categories = home.findViewById(R.id.category_pager);
        Portal.await(() -> categories.getAdapter() != null);
        click(page(categories, "Health"), "Sleep");
        Intent toArticles = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), toArticles.getComponent().getClassName());
        // The "Sleep" row of the "Health" page is expected to start ArticleActivity with category
        // id 1.
        assertEquals(1, toArticles.getIntExtra("cateid", 0));

        Activity subCats = Robolectric.buildActivity(ArticleActivity.class, toArticles).setup().get();
        ViewPager pages = subCats.findViewById(R.id.viewPage);
        Portal.await(() -> pages.getAdapter() != null);
        click(page(pages, "Sleep"), "Sleep basics");
        Intent toArticle = shadowOf(subCats).getNextStartedActivity();
        assertEquals(IndividualArticle.class.getName(), toArticle.getComponent().getClassName());

        // The shadow player can only prepare media registered in advance. Here the audio URL gets
        // a 65,000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseUrl.audiofileurl + "lullaby.wav"),
                new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Activity article = Robolectric.buildActivity(IndividualArticle.class, toArticle).setup().get();
        assertEquals("Sleep", text(article, R.id.about));
        assertEquals("Sleep basics", currentTitle(article));
        // Opening an article records a view for this device. The test waits for it because the
        // post is asynchronous.
        Portal.await(() -> Portal.server.views(1, device) == 1);
        article.findViewById(R.id.like).performClick();
        Portal.awaitToast("Liked");
        assertEquals(article.getString(R.string.liked), text(article, R.id.like));
        assertTrue(Portal.server.liked(1, device));

        // Moving to the next article resets the like label to unliked, because likes are per
        // article.
        article.findViewById(R.id.a2).performClick();
        assertEquals("A lullaby to listen to", currentTitle(article));
        assertEquals(article.getString(R.string.like), text(article, R.id.like));
        assertEquals(View.VISIBLE, article.findViewById(R.id.audioplayer_layout).getVisibility());
        // A duration of 65,000 ms is shown as minutes and seconds, "1:05".
        assertEquals("1:05", text(article, R.id.textTotalTime));
        ImageView play = article.findViewById(R.id.imagePlayPause);
        play.performClick();
        // Starting playback swaps the button image to the pause drawable.
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Playing the audio article records its view on the server.
        Portal.await(() -> Portal.server.views(2, device) == 1);

        article.findViewById(R.id.rating).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.submit).getVisibility());
        ((RatingBar) article.findViewById(R.id.ratingBar)).setRating(4f);
        article.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Ratted Successfully");
        assertEquals(4.0, Portal.server.rating(2, device), 0);

        article.findViewById(R.id.comment).performClick();
        Intent comments = shadowOf(article).getNextStartedActivity();
        assertEquals(Comments.class.getName(), comments.getComponent().getClassName());
        assertEquals(2, comments.getIntExtra("art_id", 0));

        // Switching the sub-category pager to index 1 brings the "Food" page in. page() still
        // locates it by heading, not by index.
        pages.setCurrentItem(1);
        click(page(pages, "Food"), VIDEO);
        Activity video = Robolectric.buildActivity(IndividualArticle.class,
                shadowOf(subCats).getNextStartedActivity()).setup().get();
        assertEquals(VIDEO, currentTitle(video));
        assertEquals("Pp0rTaLvId1", videoShown(video));
    }

    /** An audio article is prepared off the main thread, prepared again when its page comes back, and released. */
    @Test
    public void audioArticleLoadsInTheBackgroundReloadsOnReturnAndIsReleased() {
        ready("taudio");
        // A one-element array lets the lambda hand the shadow back to the test.
        ShadowMediaPlayer[] player = {null};
        ShadowMediaPlayer.setCreateListener((media, shadow) -> {
            player[0] = shadow;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
        });
        // A 3,000 ms preparation delay makes a blocking prepare during setup advance the clock by
        // at least that much. The timing assertion after setup relies on this.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseUrl.audiofileurl + "lullaby.wav"),
                new ShadowMediaPlayer.MediaInfo(65_000, 3_000));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_categories, 0);
        ViewPager categories = home.findViewById(R.id.category_pager);
        Portal.await(() -> categories.getAdapter() != null);
        click(page(categories, "Health"), "Sleep");
        Activity subCats = Portal.next(home);
        ViewPager pages = subCats.findViewById(R.id.viewPage);
        Portal.await(() -> pages.getAdapter() != null);
        click(page(pages, "Sleep"), "A lullaby to listen to");

        long before = SystemClock.uptimeMillis();
        // Setup must finish in under 3,000 ms of clock time, which holds only if preparation does
        // not run inline.
        ActivityController<IndividualArticle> controller =
                Robolectric.buildActivity(IndividualArticle.class, shadowOf(subCats).getNextStartedActivity()).setup();
        assertTrue(SystemClock.uptimeMillis() - before < 3_000);
        IndividualArticle article = controller.get();
        assertEquals("A lullaby to listen to", currentTitle(article));
        // Idling the main looper for 3 s lets the background preparation finish, after which the
        // total time is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1:05", text(article, R.id.textTotalTime));
        article.findViewById(R.id.imagePlayPause).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        // Leaving the audio page and returning to it prepares the player again, so it is back in
        // PREPARING.
        article.findViewById(R.id.a1).performClick();
        article.findViewById(R.id.a2).performClick();
        assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
        // Destroying the activity releases the player, which moves it to END.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    /** A quick tap on an article's preview opens the article; a long press on it does not. */
    @Test
    public void previewOpensOnATapNotOnALongPress() {
        ready("tpress");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The preview is the description view inside the first Recent Articles row.
        View preview = articles(home, R.id.nav_recent).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.description);
        press(preview, 1000);
        assertNull(shadowOf(home).getNextStartedActivity());
        press(preview, 50);
        assertEquals(CommonArticles.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A sub-category of no listed display type shows its articles as plain rows, which open the article. */
    @Test
    public void plainSubCategoryRowOpensItsArticle() {
        ready("tplain");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_categories, 0);
        ViewPager categories = home.findViewById(R.id.category_pager);
        Portal.await(() -> categories.getAdapter() != null);
        click(page(categories, "Play"), "Toys");
        Activity subCats = Robolectric.buildActivity(ArticleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pages = subCats.findViewById(R.id.viewPage);
        Portal.await(() -> pages.getAdapter() != null);
        click(page(pages, "Toys"), "Building blocks");
        Intent toArticle = shadowOf(subCats).getNextStartedActivity();
        assertEquals(IndividualArticle.class.getName(), toArticle.getComponent().getClassName());
        assertEquals("Toys", toArticle.getStringExtra("subcat_name"));
    }

    /** The like label shows this device's like as the server keeps it; a liked article is not liked again. */
    @Test
    public void likeLabelFollowsTheServerPerDevice() {
        MyData data = new MyData(RuntimeEnvironment.getApplication());
        ready("tlike");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = articles(home, R.id.nav_top_rated);
        Activity fresh = Robolectric.buildActivity(CommonArticles.class, row(home, list, "Sleep basics")).setup().get();
        // With ready's fresh device id, the server has no like recorded, so the label reads
        // "like".
        assertEquals(fresh.getString(R.string.like), text(fresh, R.id.like));

        // This device is expected to already have a like recorded for "Sleep basics" on the
        // server.
        data.setDevice_id("seed-device-a");
        // The list is reloaded so the rows reflect the new device's state.
        list = articles(home, R.id.nav_top_rated);
        Activity liked = Robolectric.buildActivity(CommonArticles.class, row(home, list, "Sleep basics")).setup().get();
        assertEquals(liked.getString(R.string.liked), text(liked, R.id.like));
        // Counting like requests before and after the tap shows that the "already liked" path
        // never reaches the server.
        int likes = likeRequests();
        liked.findViewById(R.id.like).performClick();
        assertEquals("already liked", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, likeRequests());
        assertEquals(liked.getString(R.string.liked), text(liked, R.id.like));
    }

    /** A list left for another before its call fails is dropped quietly; the shown one says to try later. */
    @Test
    public void listLeftBeforeItsCallFailsIsDroppedQuietly() throws Exception {
        ready("tleft");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A working list is loaded first, and the toast count is taken after it, so only toasts
        // raised during the outage are counted.
        articles(home, R.id.nav_recent);
        int toasts = ShadowToast.shownToastCount();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Inside Portal.down the list calls are expected to fail.
        Portal.down(() -> {
            // Executing pending transactions after each switch makes Top Rated replaced by Most
            // Cited before its failed call comes back.
            menu.performIdentifierAction(R.id.nav_top_rated, 0);
            home.getSupportFragmentManager().executePendingTransactions();
            menu.performIdentifierAction(R.id.nav_most_cited, 0);
            home.getSupportFragmentManager().executePendingTransactions();
            // Exactly one new toast is expected: from the list in view, not from the one already
            // left.
            Portal.await(() -> ShadowToast.shownToastCount() == toasts + 1);
        });
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
    }

    /** Top rated goes by average rating, most cited by views plus comments, as the fragment shows them. */
    @Test
    public void listsShownOrderByAverageRatingAndByCitations() {
        String menopause = "What is menopause?";
        ready("trate1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One 5-star rating from this device puts the article ahead of "Sleep basics".
        rate(home, menopause, 5f);
        List<String> top = titles(articles(home, R.id.nav_top_rated));
        assertTrue(top.contains(menopause) && top.indexOf(menopause) < top.indexOf("Sleep basics"));
        // A second device is needed because ratings are kept per device. Its 1-star rating lowers
        // the average, for example from 5 to 3 if these are the only two ratings.
        new MyData(home).setDevice_id("trate2-" + System.nanoTime());
        rate(home, menopause, 1f);
        top = titles(articles(home, R.id.nav_top_rated));
        assertTrue(top.indexOf(menopause) > top.indexOf("Sleep basics"));

        // Posting a comment adds to an article's citation count, which is views plus comments.
        Intent post = new Intent(home, PostComment.class).putExtra("arrticle_id", 11);
        Activity form = Robolectric.buildActivity(PostComment.class, post).setup().get();
        ((TextView) form.findViewById(R.id.name)).setText("Ravi");
        ((TextView) form.findViewById(R.id.email)).setText("ravi@example.com");
        ((TextView) form.findViewById(R.id.comment)).setText("Every three months, noted.");
        form.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Comment Posted Successfully");
        RecyclerView cited = articles(home, R.id.nav_most_cited);
        assertTrue(titles(cited).contains("Height and weight"));
        // Rows are tapped in order to learn each article id, and views plus comments from the
        // server must never rise. For example, 7, 4, 4, 2 passes, while 4 then 5 fails. previous
        // starts at Integer.MAX_VALUE so the first row always passes.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < cited.getAdapter().getItemCount(); i++) {
            cited.findViewHolderForAdapterPosition(i).itemView.performClick();
            int id = shadowOf(home).getNextStartedActivity().getIntExtra("art_id", 0);
            int citations = Portal.server.views(id) + Portal.server.comments(id).size();
            assertTrue(citations > 0 && citations <= previous);
            previous = citations;
        }
    }

    /**
     * Empty fields are rejected in order: name, then email, then comment, each with its own toast.
     * The form stays open and nothing reaches the server.
     */
    @Test
    public void postCommentFieldChecks() {
        ready("tform");
        int before = Portal.server.comments(1).size();
        Intent post = new Intent(RuntimeEnvironment.getApplication(), PostComment.class).putExtra("arrticle_id", 1);
        Activity form = Robolectric.buildActivity(PostComment.class, post).setup().get();
        View submit = form.findViewById(R.id.submit);
        submit.performClick();
        assertEquals("enter name", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.name)).setText("Tara");
        submit.performClick();
        assertEquals("enter email", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.email)).setText("tara@example.com");
        submit.performClick();
        assertEquals("enter comment", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, Portal.server.comments(1).size());
    }

    // ------------------------------------------------------------------ helpers

    /** What the splash leaves behind (language, a fresh device id) once APP stored the config. */
    private static String ready(String prefix) {
        MyData data = new MyData(RuntimeEnvironment.getApplication());
        Portal.await(() -> !data.getAppbar_bgclr().isEmpty());
        data.setEnabled_telugu_flag("english");
        String device = prefix + "-" + System.nanoTime();
        data.setDevice_id(device);
        return device;
    }

    /** Opens a drawer article list and waits for its rows. */
    private static RecyclerView articles(HomeActivity home, int navId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        RecyclerView list = fragment.findViewById(R.id.articlelist);
        Portal.await(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    /**
     * Reads each row's article_title. It depends on the list being laid out first, since
     * findViewHolderForAdapterPosition returns null for a position with no view holder.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.article_title)).getText().toString());
        }
        return out;
    }

    /** Taps the article row with this title; returns the intent it started. */
    private static Intent row(HomeActivity home, RecyclerView list, String title) {
        int i = titles(list).indexOf(title);
        assertTrue(title + " listed", i >= 0);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the article from Recent Articles and rates it. */
    private static void rate(HomeActivity home, String title, float stars) {
        Activity article = Robolectric.buildActivity(CommonArticles.class,
                row(home, articles(home, R.id.nav_recent), title)).setup().get();
        article.findViewById(R.id.rating).performClick();
        ((RatingBar) article.findViewById(R.id.ratingBar)).setRating(stars);
        article.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Ratted Successfully");
        ShadowToast.reset();
    }

    /** Touches the view and lifts the finger millis later. */
    private static void press(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The pager page whose heading (textView) reads name. */
    private static View page(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView heading = pager.getChildAt(i).findViewById(R.id.textView);
            if (heading != null && name.contentEquals(heading.getText())) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + name);
    }

    /** Taps the row of the page's list that shows text. */
    private static void click(View page, String text) {
        RecyclerView list = laidOut(page.findViewById(R.id.recycleView));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (Portal.texts(row).contains(text)) {
                row.findViewById(R.id.singleRow).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The title on IndividualArticle's page in view, once the pager has finished scrolling. */
    private static String currentTitle(Activity article) {
        ViewPager pager = article.findViewById(R.id.viewPage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.art_title)).getText().toString();
            }
        }
        throw new AssertionError("no current page");
    }

    /**
     * Fails unless the video player is visible, then returns the text of its first child.
     */
    private static String videoShown(Activity article) {
        ViewGroup player = article.findViewById(R.id.playvideo);
        assertEquals(View.VISIBLE, player.getVisibility());
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    /**
     * Counts the requests in the server's log that start with the like endpoint's method and path.
     */
    private static int likeRequests() {
        int n = 0;
        for (String r : Portal.server.requests()) if (r.startsWith("POST /api/likeAnArticle")) n++;
        return n;
    }
}
