package com.jalrivo.aicrp.Model.SubCatArticle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrivo.aicrp.Model.CategoryM.SbCategory;

import java.util.List;

/**
 * The sub-categories of one category with their articles, from the same subCategory endpoint as
 * CategoryM.SubMainCategory, with the same items.
 */
public class SubCatArticles {

    /**
     * The JSON key contains a space, which no Java field name can match, so renaming this key
     * breaks the mapping.
     */
    @SerializedName("Sub Categories")
    @Expose
    private List<SbCategory> subCategories = null;

    public List<SbCategory> getSubCategories() {
        return subCategories;
    }

}
