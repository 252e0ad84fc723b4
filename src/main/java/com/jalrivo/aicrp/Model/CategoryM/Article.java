/*
 * Gson maps one article object from a JSON response onto this class, one field per snake_case key.
 * Each field here carries @Expose, so all of them are read and written even by a Gson instance
 * that skips fields without that annotation. Numeric fields are boxed Integer, so a missing key or
 * a JSON null leaves them null. Callers must check for null before unboxing. Fields typed Object
 * or List<Object> take whatever JSON shape arrives, following Gson's generic mapping.
 */
package com.jalrivo.aicrp.Model.CategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {

    @SerializedName("article_id")
    @Expose
    private Integer articleId;
    @SerializedName("article_title")
    @Expose
    private String articleTitle;
    @SerializedName("article_description")
    @Expose
    private String articleDescription;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives here: a string stays a
     * String, a number becomes a Double, and an object becomes a map. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("article_image")
    @Expose
    private Object articleImage;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * Like the image field, video and audio are untyped Object values; their runtime type depends
     * on the JSON that was received.
     */
    @SerializedName("article_video")
    @Expose
    private Object articleVideo;
    @SerializedName("article_audio")
    @Expose
    private Object articleAudio;
    @SerializedName("article_type")
    @Expose
    private String articleType;
    /**
     * Kept as a String even though it names an ordering, so sorting on it compares text: "10"
     * sorts before "9" unless it is parsed first.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    /**
     * A JSON number with a fractional part, such as 1.5, cannot be read into an Integer and makes
     * the whole parse fail, not just this field.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("views")
    @Expose
    private Integer views;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("comment_display_type")
    @Expose
    private Integer commentDisplayType;
    @SerializedName("delete_status")
    @Expose
    private Integer deleteStatus;
    /**
     * Both timestamps are kept as the raw JSON strings; nothing in this class parses them into
     * date objects.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * These counts are taken as sent in the response; nothing here ties articleLikesCount to likes
     * or to the size of articleRating.
     */
    @SerializedName("article_likes_count")
    @Expose
    private Integer articleLikesCount;
    @SerializedName("article_rating_count")
    @Expose
    private Integer articleRatingCount;
    /**
     * Elements are untyped, so each rating object arrives as a Gson map with numbers as Double.
     * The list is null, not empty, when the key is absent.
     */
    @SerializedName("article_rating")
    @Expose
    private List<Object> articleRating = null;
    /**
     * The key is matched by its serialized name, not by where the field sits in the class, so
     * declaring it last has no effect on parsing.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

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

    public String getArticleDescription() {
        return articleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    public Object getArticleImage() {
        return articleImage;
    }

    public void setArticleImage(Object articleImage) {
        this.articleImage = articleImage;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getArticleLikesCount() {
        return articleLikesCount;
    }

    public void setArticleLikesCount(Integer articleLikesCount) {
        this.articleLikesCount = articleLikesCount;
    }

    public Integer getArticleRatingCount() {
        return articleRatingCount;
    }

    public void setArticleRatingCount(Integer articleRatingCount) {
        this.articleRatingCount = articleRatingCount;
    }

    public List<Object> getArticleRating() {
        return articleRating;
    }

    public void setArticleRating(List<Object> articleRating) {
        this.articleRating = articleRating;
    }

}
