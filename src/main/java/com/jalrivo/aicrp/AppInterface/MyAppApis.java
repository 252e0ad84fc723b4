/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method builds a Call for
 * a path relative to the Retrofit base URL, and nothing is sent until the caller runs execute or
 * enqueue on it. Read endpoints are GETs whose inputs travel as query parameters. Write endpoints
 * are POSTs that send a string-to-string Map as the request body. Calls that need a token pass it
 * as a token query parameter next to that body rather than inside it.
 */
package com.jalrivo.aicrp.AppInterface;

import com.jalrivo.aicrp.Model.About.AboutUsM;
import com.jalrivo.aicrp.Model.ArticleM.Articles;
import com.jalrivo.aicrp.Model.AskExpertM;
import com.jalrivo.aicrp.Model.CategoryFaqs.FaqResponse;
import com.jalrivo.aicrp.Model.CategoryM.MainCategory;
import com.jalrivo.aicrp.Model.CategoryM.SubMainCategory;
import com.jalrivo.aicrp.Model.CategoryModuleAic.CategoryResponse;
import com.jalrivo.aicrp.Model.ChangepasswordM;
import com.jalrivo.aicrp.Model.Comment.CommentsToGet;
import com.jalrivo.aicrp.Model.CommentM;
import com.jalrivo.aicrp.Model.Config.ConfigdataModel;
import com.jalrivo.aicrp.Model.DepartmentM.Departments;
import com.jalrivo.aicrp.Model.Description.DescriptionM;
import com.jalrivo.aicrp.Model.Expert;
import com.jalrivo.aicrp.Model.FaqM.Faq;
import com.jalrivo.aicrp.Model.ForgotPasswordResponse;
import com.jalrivo.aicrp.Model.GetScores.Scores;
import com.jalrivo.aicrp.Model.ImpLinksM.ImpLinks;
import com.jalrivo.aicrp.Model.KidM;
import com.jalrivo.aicrp.Model.Kidinfo.KidinfoM;
import com.jalrivo.aicrp.Model.LoginM.LoginResponse;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;
import com.jalrivo.aicrp.Model.PhotoGallery.Photos;
import com.jalrivo.aicrp.Model.Profile.ProfileResponse;
import com.jalrivo.aicrp.Model.Questionnaire.QuestionM;
import com.jalrivo.aicrp.Model.Ratting;
import com.jalrivo.aicrp.Model.RegistrationM;
import com.jalrivo.aicrp.Model.ResetpasswordM;
import com.jalrivo.aicrp.Model.ScoreResponse;
import com.jalrivo.aicrp.Model.SpAskExpertM;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticles;
import com.jalrivo.aicrp.Model.VerifyOtp.VerifyOtpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so every method returns
 * Call and carries exactly one HTTP method annotation.
 */
public interface MyAppApis {
    @GET("departments")
    Call<Departments> getDepartModule();

    @GET("category")
    Call<MainCategory> getCategory();

    /**
     * The category is fixed in the path, so this always asks for category_id=1. getArticles below
     * uses the same path with caller-supplied category and device ids and maps the reply to a
     * different model.
     */
    @GET("subCategory?category_id=1")
    Call<SubMainCategory> getSubCategory();

    /**
     * Same getFaqs path as getCategoryFaqs, but without a category filter and parsed into Faq
     * rather than FaqResponse, so changing one model does not affect the other.
     */
    @GET("getFaqs")
    Call<Faq> getFaqs();

    @GET("importantLink")
    Call<ImpLinks> getImpLinks();

    /**
     * Retrofit turns the int into its decimal text, so article 42 is requested as
     * comments?article_id=42.
     */
    @GET("comments")
    Call<CommentsToGet> getComments(@Query("article_id") int article_id);
    /**
     * The map's keys become the body's field names exactly as written, so they must match what the
     * server expects; Retrofit does not check them.
     */
    @POST("comment")
    Call<CommentM> postComments(@Body Map<String, String> comments);
    @POST("password/resetPassword")
    Call<ResetpasswordM> postResetPassword(@Body Map<String, String> resetpassword);
    @GET("info")
    Call<AboutUsM> getAbout();
    @GET("config")
    Call<ConfigdataModel> getConnfig();
    @GET("articlesOfModule")
    Call<ModuleArticles> getModuleofArticles(@Query("module_id") String moduleId);
    @GET("gallery?type=I")
    Call<Photos> getGalleryPhots();
    @GET("gallery?type=V")
    Call<Photos> getGalleryVideo();
    @GET("gallery?type=V&category_id=1")
    Call<Photos> getMGalleryVideo();

