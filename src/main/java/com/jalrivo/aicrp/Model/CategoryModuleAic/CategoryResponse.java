package com.jalrivo.aicrp.Model.CategoryModuleAic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of categoriesOfModule: the module's categories with their sub-categories.
 */
public class CategoryResponse {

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
