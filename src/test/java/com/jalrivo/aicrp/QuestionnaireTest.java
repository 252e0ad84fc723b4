/*
 * Drives the parenting questionnaire screens end to end under Robolectric and checks both what the
 * screens show and what the in-process portal server recorded. Each test starts from a login
 * written into MyData before it. It then builds activities with the extras their launching screens
 * pass and moves from screen to screen through Portal.next. Because every server reply arrives
 * asynchronously, the tests wait on the main looper with Portal.await. Private helpers load a
 * questionnaire, add a kid through the form and its date picker, pick a kid in the spinner, tap
 * answer options, bind list rows by laying the list out, and read the last posted score or a
 * WebView's loaded HTML. The server is static and lives for the whole run, so tests compare counts
 * taken before and after rather than assuming fixed totals.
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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The questionnaire, my scores, expert answers and the questionnaire's rules. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    /**
     * Kids and scores are looked up on the server under this number, which the assertions take to
     * be the user logged in by loggedIn.
     */
    private static final String MOBILE = "9876543210";
    /**
     * Recreated before each test; userWithoutKidsAddsOneAndThenStarts replaces its token with that
     * of a user it registers.
     */
    private MyData data;

    @BeforeClass
    public static void server() throws Exception {
        // Portal.start does nothing when a server already exists or live_ip is already set, so
        // several test classes in one JVM share one server.
        Portal.start();
    }

    /** The seeded user logged in, as LoginActivity and SplashActivity leave MyData. */
    @Before
    public void loggedIn() {
        // Built on the Robolectric application, the same context the activities under test get.
        data = new MyData(RuntimeEnvironment.getApplication());
        data.setUserToken("seed-token-ravi");
        data.setUserLogin("1");
        // The English texts asserted below assume this language setting.
        data.setEnabled_telugu_flag("english");
    }

    /**
     * Covers a full round: the introduction loads, a kid is added and found on the server, and the
     * Authoritarian questionnaire is answered, posted and shown on the result screen.
     */
    @Test
    public void questionnaireAddKidAnswerSubmitAndScore() {
        // As InndividalArticlePagerAdapter starts it for article 6 ("Find your parenting style").
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindQuestionnaireActivity.class)
                .putExtra("module_name", "పెంపక శైలులు")
                .putExtra("subcat_name", "Find your parenting style")
                .putExtra("article_title_te", "మీ పెంపక శైలిని తెలుసుకోండి")
                .putExtra("subcatId", "4")
                .putExtra("introduction", "<p>Parenting styles ...</p>")
                .putExtra("introduction_te", "<p>పెంపక శైలులు ...</p>");
        // setup runs create, start and resume, so the kids and articles requests are already
        // issued when it returns.
        Activity find = Robolectric.buildActivity(FindQuestionnaireActivity.class, start).setup().get();
        // The kids call and the articles call share one loading panel, so wait for the text itself.
        Portal.await(() -> html(find, R.id.introduction_text).contains("Add your kid and answer each questionnaire"));
        assertEquals("Find your parenting style", text(find, R.id.subcat_name));

        // The nanoTime suffix varies the name between runs against the shared server, so the
        // filter below picks this test's kid.
        String kid = "Tara" + System.nanoTime() % 100000;
        // addKid returns the form; isFinishing shows it closed itself after the kid was accepted.
        assertTrue(addKid(find, kid).isFinishing());
        Map<String, Object> added = Portal.server.kids(MOBILE).stream()
                .filter(k -> kid.equals(k.get("kid_name"))).findFirst().orElseThrow(AssertionError::new);
        // The picker date 10-03-2018 is stored as 2018-03-10; addKid picks no gender, so Male is
        // what the form submits as it stands.
        assertEquals("2018-03-10", added.get("dob"));
        assertEquals("Male", added.get("gender"));

        find.findViewById(R.id.authoritarian).performClick();
        Activity quiz = Portal.next(find);
        assertEquals("Authoritarian", text(quiz, R.id.questionary_title));
        // Counting first keeps the check independent of scores other tests posted.
        int before = Portal.server.scores(MOBILE).size();
        chooseKid(quiz, kid);
        // Answers 2, 3 and 5 total 10; type 1 is scored as the whole-number average, 10 / 3 = 3,
        // asserted below.
        answer(quiz, 2, 3, 5);
        quiz.findViewById(R.id.submit_score).performClick();
        Portal.awaitToast("Test Submitted Successfully");
        List<Map<String, Object>> scores = Portal.server.scores(MOBILE);
        assertEquals(before + 1, scores.size());
        // The server appends scores, so the newest is at the end of its list.
        Map<String, Object> posted = scores.get(scores.size() - 1);
        assertEquals(kid, posted.get("kid_name"));
        assertEquals(1, posted.get("questionary_type"));
        assertEquals(3, posted.get("score"));

        // A successful post starts the score screen, which then loads the result text for the
        // type.
        Activity score = Portal.next(quiz);
        Portal.await(() -> html(score, R.id.result_text).contains("Authoritarian parents set strict rules"));
        assertEquals("3", text(score, R.id.score));
        assertEquals(kid, text(score, R.id.kid_name));
        assertEquals("Authoritarian", text(score, R.id.questionary_title));
    }

    /**
     * Opens My scores from the navigation drawer and checks that the list holds the server's
     * scores, newest first.
     */
    @Test
    public void myScoresFromTheDrawerListTheUsersScores() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_scores, 0);
        Activity scores = Portal.next(home);
        assertTrue(scores instanceof DisplayScoreActivity);
        RecyclerView list = scores.findViewById(R.id.scores_list);
        // A non-null adapter marks that the scores response has been handled.
        Portal.await(() -> list.getAdapter() != null);
        List<Map<String, Object>> onServer = Portal.server.scores(MOBILE);
        assertEquals(onServer.size(), list.getAdapter().getItemCount());
        // Newest first: the seeded score (2020) is the last row, the latest posted one the first.
        assertEquals("Anu\nAuthoritative\n4\n2020-06-15 18:30:00\n", Portal.texts(row(list, onServer.size() - 1)));
        // Only the kid name line of the first row is compared, since the other fields depend on
        // whichever test posted last.
        Map<String, Object> newest = onServer.get(onServer.size() - 1);
        assertTrue(Portal.texts(row(list, 0)).startsWith(newest.get("kid_name") + "\n"));
    }

    @Test
    public void expertAnswersFromTheDrawerAreListed() {
        Portal.await(() -> !data.getAppbar_bgclr().isEmpty());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_expert_answers, 0);
        Activity answers = Portal.next(home);
        assertTrue(answers instanceof AnswersFromExperts);
        RecyclerView list = answers.findViewById(R.id.articlelist);
        Portal.await(() -> list.getAdapter() != null);
        // The server holds two expert answers; the first row must show both the question and its
        // answer.
        assertEquals(2, list.getAdapter().getItemCount());
        String first = Portal.texts(row(list, 0));
        assertTrue(first, first.contains("My 3-year-old refuses to eat vegetables. What can I do?"));
        assertTrue(first, first.contains("Offer small portions again and again"));
    }

    /** Type 4 is scored as the total of the answers, types 1-3 as their (whole-number) average. */
    @Test
    public void parentChildScoreIsTheTotalOthersTheAverage() {
        // As InndividalArticlePagerAdapter starts it for article 14 ("Parent \u2013 Child Relationship").
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindQuestionnaireActivity.class)
                .putExtra("module_name", "పెంపక శైలులు").putExtra("subcat_name", "Parent \u2013 Child Relationship")
                .putExtra("subcatId", "8").putExtra("introduction", "").putExtra("introduction_te", "");
        // Typed as the concrete class so the test can read its kidsize field.
        FindQuestionnaireActivity find = Robolectric.buildActivity(FindQuestionnaireActivity.class, start).setup().get();
        // Both the kids count and the introduction must be loaded before the button is tapped.
        Portal.await(() -> find.kidsize > 0 && html(find, R.id.introduction_text).contains("A warm relationship"));
        assertEquals(View.GONE, find.findViewById(R.id.questionary_tabs_lay).getVisibility());
        find.findViewById(R.id.parent_child).performClick();
        Activity relation = Portal.next(find);
        chooseKid(relation, "Kiran");
        // Answers 5, 5 and 4 total 14; type 4 is scored as the total, so 14 is posted and shown.
        answer(relation, 5, 5, 4);
        relation.findViewById(R.id.submit_score).performClick();
        Portal.awaitToast("Test Submitted Successfully");
        assertEquals(4, last().get("questionary_type"));
        assertEquals(14, last().get("score"));
        Activity shown = Portal.next(relation);
        assertEquals("14", text(shown, R.id.score));
        // For type 4 the score screen hides the questionnaire title and the buttons row.
        assertEquals(View.GONE, shown.findViewById(R.id.questionary_title).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.buttons_layout).getVisibility());

        Activity permissive = questionnaire("2", "Permissive", "Find your parenting style");
        chooseKid(permissive, "Kiran");
        // The same answers on type 2 average to 14 / 3 = 4.
        answer(permissive, 5, 5, 4);
        permissive.findViewById(R.id.submit_score).performClick();
        // The latest toast still reads Test Submitted Successfully from the first post, so
        // awaitToast would pass at once; the started activity shows that this post finished.
        Portal.await(() -> shadowOf(permissive).peekNextStartedActivity() != null);
        assertEquals(2, last().get("questionary_type"));
        assertEquals(4, last().get("score"));
        assertEquals("4", text(Portal.next(permissive), R.id.score));
    }

    @Test
    public void submittingWithoutKidOrWithAnUnansweredQuestionIsRefused() {
        Activity quiz = questionnaire("3", "Authoritative", "Find your parenting style");
        int before = Portal.server.scores(MOBILE).size();
        answer(quiz, 4, 4, 4);
        // Every question is answered, but no kid is chosen, so the refusal toast appears at once
        // with no request made.
        quiz.findViewById(R.id.submit_score).performClick();
        assertEquals("Select Kid", ShadowToast.getTextOfLatestToast());

        Activity partly = questionnaire("3", "Authoritative", "Find your parenting style");
        chooseKid(partly, "Anu");
        // The 0 leaves the second question unanswered.
        answer(partly, 4, 0, 4);
        partly.findViewById(R.id.submit_score).performClick();
        assertEquals("select options", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server or opened another screen.
        assertEquals(before, Portal.server.scores(MOBILE).size());
        assertNull(shadowOf(partly).getNextStartedActivity());
    }

    /** With no questions there is nothing to submit; a post that fails leaves the answers for another try. */
    @Test
    public void submitWithoutQuestionsIsRefusedAndAFailedPostKeepsTheAnswers() throws Exception {
        // Type 5 matches none of the questionnaires used above; its empty question list ends in
        // the No data found toast.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AuthorPermissiveActivity.class)
                .putExtra("module_name", "పెంపక శైలులు").putExtra("subcat_name", "Find your parenting style")
                .putExtra("subcatId", "4").putExtra("questionary_type", "5").putExtra("questionary_title", "Other");
        Activity none = Robolectric.buildActivity(AuthorPermissiveActivity.class, start).setup().get();
        Spinner kids = none.findViewById(R.id.kids_spinner);
        Portal.await(() -> kids.getAdapter() != null && "No data found".equals(ShadowToast.getTextOfLatestToast()));
        // Position 1 holds the seeded kid here; the await confirms the selection reached the kid
        // name view.
        kids.setSelection(1);
        Portal.await(() -> "Anu".equals(text(none, R.id.kidname)));
        none.findViewById(R.id.submit_score).performClick();
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());

        Activity quiz = questionnaire("3", "Authoritative", "Find your parenting style");
        chooseKid(quiz, "Anu");
        answer(quiz, 4, 4, 4);
        // With the server stopped the post fails; the hidden loading panel marks the failure as
        // handled, and Portal.down then restarts the server on the same port, so the app's base
        // URL still works.
        Portal.down(() -> {
            quiz.findViewById(R.id.submit_score).performClick();
            Portal.await(() -> quiz.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        });
        // The failed post leaves the screen open with its answers, so a second tap posts them; 4,
        // 4 and 4 average to 4.
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.submit_score).performClick();
        Portal.awaitToast("Test Submitted Successfully");
        assertEquals(4, last().get("score"));
    }

    /** A new user is asked to add a kid, not to register; the kid added counts on return. */
    @Test
    public void userWithoutKidsAddsOneAndThenStarts() throws Exception {
        // Registers a new user directly through the API, outside the UI, against the app's own
        // base URL.
        MyAppApis api = new Retrofit.Builder().baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyAppApis.class);
        // Adds a value from 0 to 999_999_998 to 7_000_000_000, giving a ten-digit number that
        // differs between runs; floorMod keeps the added value non-negative even for a negative
        // nanoTime.
        String mobile = String.valueOf(7_000_000_000L + Math.floorMod(System.nanoTime(), 999_999_999L));
        // The new user's token replaces the seeded one, so the screens act for a user with no
        // kids.
        data.setUserToken(api.postToRegistration(Map.of("name", "Uma", "mobile", mobile, "password", "secret99"))
                .execute().body().getToken());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindQuestionnaireActivity.class)
                .putExtra("module_name", "పెంపక శైలులు").putExtra("subcat_name", "Find your parenting style")
                .putExtra("subcatId", "4").putExtra("introduction", "").putExtra("introduction_te", "");
        // The controller is kept so the screen can be paused and resumed after the kid is added.
        ActivityController<FindQuestionnaireActivity> controller =
                Robolectric.buildActivity(FindQuestionnaireActivity.class, start).setup();
        FindQuestionnaireActivity find = controller.get();
        find.findViewById(R.id.authoritarian).performClick();
        assertEquals("Kids data not available, please add kids", ShadowToast.getTextOfLatestToast());
        // No dialog is shown, which is what separates add-a-kid from register in this case.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        addKid(find, "Ila");
        // Pausing and resuming makes the screen fetch its kids again, so kidsize becomes 1.
        controller.pause().resume();
        Portal.await(() -> find.kidsize == 1);
        find.findViewById(R.id.authoritarian).performClick();
        assertTrue(Portal.next(find) instanceof AuthorPermissiveActivity);
    }

    @Test
    public void addKidFormAsksForNameThenDateOfBirth() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddkidsActivity.class)
                .putExtra("module_name", "పెంపక శైలులు").putExtra("subcat_name", "Find your parenting style");
        Activity add = Robolectric.buildActivity(AddkidsActivity.class, start).setup().get();
        int before = Portal.server.kids(MOBILE).size();
        add.findViewById(R.id.addkid_btn).performClick();
        // An empty name is refused before the date is checked.
        assertEquals("enter kid name", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.name)).setText("Noor");
        add.findViewById(R.id.addkid_btn).performClick();
        assertEquals("enter kid Date of Birth", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertEquals(before, Portal.server.kids(MOBILE).size());
    }

    /** AuthorPermissiveActivity as FindQuestionnaireActivity's buttons start it, with its questions loaded. */
    private Activity questionnaire(String type, String title, String subcategory) {
        // subcatId is 4 whatever subcategory is passed.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AuthorPermissiveActivity.class)
                .putExtra("module_name", "పెంపక శైలులు").putExtra("subcat_name", subcategory)
                .putExtra("subcatId", "4").putExtra("questionary_type", type).putExtra("questionary_title", title);
        Activity quiz = Robolectric.buildActivity(AuthorPermissiveActivity.class, start).setup().get();
        RecyclerView questions = quiz.findViewById(R.id.recyclerView);
        Spinner kids = quiz.findViewById(R.id.kids_spinner);
        // Answering and choosing a kid both need the questions and the kids to be loaded.
        Portal.await(() -> questions.getAdapter() != null && kids.getAdapter() != null);
        return quiz;
    }

    /** Adds a kid born on 10-03-2018 with the form the screen's add button opens; returns the form. */
    private static Activity addKid(Activity find, String name) {
        find.findViewById(R.id.add).performClick();
        Activity add = Portal.next(find);
        ((TextView) add.findViewById(R.id.name)).setText(name);
        add.findViewById(R.id.age).performClick();
        // Tapping the age field opens a DatePickerDialog, which becomes the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2 is March and the field reads 10-03-2018.
        picker.updateDate(2018, 2, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.await(() -> "10-03-2018".equals(text(add, R.id.age)));
        add.findViewById(R.id.addkid_btn).performClick();
        // The toast marks that the server accepted the kid.
        Portal.awaitToast("Kid info added Successfully");
        return add;
    }

    private static void chooseKid(Activity quiz, String name) {
        Spinner kids = quiz.findViewById(R.id.kids_spinner);
        RecyclerView questions = quiz.findViewById(R.id.recyclerView);
        Portal.await(() -> kids.getAdapter() != null && questions.getAdapter() != null);
        int i = 0;
        while (!name.equals(kids.getAdapter().getItem(i))) i++;
        kids.setSelection(i);
        // The selection reaches the kid name view through the looper, so the helper waits for it.
        Portal.await(() -> name.equals(text(quiz, R.id.kidname)));
    }

    /** Taps option 1..5 of each question in turn (0 leaves the question unanswered). */
    private static void answer(Activity quiz, int... options) {
        RecyclerView questions = quiz.findViewById(R.id.recyclerView);
        // One option must be given for each question shown.
        assertEquals(options.length, questions.getAdapter().getItemCount());
        // Slot 0 is unused, so option n maps to ids[n].
        int[] ids = {0, R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5};
        for (int i = 0; i < options.length; i++) {
            if (options[i] > 0) row(questions, i).findViewById(ids[options[i]]).performClick();
        }
    }

    private static View row(RecyclerView list, int position) {
        // Laid out very tall so every row is bound; otherwise findViewHolderForAdapterPosition
        // gives null for rows off screen.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Map<String, Object> last() {
        List<Map<String, Object>> scores = Portal.server.scores(MOBILE);
        return scores.get(scores.size() - 1);
    }

    private static String html(Activity a, int id) {
        // The shadow keeps the last loadData call; it is null before any load, so it is mapped to
        // an empty string and contains checks keep failing until the HTML arrives.
        var loaded = shadowOf((WebView) a.findViewById(id)).getLastLoadData();
        return loaded == null ? "" : loaded.data;
    }
}
