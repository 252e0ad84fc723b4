package com.jalrivo.aicrp.Model.CategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the category call: every category with its sub-categories.
 */
public class MainCategory {

    /**
     * Stays null when the response has no "categories" key, so check before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }

}
