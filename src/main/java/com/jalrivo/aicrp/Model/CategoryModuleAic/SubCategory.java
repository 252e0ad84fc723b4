/*
 * Gson reads each field from its key, and the Telugu name sits beside the English one. The
 * parent's id and name are repeated here, so a child row carries them without needing its parent.
 */
package com.jalrivo.aicrp.Model.CategoryModuleAic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sub-category of a module's category. is_faq and has_one_article are "1" when set.
 */
public class SubCategory {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("sub_category_name_te")
    @Expose
    private String subCategoryNameTe;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Both flags are strings and may be null when the key is absent, so comparing with
     * "1".equals(...) avoids a null dereference.
     */
    @SerializedName("is_faq")
    @Expose
    private String isFaq;
    @SerializedName("has_one_article")
    @Expose
    private String hasOneArticle;
    /**
     * Stays null when the reply has no articles key.
     */
    @SerializedName("articles")
    @Expose
    private List<Article> articles = null;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryNameTe() {
        return subCategoryNameTe;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIsFaq() {
        return isFaq;
    }

    public String getHasOneArticle() {
        return hasOneArticle;
    }

    public List<Article> getArticles() {
        return articles;
    }

}
