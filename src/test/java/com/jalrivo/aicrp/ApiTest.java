/*
 * Runs each Retrofit call declared by MyAppApis against the server that Portal starts, then checks
 * that Gson fills the model fields the app reads. One test covers three stages in order: content
 * endpoints, then article interactions tied to a per-run device id, then an account flow. In the
 * account flow, later calls depend on earlier ones. Registration comes before login, the login
 * token feeds the profile, kid and score calls, and the issued OTP feeds verify and reset.
 * Portal.server is also read directly to confirm state that the responses themselves don't expose.
 */
package com.jalrivo.aicrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Model.About.AboutUsItems;
import com.jalrivo.aicrp.Model.ArticleM.ArticleItems;
import com.jalrivo.aicrp.Model.ArticleM.Articles;
import com.jalrivo.aicrp.Model.CategoryM.SbCategory;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.Model.Config.ConfigData;
import com.jalrivo.aicrp.Model.DepartmentM.Department;
import com.jalrivo.aicrp.Model.DepartmentM.Module;
import com.jalrivo.aicrp.Model.Description.DescriptionItems;
import com.jalrivo.aicrp.Model.ExpertAnswer;
import com.jalrivo.aicrp.Model.FaqM.FaqItems;
import com.jalrivo.aicrp.Model.GetScores.ScoresItems;
import com.jalrivo.aicrp.Model.ImpLinksM.ImpLinkItems;
import com.jalrivo.aicrp.Model.Kidinfo.Kid;
import com.jalrivo.aicrp.Model.ModuleArticlesM.MarticlesItems;
import com.jalrivo.aicrp.Model.PhotoGallery.GalleryCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.GallerySubCategory;
import com.jalrivo.aicrp.Model.PhotoGallery.Photos;
import com.jalrivo.aicrp.Model.Questionnaire.Question;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticleItems;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Every call in MyAppApis answered by the stand-in server with data its model reads. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Starts the server once for the whole class, before any call is made.
     */
    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    /**
     * Executes the call synchronously on the test thread and returns the converted body. A non-2xx
     * status fails with the code and request URL as the message, so a failure names the endpoint
     * that broke.
     */
    private static <T> T ok(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertTrue(response.code() + " " + call.request().url(), response.isSuccessful());
        return response.body();
    }

    /**
     * Asserts every argument is non-null. The message carries the argument's position, so "member
     * 2" points at the third getter passed in.
     */
    private static void nn(Object... read) {
        for (int i = 0; i < read.length; i++) assertNotNull("member " + i, read[i]);
    }

    @Test
    public void everyCallIsAnsweredWithWhatItsModelReads() throws IOException {
        // No OkHttp client is configured, so Retrofit's default is used. Gson maps the JSON onto
        // the model classes by field name.
        MyAppApis api = new Retrofit.Builder().baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyAppApis.class);
        // The mobile is 7_000_000_000 plus nanoTime mod 999_999_999. This gives a ten-digit number
        // from 7000000000 to 7999999998, so each run registers a different number. For example,
        // nanoTime 1_234_567_890_123 leaves 567_891_357, giving 7567891357. floorMod keeps the
        // offset non-negative.
        String mobile = String.valueOf(7_000_000_000L + Math.floorMod(System.nanoTime(), 999_999_999L));
        // Deriving the device id from the mobile keeps this run's likes, views, ratings and
        // comments apart from earlier runs.
        String device = "api-" + mobile;

        // Content.
        ConfigData config = ok(api.getConnfig()).getItems();
        nn(config.getSplash_text(), config.getSplash_image(), config.getToolbar_bg_color(), config.getToolbar_text_color());
        // Only the first department and its first module are read. An empty list fails with
        // IndexOutOfBoundsException rather than an assertion message.
        Department department = ok(api.getDepartModule()).getDepartments().get(0);
        Module module = department.getModules().get(0);
        nn(department.getDepartmentName(), module.getId(), module.getModuleName(), module.getImage(), module.getModuleType());
        SbCategory sub = ok(api.getCategory()).getCategories().get(0).getSubCategories().get(0);
        nn(sub.getSubCategoryId(), sub.getSubCategoryName(), sub.getSubCategoryImage(), sub.getArticleDisplayType(), sub.getArticles_count());
        // This call is checked only by its msg field, not by its items.
        assertEquals("success", ok(api.getSubCategory()).getMsg());
        AboutUsItems info = ok(api.getAbout()).getItems();
        nn(info.getAboutUs(), info.getContactUs(), info.getRelatedInformation());
        FaqItems faq = ok(api.getFaqs()).getFaqs().get(0);
        nn(faq.getQuestion(), faq.getAnswer(), faq.getQuestionTe(), faq.getAnswerTe());
        assertFalse(ok(api.getCategoryFaqs("3")).getFaqs().isEmpty());
        ImpLinkItems link = ok(api.getImpLinks()).getImplinks().get(0);
        nn(link.getTitle(), link.getUrl());
        MarticlesItems m = ok(api.getModuleofArticles("1")).getModuleArticles().get(0);
        nn(m.getArticleTitle(), m.getArticleTitleTe(), m.getArticleDescription(), m.getCategoryName(), m.getFindQuestionnaire(),
                m.getIntroduction(), m.getIntroduction_te());
        // Asserting the first title pins the server's ordering for sub-category "6" as well as the
        // field mapping.
        assertEquals("Setting limits", ok(api.getSubcategoryArticles("6")).getModuleArticles().get(0).getArticleTitle());
        Category category = ok(api.getModuleofCategories("3")).getCategories().get(0);
        SubCategory child = category.getChildItemList().get(0);
        nn(category.getCategoryName(), category.getCategoryNameTe(), child.getSubCategoryName(), child.getSubCategoryNameTe(),
                child.getIsFaq(), child.getHasOneArticle(), child.getArticles().get(0).getArticleTitle());
        // The three gallery calls share the Photos model, so one loop checks the first album and
        // its first file for each.
        for (Call<Photos> gallery : List.of(api.getGalleryPhots(), api.getGalleryVideo(), api.getMGalleryVideo())) {
            GalleryCategory album = ok(gallery).getGallery().get(0);
            GallerySubCategory file = album.getGalleryFiles().get(0);
            nn(album.getTitle(), album.getSource(), file.getGalleryId(), file.getThumbnail(), file.getFile());
        }
        ExpertAnswer answer = ok(api.getAswers()).getExpertAnswers().get(0);
        Question question = ok(api.getPsQuestions("1")).getQuestions().get(0);
        nn(answer.getQuestion(), answer.getReply(), question.getQuestion(), question.getQuestionTe());
        DescriptionItems description = ok(api.getResultDescription("1")).getItems();
        nn(description.getQuestionary_type_name(), description.getDescription(), description.getDescription_te());

        // Articles: lists, and this device's like, view, rating and a comment on article 5.
        for (Call<Articles> list : List.of(api.getTopArticles(device),
                api.getCitedArticles(device), api.getRecentArticles(device), api.getIndividualArticles(1, 0))) {
            ArticleItems a = ok(list).getArticles().get(0);
            nn(a.getArticleId(), a.getArticleTitle(), a.getArticleDescription(), a.getCategoryName(), a.getArticleType(),
                    a.getArticle_likes_count(), a.getArticle_rating_count());
        }
        // View and like take the same two fields, so one map serves both posts.
        Map<String, String> mine = Map.of("article_id", "5", "device_id", device);
        ok(api.postview(mine));
        ok(api.postlike(mine));
        // The rating is sent as the string "4.0" but read back as the int 4.
        assertEquals(4, ok(api.postRating(Map.of("article_id", "5", "rating", "4.0", "device_id", device))).getRating());
        // The first article of list 2 is expected to carry the like and the rating just posted by
        // this device. The likes count arrives as the string "1", not a number.
        SubCatArticleItems a5 = ok(api.getArticles(2, device)).getSubCategories().get(0).getArticles().get(0);
        assertEquals("1", a5.getArticleLikesCount());
        assertEquals(4, a5.getArticleRating().get(0).getRating());
        nn(a5.getArticleTitle(), a5.getArticleDescription(), a5.getArticleType(), a5.getArticleRatingCount());
        // Using the device id as the commenter name lets the check below pick this run's comment
        // out of earlier ones.
        ok(api.postComments(Map.of("article_id", "5", "name", device, "email", "a@b.in", "comment", "Nice")));
        assertTrue(ok(api.getComments(5)).getComments().stream().anyMatch(c -> device.equals(c.getName())
                && "Nice".equals(c.getComment()) && c.getCreated_date() != null));

        // An account: register, sign in, profile, a kid and its score, OTP reset, change password, experts.
        assertEquals("Registered successfully", ok(api.postToRegistration(Map.of("name", "Api", "email", "api@x.in",
                "mobile", mobile, "password", "first1", "dob", "1990-01-01", "location", "Vizag"))).getMessage());
        // The login token is passed as the first argument to every later call that needs a
        // signed-in user.
        String token = ok(api.postToUserLogin(Map.of("mobile", mobile, "password", "first1"))).getToken();
        assertEquals(mobile, ok(api.getUserProfile(token)).getProfile().getMobile());
        assertEquals("Api2", ok(api.postUpdateProfile(token, Map.of("name", "Api2"))).getProfile().getName());
        nn(ok(api.postAddkid(token, Map.of("kid_name", "Tara", "gender", "Female", "dob", "2018-01-01"))).getMessage());
        Kid kid = ok(api.getKids(token, null)).getKids().get(0);
        nn(kid.getKidId(), kid.getKidName(), kid.getAge());
        // The kid id is sent as a string, and the stored score comes back as an Integer, so the
        // assertion uses Integer.valueOf(3).
        assertEquals(Integer.valueOf(3), ok(api.postScore(token, Map.of("kid_id", String.valueOf(kid.getKidId()),
                "questionary_type", "2", "score", "3"))).getResult().getScore());
        ScoresItems score = ok(api.getScorecard(token)).getScores().get(0);
        assertEquals("Tara", score.getKid_name());
        nn(score.getDate_time(), score.getAge(), score.getGender());
        nn(ok(api.postSendOtp(Map.of("mobile", mobile))).getMessage());
        // The OTP is read from the server's own record, because the send-OTP response is checked
        // only for a message.
        String otp = Portal.server.lastOtp(mobile);
        assertEquals("Your Otp Number is Verified.", ok(api.postVerifyOtp(Map.of("mobile", mobile, "otp", otp))).getMessage());
        // Reset sets "second2", and the change call then presents it as the current password. The
        // stored value "third3" therefore proves both calls took effect in that order.
        ok(api.postResetPassword(Map.of("mobile", mobile, "otp", otp, "password", "second2", "confirm_password", "second2")));
        ok(api.postChangePassword(token, Map.of("current_password", "second2", "new_password", "third3", "confirm_password", "third3")));
        assertEquals("third3", Portal.server.account(mobile).get("password"));
        nn(ok(api.postToExpert(Map.of("name", "Api", "email", "api@x.in", "question", "Why?"))).getMessage());
        nn(ok(api.postSpAskExpert(token, Map.of("name", "Api", "mobile_no", mobile, "location", "Vizag", "advise", device))).getMessage());
        // The advise field carries the device id, which identifies this run's question among all
        // stored ones.
        assertTrue(Portal.server.expertQuestions().stream().anyMatch(q -> device.equals(q.get("advise"))));
    }
}
