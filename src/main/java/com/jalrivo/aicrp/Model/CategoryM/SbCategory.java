/*
 * Gson fills each field from its key, and nothing here changes after parsing. Only the id is
 * numeric.
 */
package com.jalrivo.aicrp.Model.CategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticleItems;

import java.util.List;

/**
 * One sub-category, as the category and subCategory calls send it. The subCategory call also
 * sends its articles; articles_count is text.
 */
public class SbCategory {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("sub_category_image")
    @Expose
    private String subCategoryImage;
    @SerializedName("article_display_type")
    @Expose
    private String articleDisplayType;
    /**
     * Being a string, the count has to be parsed before any numeric comparison.
     */
    @SerializedName("articles_count")
    @Expose
    private String articles_count;
    /**
     * Null for replies that carry no articles key, such as the plain category call.
     */
    @SerializedName("articles")
    @Expose
    private List<SubCatArticleItems> articles = null;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryImage() {
        return subCategoryImage;
    }

    public String getArticleDisplayType() {
        return articleDisplayType;
    }

    public String getArticles_count() {
        return articles_count;
    }

    public List<SubCatArticleItems> getArticles() {
        return articles;
    }

}
