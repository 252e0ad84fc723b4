/*
 * Robolectric tests open the home departments and the module screens with the extras the home
 * tiles send, against the server Portal starts, and check what they list, what a tap starts and
 * which extras and stored values travel with it. MyData, built on the application context, holds
 * the language flag, module type, department, category and sub-category that the screens read and
 * write. The tests store these first wherever a real tap would have stored them, and reset the
 * language before each test. start builds an intent from name/value pairs, loaded waits for an
 * adapter and lays the list out, and assertStarted consumes the next started intent and checks it.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Home departments and modules, module articles, module categories, category
 * FAQs and asking an expert, the BMI calculator, the menopause videos, the multi-level list and the
 * English / Telugu switch; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Department and module names exactly as the server returns them, used both as expected texts
     * and as extras.
     */
    private static final String CHILDCARE = "పిల్లల పెంపకం";
    private static final String STYLES = "పెంపక శైలులు";

    /**
     * Shares the stored values that the screens under test read and write.
     */
    private final MyData data = new MyData(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    @Before
    public void language() {
        // Runs before every test, so the Telugu switch test's stored "telugu" does not decide the
        // language of the tests that follow it.
        data.setEnabled_telugu_flag("english"); // as SplashActivity stores it
    }

    @Test
    public void homeListsDepartmentsWithTheirModules() {
        // All the shown text of the departments list, joined so that one contains check can find
        // each department and module name.
        String shown = Portal.texts(departments(home()));
        for (String text : new String[]{CHILDCARE, "ఎదుగుదల", "బిఎంఐ", STYLES, "మహిళల ఆరోగ్యం", "మెనోపాజ్"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void moduleTileOpensTheScreenOfItsType() {
        HomeActivity home = home();
        // Tile 0 of the first department is a type "A" module, tile 1 is the BMI module and tile 2
        // is a type "C" module; each tap below is checked against the screen it starts.
        RecyclerView tiles = laidOut(row(departments(home), 0).findViewById(R.id.recyclerView));

        row(tiles, 0).findViewById(R.id.linearlay).performClick();
        assertStarted(home, ModulesActivity.class, "department_name", CHILDCARE, "module_id", "1",
                "module_name", "ఎదుగుదల", "module_type", "A", "sub_catId", "", "sub_catname", "");
        // Besides the extras, the tap stores the module type and department in MyData for the
        // screen it opens.
        assertEquals("A", data.getModuleType());
        assertEquals(CHILDCARE, data.getDepartment_name());

        row(tiles, 1).findViewById(R.id.linearlay).performClick();
        Intent bmi = assertStarted(home, MeasurementActivity.class, "department_name", CHILDCARE, "module_name", "బిఎంఐ");
        // The BMI screen gets only the department and module names, not a module id.
        assertFalse(bmi.hasExtra("module_id"));

        row(tiles, 2).findViewById(R.id.linearlay).performClick();
        assertStarted(home, ExapandableCategoryActivity.class, "department_name", CHILDCARE, "module_id", "3",
                "module_name", STYLES, "module_type", "C", "sub_catId", "");
        assertEquals("C", data.getModuleType());
    }

    @Test
    public void moduleListsItsArticlesAndOneOpensOnItsPage() {
        ModulesActivity module = module(CHILDCARE, "1", "ఎదుగుదల");
        assertEquals(View.GONE, module.findViewById(R.id.menopause_layout).getVisibility());
        RecyclerView list = loaded(module, R.id.recyclerView);
        String shown = Portal.texts(list);
        assertTrue(shown, shown.contains("Milestones in the first year") && shown.contains("Height and weight"));

        row(list, 1).findViewById(R.id.linearlay).performClick();
        // peekNextStartedActivity leaves the intent in place, so Portal.next can still start the
        // article screen from it.
        Intent sent = shadowOf(module).peekNextStartedActivity();
        assertEquals(1, sent.getIntExtra("artposition", -1));
        Activity article = Portal.next(module);
        assertTrue(article instanceof ModuleIndividualArticle);
        // The pager opens on the tapped article's position, 1 here, not on the first article.
        assertEquals(1, ((ViewPager) article.findViewById(R.id.viewPage)).getCurrentItem());
        String page = Portal.texts(article.findViewById(android.R.id.content));
        assertTrue(page, page.contains(CHILDCARE) && page.contains("Height and weight"));
    }

    /** For the department "Food and Nutrition" the article page reloads its module's articles. */
    @Test
    public void foodAndNutritionArticlePageSwitchesToTelugu() {
        ModulesActivity module = module("Food and Nutrition", "5", "పోషకాహారం");
        row(loaded(module, R.id.recyclerView), 0).findViewById(R.id.linearlay).performClick();
        Activity article = Portal.next(module);
        article.findViewById(R.id.telugu).performClick();
        View page = article.findViewById(android.R.id.content);
        // Waits until the page text holds the Telugu article, then checks below that the English
        // title is gone.
        Portal.await(() -> Portal.texts(page).contains("ప్రతిరోజూ అల్పాహారం"));
        assertFalse(Portal.texts(page).contains("Breakfast every day"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.english).getVisibility());
    }

    @Test
    public void categoriesExpandToSubCategoriesAndTheirArticleList() {
        ExapandableCategoryActivity screen = categoriesScreen();
        RecyclerView list = categories(screen);
        String shown = Portal.texts(list);
        assertTrue(shown, shown.contains("Parenting styles") && shown.contains("Teen years"));

        // Tapping row 0 expands "Parenting styles"; its sub-categories then take rows 1 to 4, with
        // "Discipline" at row 3.
        row(list, 0).performClick();
        laidOut(list);
        shown = Portal.texts(list);
        assertTrue(shown, shown.contains("Find your parenting style") && shown.contains("Common questions"));
        View discipline = row(list, 3);
        TextView name = discipline.findViewById(R.id.tv_sbcat);
        assertEquals("Discipline", name.getText().toString());
        name.performClick();
        laidOut(list);
        // The expanded sub-category's articles sit in a list nested inside its own row.
        RecyclerView articles = laidOut(discipline.findViewById(R.id.recycler_view));
        shown = Portal.texts(articles);
        assertTrue(shown, shown.contains("Setting limits") && shown.contains("Praise that works"));

        row(articles, 1).findViewById(R.id.linearlay).performClick();
        // The article screen is started only after a wait, so the test polls for it before
        // checking the intent.
        Portal.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Sub-category 6 is Discipline, and the tapped article's position 1 goes along as
        // artposition.
        Intent sent = assertStarted(screen, ModuleIndividualArticle.class, "module_id", "3", "subcatId", "6");
        assertEquals(1, sent.getIntExtra("artposition", -1));
    }

    @Test
    public void subCategoryOpensItsFaqsOrItsOneArticle() {
        ExapandableCategoryActivity screen = categoriesScreen();
        RecyclerView list = categories(screen);
        row(list, 0).performClick();
        laidOut(list);

        ((TextView) row(list, 2).findViewById(R.id.tv_sbcat)).performClick();
        assertStarted(screen, CategoryFaqsActivity.class, "department_name", CHILDCARE, "module_name", STYLES,
                "subcatId", "5", "subcatName", "Common questions", "category_Id", "3");
        assertEquals("Parenting styles", data.getCategoryName());

        ((TextView) row(list, 1).findViewById(R.id.tv_sbcat)).performClick();
        assertNull(shadowOf(screen).peekNextStartedActivity()); // it first fetches the article
        Portal.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sent = assertStarted(screen, ModuleIndividualArticle.class, "module_name", STYLES,
                "module_id", "3", "subcatId", "4", "findQuestionnaire", "1");
        assertTrue(sent.getStringExtra("myjsonlist").contains("Find your parenting style"));
        // Read through getExtras() because artposition arrives as a number, which getStringExtra
        // cannot read.
        assertEquals(0, sent.getExtras().get("artposition"));
        assertTrue(sent.getStringExtra("introduction").startsWith("<p>Parenting styles"));

        // The screen's own router sends the sub-category it is given, not the one stored before.
        data.setSubcategoryId("6");
        // getText is called directly with the first category and one of its sub-categories, as the
        // list's tap would call it.
        Category styles = screen.categoryItems.get(0);
        screen.getText(styles.getChildItemList().get(1), styles);
        assertStarted(screen, CategoryFaqsActivity.class, "subcatId", "5", "subcatName", "Common questions");
        screen.getText(styles.getChildItemList().get(0), styles);
        Portal.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The article reached this way opens at position 0.
        assertEquals(0, assertStarted(screen, ModuleIndividualArticle.class, "subcatId", "4").getIntExtra("artposition", -1));
    }

    @Test
    public void categoryFaqsThenAskAnExpertReachesTheServer() {
        // categoryName and subcategoryId are stored by hand because this test starts the FAQs
        // screen directly, without the tap that would store them.
        data.setCategoryName("Parenting styles"); // stored by the tap on the sub-category
        data.setSubcategoryId("5");
        CategoryFaqsActivity faqs = start(CategoryFaqsActivity.class, "department_name", CHILDCARE,
                "module_name", STYLES, "subcatId", "5", "subcatName", "Common questions", "category_Id", "3");
        RecyclerView list = loaded(faqs, R.id.recyclerView);
        String shown = Portal.texts(faqs.findViewById(android.R.id.content));
        for (String text : new String[]{CHILDCARE, "Parenting styles", "Common questions",
                "Can parents have different styles?", "Is punishment ever useful?"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        for (int i : new int[]{0, 1, 0}) row(list, i).findViewById(R.id.linearlay).performClick(); // each row toggles its own answer
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.answer).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.answer).getVisibility());

        faqs.findViewById(R.id.ask_expert).performClick();
        // Asking an expert closes the FAQs screen while it starts the form.
        assertTrue(faqs.isFinishing());
        Activity ask = Portal.next(faqs);
        // The time makes the question unique, so the filter below finds this run's post among
        // every other post the shared server has received.
        String advice = "How much sleep? " + System.nanoTime();
        fill(ask, "Lakshmi", "9000012345", "Warangal", advice);
        ask.findViewById(R.id.submit).performClick();
        Portal.awaitToast("Posted Successfully");
        // The form closes only after the server answers and the "Posted Successfully" toast is
        // shown.
        assertTrue(ask.isFinishing());
        Map<String, String> question = Portal.server.expertQuestions().stream()
                .filter(q -> advice.equals(q.get("advise"))).findFirst().orElseThrow(AssertionError::new);
        assertEquals("Lakshmi", question.get("name"));
        assertEquals("9000012345", question.get("mobile_no"));
        assertEquals("Warangal", question.get("location"));
    }

    @Test
    public void askAnExpertNamesTheFirstEmptyField() {
        Activity ask = start(FaqsAskExpertActivity.class, "department_name", CHILDCARE,
                "module_name", STYLES, "subcatId", "5", "subcatName", "Common questions");
        // Each case leaves exactly one field empty, in form order, and pairs it with the toast
        // text expected for that field.
        String[][] cases = {{"", "9000012345", "Warangal", "Why?", "enter name"},
                {"Lakshmi", "", "Warangal", "Why?", "enter valid mobile number"},
                {"Lakshmi", "9000012345", "", "Why?", "enter your address"},
                {"Lakshmi", "9000012345", "Warangal", "", "enter your advice"}};
        for (String[] c : cases) {
            fill(ask, c[0], c[1], c[2], c[3]);
            ask.findViewById(R.id.submit).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, ask.findViewById(R.id.loadingPanel).getVisibility()); // nothing was sent
        assertFalse(ask.isFinishing());
    }

    @Test
    public void menopauseBmiShortcutCalculatesTheBmi() {
        // Module 4 of this department shows the menopause layout, with its BMI and video gallery
        // shortcuts.
        ModulesActivity module = module("మహిళల ఆరోగ్యం", "4", "మెనోపాజ్");
        assertEquals(View.VISIBLE, module.findViewById(R.id.menopause_layout).getVisibility());
        module.findViewById(R.id.bmi_cal).performClick();
        Activity bmi = Portal.next(module);
        assertTrue(bmi instanceof MeasurementActivity);
        ((EditText) bmi.findViewById(R.id.weight)).setText("70");
        ((EditText) bmi.findViewById(R.id.height)).setText("175");
        bmi.findViewById(R.id.calculate).performClick();
        // The expected value matches 70 divided by 1.75 squared, about 22.86, shown to one
        // decimal.
        assertEquals("BMI : 22.9", text(bmi, R.id.bmi_result));
        // The BMI screen shows the department and module names it was given.
        assertEquals("మహిళల ఆరోగ్యం", text(bmi, R.id.title));
        assertEquals("మెనోపాజ్", text(bmi, R.id.module_name));
    }

    @Test
    public void bmiNeedsAWeightAndAHeightAboveZero() {
        Activity bmi = start(MeasurementActivity.class, "department_name", CHILDCARE, "module_name", "బిఎంఐ");
        // With both fields empty, the weight is reported first.
        bmi.findViewById(R.id.calculate).performClick();
        assertEquals("enter valid weight", ShadowToast.getTextOfLatestToast());
        ((EditText) bmi.findViewById(R.id.weight)).setText("70");
        ((EditText) bmi.findViewById(R.id.height)).setText("0");
        bmi.findViewById(R.id.calculate).performClick();
        assertEquals("enter valid height", ShadowToast.getTextOfLatestToast());
        // A height of 0 is refused, and no result is written.
        assertEquals("", text(bmi, R.id.bmi_result));
    }

    @Test
    public void menopauseVideoAlbumOpensAndPlaysAVideo() {
        ModulesActivity module = module("మహిళల ఆరోగ్యం", "4", "మెనోపాజ్");
        module.findViewById(R.id.video_gallery).performClick();
        Activity gallery = Portal.next(module);
        assertEquals("Video Gallery", text(gallery, R.id.articletitle));
        // The album list is filled by the server's reply, so the test waits for its adapter before
        // reading it.
        RecyclerView albums = loaded(gallery, R.id.articlelist);
        assertTrue(Portal.texts(albums).contains("Menopause exercises"));

        row(albums, 0).findViewById(R.id.image).performClick();
        Activity album = Portal.next(gallery);
        assertTrue(album instanceof VideoSubGallary);
        assertEquals("Menopause exercises", text(album, R.id.articletitle));
        // The album's video list is only laid out, not waited for: its rows travel with the album,
        // so they are there as soon as the screen opens.
        row(laidOut(album.findViewById(R.id.articlelist)), 0).findViewById(R.id.image).performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(BaseUrl.videofileurl + "4/exercise_1.avi", play.getDataString());
    }

    @Test
    public void multilevelListShowsTheModulesCategoriesOneAtATime() {
        Activity screen = start(MultilevelExapandableActivity.class, "department_name", CHILDCARE,
                "module_id", "3", "module_name", STYLES, "module_type", "C");
        // The hidden loading panel marks the end of the categories load.
        Portal.await(() -> screen.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        // Only the category groups are shown at first: no sub-category such as "Discipline", and
        // no "Root 1".
        String shown = Portal.texts(laidOut(list));
        assertTrue(shown, shown.contains("Parenting styles") && shown.contains("Teen years") && !shown.contains("Discipline"));
        assertFalse(shown, shown.contains("Root 1"));
        assertEquals(CHILDCARE, text(screen, R.id.title));
        assertEquals(STYLES, text(screen, R.id.module_name));

        // Group 0, "Parenting styles", expands to its sub-categories, while their articles such as
        // "Setting limits" stay hidden.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shown = Portal.texts(laidOut(list));
        assertTrue(shown, shown.contains("Discipline") && shown.contains("Common questions") && !shown.contains("Setting limits"));

        list.performItemClick(list.getChildAt(5), 5, 1); // Teen years, below the four sub-categories of Parenting styles
        shown = Portal.texts(laidOut(list));
        // Opening "Teen years" closes "Parenting styles", so only one group's children are shown
        // at a time.
        assertTrue(shown, shown.contains("Talking with teens") && !shown.contains("Discipline"));
    }

    @Test
    public void teluguSwitchShowsTeluguCategoriesAndKeepsTheChoice() {
        ExapandableCategoryActivity screen = categoriesScreen();
        RecyclerView list = categories(screen);
        TextView telugu = screen.findViewById(R.id.telugu);
        TextView english = screen.findViewById(R.id.english);
        // In English only the Telugu switch is shown; a tap swaps which of the two switches is
        // visible.
        assertEquals(View.GONE, english.getVisibility());

        telugu.performClick();
        // The tap stores the choice in MyData, which is what the @Before method resets for the
        // next test.
        assertEquals("telugu", data.getEnabled_telugu_flag());
        assertEquals(View.GONE, telugu.getVisibility());
        assertEquals(View.VISIBLE, english.getVisibility());
        // Waits until the categories are shown again in Telugu, then checks that the English names
        // are gone.
        Portal.await(() -> Portal.texts(laidOut(list)).contains("కౌమార దశ"));
        String shown = Portal.texts(list);
        assertTrue(shown, shown.contains(STYLES) && !shown.contains("Teen years"));
    }

    // ---------------------------------------------------------------- helpers

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The departments list is looked up inside the fragment container, where HomeFragment shows
     * it.
     */
    private RecyclerView departments(HomeActivity home) {
        return loaded(home.findViewById(R.id.fragment_container), R.id.recyclerView);
    }

    /** ModulesActivity with the extras SectionItemAdapter sends for a type "A" tile, after its stores. */
    private ModulesActivity module(String department, String id, String name) {
        // Stores the values a type "A" tile's tap would have stored before the screen opens.
        data.setModuleType("A");
        data.setDepartment_name(department);
        return start(ModulesActivity.class, "department_name", department, "module_id", id,
                "module_name", name, "module_type", "A", "sub_catId", "", "sub_catname", "");
    }

    /**
     * The categories of module 3 as SectionItemAdapter opens them for its type "C" tile, once
     * both loads (onCreate's and onResume's) are answered and shown.
     */
    private ExapandableCategoryActivity categoriesScreen() {
        // The stored type and department match what a type "C" tile's tap would have stored.
        data.setModuleType("C");
        data.setDepartment_name(CHILDCARE);
        long before = categoryLoads();
        ExapandableCategoryActivity screen = start(ExapandableCategoryActivity.class, "department_name", CHILDCARE,
                "module_id", "3", "module_name", STYLES, "module_type", "C", "sub_catId", "");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two more requests for module 3's categories must reach the server, one from onCreate and
        // one from onResume, before the adapter is checked.
        Portal.await(() -> categoryLoads() >= before + 2 && list.getAdapter() != null);
        Object[] last = {null};
        int[] same = {0};
        // The second load replaces the adapter, so the wait ends only once the same adapter has
        // been seen on 30 checks in a row.
        Portal.await(() -> {
            same[0] = list.getAdapter() == last[0] ? same[0] + 1 : 0;
            last[0] = list.getAdapter();
            return same[0] >= 30;
        });
        return screen;
    }

    private static long categoryLoads() {
        // The trailing space after the id matches the end of the id in the request line, so
        // module_id=3 is counted but an id such as 30 is not.
        return Portal.server.requests().stream().filter(r -> r.contains("/categoriesOfModule?module_id=3 ")).count();
    }

    private static RecyclerView categories(Activity screen) {
        return laidOut(screen.findViewById(R.id.recycler_view));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The extras come as name/value pairs; an odd count would read past the end of the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView loaded(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The adapter is set only once the server's reply arrives, so its presence marks the list
        // as filled.
        Portal.await(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    private static RecyclerView loaded(Activity screen, int id) {
        return loaded(screen.findViewById(android.R.id.content), id);
    }

    private static View row(RecyclerView list, int position) {
        // Unlike DrawerTest's row, this one does not wait: the list must already be loaded and
        // laid out, or no view holder is found and itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void fill(Activity ask, String name, String mobile, String location, String advice) {
        ((EditText) ask.findViewById(R.id.name)).setText(name);
        ((EditText) ask.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) ask.findViewById(R.id.location)).setText(location);
        ((EditText) ask.findViewById(R.id.ask_advice)).setText(advice);
    }

    /** Takes the next started intent and checks its screen and string extras. */
    private static Intent assertStarted(Activity from, Class<?> screen, String... extras) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        // The target class is compared by name, taken from the intent's component.
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        // The extra's name is the failure message, so a missing or wrong extra names itself; a
        // missing extra reads as null.
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i], extras[i + 1], sent.getStringExtra(extras[i]));
        return sent;
    }
}
