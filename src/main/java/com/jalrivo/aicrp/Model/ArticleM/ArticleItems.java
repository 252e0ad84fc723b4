/*
 * Gson fills every field from its snake_case key. Only the likes count, rating count and rating
 * have setters, so these three are the only values that can change after parsing. Any field added
 * here must itself be Serializable, or passing the list as an extra fails.
 */
package com.jalrivo.aicrp.Model.ArticleM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of the top rated, most cited and recent lists. Serializable, because the list is
 * passed to CommonArticles as an intent extra. The likes count, rating count and rating are those
 * of this device.
 */
public class ArticleItems implements Serializable {

    /**
     * Boxed Integer, so it is null when the key is missing, and auto-unboxing it would throw.
     */
    @SerializedName("article_id")
    @Expose
    private Integer articleId;
    @SerializedName("article_title")
    @Expose
    private String articleTitle;
    @SerializedName("article_description")
    @Expose
    private String articleDescription;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("article_image")
    @Expose
    private String articleImage;
    @SerializedName("article_type")
    @Expose
    private String articleType;
    @SerializedName("article_video")
    @Expose
    private String articleVideo;
    /**
     * The two counts are strings and must be parsed before any arithmetic.
     */
    @SerializedName("article_likes_count")
    @Expose
    private String article_likes_count;
    @SerializedName("article_rating_count")
    @Expose
    private String article_rating_count;
    /**
     * A primitive float, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("article_rating")
    @Expose
    private float article_rating;

    public Integer getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getArticle_likes_count() {
        return article_likes_count;
    }

    public void setArticle_likes_count(String article_likes_count) {
        this.article_likes_count = article_likes_count;
    }

    public String getArticle_rating_count() {
        return article_rating_count;
    }

    public void setArticle_rating_count(String article_rating_count) {
        this.article_rating_count = article_rating_count;
    }

    public float getArticle_rating() {
        return article_rating;
    }

    public void setArticle_rating(float article_rating) {
        this.article_rating = article_rating;
    }

}
