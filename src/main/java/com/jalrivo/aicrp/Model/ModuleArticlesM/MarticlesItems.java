/*
 * Gson fills each field from its key, and no field has a setter. The English and Telugu texts are
 * separate keys, so either one can be null alone. Only the sub-category id is numeric.
 */
package com.jalrivo.aicrp.Model.ModuleArticlesM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article of a module or sub-category, in English and in Telugu (the _te keys).
 * find_questionnaire is "1" when the article leads to the questionnaire.
 */
public class MarticlesItems {

    @Expose
    @SerializedName("article_title")
    private String articleTitle;
    @Expose
    @SerializedName("article_title_te")
    private String articleTitleTe;
    @Expose
    @SerializedName("article_description")
    private String articleDescription;
    /**
     * The Telugu description, which can be null even when the English one is present.
     */
    @Expose
    @SerializedName("article_description_te")
    private String article_description_te;
    @Expose
    @SerializedName("article_image")
    private String articleImage;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Boxed Integer, so it is null when the key is absent, and unboxing it would throw.
     */
    @Expose
    @SerializedName("sub_category_id")
    private Integer subCategoryId;
    @Expose
    @SerializedName("sub_category_name")
    private String subCategoryName;
    /**
     * A string flag that may be null, so compare it as "1".equals(...).
     */
    @Expose
    @SerializedName("find_questionnaire")
    private String findQuestionnaire;
    /**
     * Introduction text, paired with introduction_te below; each is null when its key is missing.
     */
    @Expose
    @SerializedName("introduction")
    private String introduction;
    @Expose
    @SerializedName("introduction_te")
    private String introduction_te;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleTitleTe() {
        return articleTitleTe;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public String getArticle_description_te() {
        return article_description_te;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getFindQuestionnaire() {
        return findQuestionnaire;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroduction_te() {
        return introduction_te;
    }

}
