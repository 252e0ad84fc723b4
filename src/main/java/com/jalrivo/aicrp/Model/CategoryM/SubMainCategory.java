/*
 * Gson fills this holder from a JSON object with a "msg" string and a list of sub-categories.
 */
package com.jalrivo.aicrp.Model.CategoryM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubMainCategory {

    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The JSON key contains a space and capital letters, so it must match the response exactly;
     * any other spelling leaves the list null.
     */
    @SerializedName("Sub Categories")
    @Expose
    private List<SbCategory> subCategories = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SbCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SbCategory> subCategories) {
        this.subCategories = subCategories;
    }

}
