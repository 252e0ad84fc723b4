/*
 * Gson reads category_id, category_name and sub_categories into these fields; they have getters
 * but no setters.
 */
package com.jalrivo.aicrp.Model.CategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category and its sub-categories.
 */
public class Category {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Stays null when the reply has no sub_categories key.
     */
    @SerializedName("sub_categories")
    @Expose
    private List<SbCategory> subCategories = null;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<SbCategory> getSubCategories() {
        return subCategories;
    }

}
