/*
 * Gson fills the fields. As a ParentListItem, the expandable adapter reads its child rows through
 * getChildItemList and its starting state through isInitiallyExpanded.
 */
package com.jalrivo.aicrp.Model.CategoryModuleAic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrivo.aicrp.Addapters.exapandable.ParentListItem;

import java.util.List;

/**
 * One category of a module, a parent row of the expandable list; its sub-categories are the child
 * rows.
 */
public class Category implements ParentListItem {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * The Telugu name, read separately, so it can be null even when the English name is set.
     */
    @SerializedName("category_name_te")
    @Expose
    private String categoryNameTe;
    @SerializedName("sub_categories")
    @Expose
    private List<SubCategory> subCategories = null;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameTe() {
        return categoryNameTe;
    }

    /**
     * Returns the Gson list itself, not a copy; it is null when sub_categories is missing.
     */
    @Override
    public List<SubCategory> getChildItemList() {
        return subCategories;
    }

    /**
     * Every category row starts collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
