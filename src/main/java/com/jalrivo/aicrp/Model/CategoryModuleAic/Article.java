/*
 * Holds one article record that Gson reads from JSON, each field bound to a snake_case key by
 * @SerializedName and reached through a plain getter and setter, with no other logic. Title,
 * description and introduction each come in two variants, a plain one and a _te one, side by side,
 * so a caller picks one at display time. Fields typed Object take whatever Gson builds for the
 * JSON value, so readers must check the runtime type before casting. Nothing is validated or
 * defaulted: any key missing from the response leaves its field null.
 */
package com.jalrivo.aicrp.Model.CategoryModuleAic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Boxed Integer fields are used throughout, so an absent or JSON null value stays null rather than
 * 0, and unboxing one into an int throws NullPointerException.
 */
public class Article {

    /**
     * Gson also accepts a quoted number here, so "12" becomes 12, but a fraction such as 12.5
     * makes parsing fail.
     */
    @SerializedName("article_id")
    @Expose
    private Integer articleId;
    @SerializedName("article_title")
    @Expose
    private String articleTitle;
    /**
     * Stored alongside articleTitle rather than replacing it; nothing here falls back to the other
     * title when this one is null.
     */
    @SerializedName("article_title_te")
    @Expose
    private String articleTitleTe;
    @SerializedName("article_description")
    @Expose
    private String articleDescription;
    /**
     * Typed Object, unlike articleDescription, so Gson stores a JSON string as String, a number as
     * Double, an object as a Map and an array as a List.
     */
    @SerializedName("article_description_te")
    @Expose
    private Object articleDescriptionTe;
    @SerializedName("article_image")
    @Expose
    private Object articleImage;
    /**
     * A numeric module_id such as 4 lands here as Double 4.0, not Integer, so comparing it with
     * categoryId needs a conversion first.
     */
    @SerializedName("module_id")
    @Expose
    private Object moduleId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("article_video")
    @Expose
    private Object articleVideo;
    @SerializedName("article_audio")
    @Expose
    private Object articleAudio;
    @SerializedName("article_type")
    @Expose
    private Object articleType;
    @SerializedName("find_questionnaire")
    @Expose
    private Integer findQuestionnaire;
    @SerializedName("introduction")
    @Expose
    private Object introduction;
    @SerializedName("introduction_te")
    @Expose
    private Object introductionTe;
    /**
     * Kept as text: a JSON number 3 is read as "3", and ordering these values as strings puts "10"
     * before "9".
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * views and likes hold whatever the server sent or a setter stored; nothing in this class
     * counts or increments them.
     */
    @SerializedName("views")
    @Expose
    private Integer views;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("comment_display_type")
    @Expose
    private Integer commentDisplayType;
    /**
     * Read as-is; the model filters nothing on this value.
     */
    @SerializedName("delete_status")
    @Expose
    private Integer deleteStatus;



    public Integer getArticleId() {
        return articleId;
    }

    public void setArticleId(Integer articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleTitleTe() {
        return articleTitleTe;
    }

    public void setArticleTitleTe(String articleTitleTe) {
        this.articleTitleTe = articleTitleTe;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    /**
     * Returns the raw Object Gson produced.
     */
    public Object getArticleDescriptionTe() {
        // Hands back the stored reference unchanged, so test instanceof String before using it as
        // text.
        return articleDescriptionTe;
    }

    public void setArticleDescriptionTe(Object articleDescriptionTe) {
        this.articleDescriptionTe = articleDescriptionTe;
    }

    public Object getArticleImage() {
        return articleImage;
    }

    public void setArticleImage(Object articleImage) {
        this.articleImage = articleImage;
    }

    public Object getModuleId() {
        return moduleId;
    }

    public void setModuleId(Object moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Object getArticleVideo() {
        return articleVideo;
    }

    public void setArticleVideo(Object articleVideo) {
        this.articleVideo = articleVideo;
    }

    public Object getArticleAudio() {
        return articleAudio;
    }

    public void setArticleAudio(Object articleAudio) {
        this.articleAudio = articleAudio;
    }

    public Object getArticleType() {
        return articleType;
    }

    public void setArticleType(Object articleType) {
        this.articleType = articleType;
    }

    public Integer getFindQuestionnaire() {
        return findQuestionnaire;
    }

    public void setFindQuestionnaire(Integer findQuestionnaire) {
        this.findQuestionnaire = findQuestionnaire;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public Object getIntroductionTe() {
        return introductionTe;
    }

    public void setIntroductionTe(Object introductionTe) {
        this.introductionTe = introductionTe;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getCommentDisplayType() {
        return commentDisplayType;
    }

    public void setCommentDisplayType(Integer commentDisplayType) {
        this.commentDisplayType = commentDisplayType;
    }

    public Integer getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Integer deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

}
