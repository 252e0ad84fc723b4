/*
 * Robolectric tests drive HomeActivity through its navigation drawer against the server that
 * Portal starts. They check each page's subtitle, the rows the server's replies fill, and what a
 * tap starts. They also check that replies or failures arriving after a page is left are dropped
 * quietly. Each test builds a fresh activity, and open and drawer choose a menu item through the
 * NavigationView's menu. row waits with Portal.await until an adapter holds enough rows and then
 * lays the list out, and loaded waits for the HTML handed to the WebView. Server calls are counted
 * through Portal.server.requests() against a baseline.
 */
package com.jalrivo.aicrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalrivo.aicrp.Addapters.AutoFitGridLayoutManager;
import com.jalrivo.aicrp.Fragments.HomeFragment;
import com.jalrivo.aicrp.Fragments.ImportantLinks;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The drawer's FAQs, important links, photo and video galleries, About / Contact / Related information, Home. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Runs once for the class, so every test reads from the same server and its request log keeps
     * growing across tests; counts are therefore compared as differences, never as totals.
     */
    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so the drawer and its menu
     * exist before an item is chosen.
     */
    private static HomeActivity open(int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer(home, item);
        return home;
    }

    /**
     * performIdentifierAction runs the item's handler as a tap would, without opening the drawer
     * on screen.
     */
    private static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Portal.await(() -> true);
    }

    /** The list's row at position, once the server's rows are shown. */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // The adapter must exist and hold more rows than the position asked for; for position 1
        // that means at least two rows, since a count of 1 only covers position 0.
        Portal.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Laying the list out first gives the position a view holder; without a layout
        // findViewHolderForAdapterPosition would return null and the itemView read would throw.
        return Portal.laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Every inner page shows its title in the sub_title bar and hides the banner; the Home item
     * reverses both, as the info test checks at the end.
     */
    private static void assertSubTitle(Activity home, String title) {
        TextView subTitle = home.findViewById(R.id.sub_title);
        assertEquals(title, subTitle.getText().toString());
        assertEquals(View.VISIBLE, subTitle.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.banner_image).getVisibility());
    }

    @Test
    public void faqsShowTheGeneralQuestionsAndTapToggleTheAnswer() {
        HomeActivity home = open(R.id.nav_faqs);
        assertSubTitle(home, "FAQs");
        View first = row(home, R.id.articlelist, 0);
        assertEquals("How do I reset my password?", text(first, R.id.title));
        assertEquals("Is the portal free?", text(row(home, R.id.articlelist, 1), R.id.title));
        // Exactly two rows, so the list holds the server's general questions and nothing else.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.articlelist)).getAdapter().getItemCount());
        assertEquals(View.GONE, first.findViewById(R.id.description).getVisibility());
        assertEquals(home.getString(R.string.plus), text(first, R.id.plus));

        // Both the row layout and its title act as the toggle: this tap opens the answer and the
        // tap on the title below closes it again.
        first.findViewById(R.id.lay).performClick();
        // The row is looked up again after the tap, so the checks read whatever view now holds
        // position 0.
        first = row(home, R.id.articlelist, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.description).getVisibility());
        assertTrue(text(first, R.id.description).startsWith("Use Forgot password on the login screen"));
        assertEquals(home.getString(R.string.mins), text(first, R.id.plus));

        first.findViewById(R.id.title).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.description).getVisibility());
        assertEquals(home.getString(R.string.plus), text(first, R.id.plus));
    }

    @Test
    public void importantLinkOpensItsUrl() {
        HomeActivity home = open(R.id.nav_important_links);
        assertEquals("Important Links", text(home.findViewById(android.R.id.content), R.id.impheading));
        View second = row(home, R.id.implist, 1);
        assertEquals("2. UNICEF India", text(second, R.id.linkname));
        second.findViewById(R.id.linkname).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.unicef.org/india/", view.getDataString());
    }

    @Test
    public void photoAlbumOpensItsPhotos() {
        HomeActivity home = open(R.id.nav_photo_gallery);
        assertSubTitle(home, "Photo Gallery");
        View album = row(home, R.id.articlelist, 0);
        assertEquals("Summer camp", text(album, R.id.imagetitle));
        album.findViewById(R.id.image).performClick();
        // The photos screen is the activity that the tap on the album's image started from home.
        Activity photos = Portal.next(home);
        assertTrue(photos instanceof PhotoSubGallary);
        assertEquals("Summer camp", text(photos.findViewById(android.R.id.content), R.id.articletitle));
        @SuppressWarnings("unchecked")
        List<GallerySubCategory> files = (List<GallerySubCategory>) photos.getIntent().getSerializableExtra("array_list");
        assertEquals("camp_2.png", files.get(1).getFile());
        // Waiting for position 1 makes sure the second photo is shown before the count is checked
        // to be exactly two.
        row(photos, R.id.articlelist, 1);
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.articlelist)).getAdapter().getItemCount());
    }

    /** A grid laid out once before it has a width counts its columns when it gets one. */
    @Test
    public void photoGridCountsItsColumnsOnceItHasAWidth() {
        HomeActivity home = open(R.id.nav_photo_gallery);
        row(home, R.id.articlelist, 0); // the albums are in
        RecyclerView grid = home.findViewById(R.id.articlelist);
        // The albums' layout manager is swapped for one built with 100, then the grid is measured
        // and laid out at a width of exactly zero; after Portal.laidOut the expected span count is
        // 10.
        AutoFitGridLayoutManager columns = new AutoFitGridLayoutManager(home, 100);
        grid.setLayoutManager(columns);
        int none = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        grid.measure(none, none);
        grid.layout(0, 0, 0, 0);
        Portal.laidOut(grid);
        assertEquals(10, columns.getSpanCount());
    }

    @Test
    public void videoAlbumOpensItsVideosAndAVideoPlays() {
        HomeActivity home = open(R.id.nav_video_gallery);
        assertSubTitle(home, "Video Gallery");
        View album = row(home, R.id.articlelist, 0);
        assertEquals("Story time", text(album, R.id.imagetitle));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.articlelist)).getAdapter().getItemCount());
        album.findViewById(R.id.image).performClick();
        Activity videos = Portal.next(home);
        assertTrue(videos instanceof VideoSubGallary);
        assertEquals("Story time", text(videos.findViewById(android.R.id.content), R.id.articletitle));
        // The second video of the album is tapped, so the played file is story_2.
        row(videos, R.id.articlelist, 1).findViewById(R.id.image).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The played address is BaseUrl.videofileurl followed by the file's path under its album.
        assertEquals(BaseUrl.videofileurl + "3/story_2.avi", play.getDataString());
    }

    @Test
    public void infoPagesShowTheServersTextAndHomeComesBack() {
        HomeActivity home = open(R.id.nav_about);
        assertSubTitle(home, "About Us");
        assertEquals("<p>The Parenting Portal helps parents raise happy, healthy children.</p>", loaded(home));
        // The same activity stays open; each drawer choice swaps the page shown in it.
        drawer(home, R.id.nav_contact);
        assertSubTitle(home, "Contact Us");
        assertTrue(loaded(home).contains("Email: help@parenting-portal.example"));
        drawer(home, R.id.nav_related_info);
        assertEquals("Related Information", ((TextView) home.findViewById(R.id.sub_title)).getText().toString());
        assertTrue(loaded(home).contains("Growth charts, vaccination schedules"));

        // Home brings back HomeFragment, shows the banner and hides the subtitle.
        drawer(home, R.id.nav_home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_image).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sub_title).getVisibility());
    }

    /** The HTML the shown page's WebView got from the server. */
    private static String loaded(Activity home) {
        // The WebView is read through its shadow, which keeps the last data handed to it.
        WebView web = home.findViewById(R.id.WebView);
        Portal.await(() -> shadowOf(web).getLastLoadData() != null);
        return shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void withoutNetworkAboutShowsTheSnackbarAndAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the page's connectivity check fails before any request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Baseline of info requests made so far by earlier tests on the shared server.
        int infoCalls = infoCalls();
        HomeActivity home = open(R.id.nav_about);
        TextView snack = home.findViewById(R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", snack.getText().toString());
        WebView web = home.findViewById(R.id.WebView);
        // A null last load means the WebView was given no HTML at all.
        assertNull(shadowOf(web).getLastLoadData());
        // An unchanged count proves the About page sent no /api/info request.
        assertEquals(infoCalls, infoCalls());
    }

    /** Opens the item's page and leaves it for the other item's at once, before the main looper runs any reply. */
    private static void leaveAtOnce(HomeActivity home, int item, int other) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(item, 0);
        // Running the pending transactions at once puts the first page's fragment in place, so its
        // request is on its way before the second item replaces it.
        home.getSupportFragmentManager().executePendingTransactions();
        menu.performIdentifierAction(other, 0);
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** The home screen, once its departments are shown. */
    private static HomeActivity home() {
        // Waiting for the departments' adapter lets the home screen's own reply arrive first, so
        // it cannot be taken for a later page's.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView departments = home.findViewById(R.id.recyclerView);
        Portal.await(() -> departments.getAdapter() != null);
        return home;
    }

    @Test
    public void faqsLeftBeforeTheirRowsArriveAreDroppedQuietly() {
        HomeActivity home = home();
        leaveAtOnce(home, R.id.nav_faqs, R.id.nav_important_links);
        // Waiting for the links' second row gives the earlier FAQs reply time to reach its
        // fragment, which has already been left.
        row(home, R.id.implist, 1); // the links' reply, which follows the FAQs'
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ImportantLinks);
    }

    @Test
    public void pagesLeftBeforeTheirCallFailsAreDroppedQuietly() throws Exception {
        HomeActivity home = home();
        // Every drawer page is left in turn, Home included, each time for Important Links.
        int[] pages = {R.id.nav_home, R.id.nav_faqs, R.id.nav_important_links, R.id.nav_photo_gallery,
                R.id.nav_video_gallery, R.id.nav_about, R.id.nav_contact, R.id.nav_related_info};
        // Inside Portal.down the server's calls fail, which the expected failure toast text shows.
        Portal.down(() -> {
            for (int page : pages) {
                // Baseline toast count for this page; exactly one more must follow, so the page
                // that was left adds no toast of its own.
                int toasts = ShadowToast.shownToastCount();
                leaveAtOnce(home, page, R.id.nav_important_links);
                // the links' failure toast, which follows the left page's failure
                Portal.await(() -> ShadowToast.shownToastCount() == toasts + 1);
                assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Counts request lines starting with "GET /api/info"; the offline About test compares the
     * count before and after opening the page.
     */
    private static int infoCalls() {
        return (int) Portal.server.requests().stream().filter(r -> r.startsWith("GET /api/info")).count();
    }
}