    @GET("mostCitedArticles")
    Call<Articles> getCitedArticles(@Query("device_id") String Device_id);

    @GET("topRatedArticles")
    Call<Articles> getTopArticles(@Query("device_id") String Device_id);

    @GET("recentArticles")
    Call<Articles> getRecentArticles(@Query("device_id") String Device_id);

    /**
     * Both ids are sent together, so category 3 and sub-category 7 become
     * article?category_id=3&sub_category_id=7.
     */
    @GET("article")
    Call<Articles> getIndividualArticles(@Query("category_id") int categoryId, @Query("sub_category_id") int subcategoryId);
    @POST("likeAnArticle")
    Call<Ratting> postlike(@Body Map<String, String> likedata);
    @POST("viewedTheArticle")
    Call<Ratting> postview(@Body Map<String, String> viewdata);

    @POST("user/store")
    Call<RegistrationM> postToRegistration(@Body Map<String, String> userDetails);
    @POST("signin")
    Call<LoginResponse> postToUserLogin(@Body Map<String, String> loginDetails);

    @GET("categoriesOfModule")
    Call<CategoryResponse> getModuleofCategories(@Query("module_id") String moduleId);
    @POST("password/sendOtp")
    Call<ForgotPasswordResponse> postSendOtp(@Body Map<String, String> mobileDetails);

    @GET("subCategory")
    Call<SubCatArticles> getArticles(@Query("category_id") int category_id, @Query("device_id") String device_id);
    @GET("getPsQuestions")
    Call<QuestionM> getPsQuestions(@Query("questionary_type") String questionary_type);
    /**
     * The token goes in the URL query while the scores map is the body. kid/store, updateProfile,
     * changePassword and storeSpAskAnExpert split their inputs the same way.
     */
    @POST("storePsQuestionResult")
    Call<ScoreResponse> postScore(@Query("token") String token, @Body Map<String, String> scores);
    @POST("password/verifyOtp")
    Call<VerifyOtpResponse> postVerifyOtp(@Body Map<String, String> verifyOtp);
    @GET("getPsQuestionResult?")
    Call<Scores> getScorecard(@Query("token") String token);
    @GET("getFaqs")
    Call<FaqResponse> getCategoryFaqs(@Query("category_id") String cat_id);
    @GET("getDescriptionOfquestionaryType")
    Call<DescriptionM> getResultDescription(@Query("questionary_type_id") String questionary_type_id);

    @GET("getProfile")
    Call<ProfileResponse> getUserProfile(@Query("token") String token);

    @GET("getKids?")
    Call<KidinfoM> getKids(@Query("token") String token,
                                          @Query("category_id") String category_id);
    @POST("kid/store")
    Call<KidM> postAddkid(@Query("token") String token,@Body Map<String, String> kidData);

    @POST("updateProfile")
    Call<ProfileResponse> postUpdateProfile(@Query("token") String token, @Body Map<String, String> profileData);

    @POST("changePassword")
    Call<ChangepasswordM> postChangePassword(@Query("token") String token, @Body Map<String, String> changePassword);

    @POST("question")
    Call<AskExpertM> postToExpert(@Body Map<String, String> AskQuestionData);
    @POST("articleRating")
    Call<Ratting> postRating(@Body Map<String, String> rattingduta);

    @GET("expertAnswers")
    Call<Expert> getAswers();

    @POST("storeSpAskAnExpert")
    Call<SpAskExpertM> postSpAskExpert(@Query("token") String token, @Body Map<String, String> ask);
    @GET("articlesOfSubCategory")
    Call<ModuleArticles> getSubcategoryArticles(@Query("sub_category_id") String subcat_id);

}
