/*
 * Gson fills each field from the JSON key named in its annotation. Only the likes count and the
 * rating count have setters, so these two can be changed in place after parsing. Every other field
 * keeps the value it was parsed with. The object is passed whole as an intent extra, so a changed
 * count travels with it to the next screen.
 */
package com.jalrivo.aicrp.Model.SubCatArticle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrivo.aicrp.Model.Ratting;

import java.io.Serializable;
import java.util.List;

/**
 * One article of a sub-category. Serializable, because IndividualArticle passes it as an intent
 * extra. The likes count, rating count and ratings are those of this device.
 */
public class SubCatArticleItems implements Serializable {

    @SerializedName("article_id")
    @Expose
    private Integer articleId;
    @SerializedName("article_title")
    @Expose
    private String articleTitle;
    @SerializedName("article_description")
    @Expose
    private String articleDescription;
    @SerializedName("article_image")
    @Expose
    private String articleImage;
    @SerializedName("article_type")
    @Expose
    private String articleType;
    @SerializedName("article_video")
    @Expose
    private String articleVideo;
    @SerializedName("article_audio")
    @Expose
    private String articleAudio;
    /**
     * The likes count is kept as a string, not a number, so any arithmetic on it has to parse it
     * first and write the result back as text.
     */
    @SerializedName("article_likes_count")
    @Expose
    private String articleLikesCount;
    /**
     * This is a boxed Double, so it stays null when the key is missing. Its setter takes a
     * primitive double and boxes it.
     */
    @SerializedName("article_rating_count")
    @Expose
    private Double articleRatingCount;
    /**
     * Stays null when the response has no article_rating key, so check before iterating.
     */
    @SerializedName("article_rating")
    @Expose
    private List<Ratting> articleRating = null;

    public Integer getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getArticleVideo() {
        return articleVideo;
    }

    public String getArticleAudio() {
        return articleAudio;
    }

    public String getArticleLikesCount() {
        return articleLikesCount;
    }

    public void setArticleLikesCount(String articleLikesCount) {
        this.articleLikesCount = articleLikesCount;
    }

    public Double getArticleRatingCount() {
        return articleRatingCount;
    }

    public void setArticleRatingCount(double articleRatingCount) {
        this.articleRatingCount = articleRatingCount;
    }

    public List<Ratting> getArticleRating() {
        return articleRating;
    }

}
