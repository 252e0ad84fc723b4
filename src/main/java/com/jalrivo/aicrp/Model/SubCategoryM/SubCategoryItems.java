/*
 * Gson fills a sub-category's id and name from sub_category_id and sub_category_name. The id is a
 * boxed Integer, so it is null when its key is missing.
 */
package com.jalrivo.aicrp.Model.SubCategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sub-category by id and name.
 */
public class SubCategoryItems {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

}
