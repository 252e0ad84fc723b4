package com.jalrivo.aicrp.Model.About;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsM {

    /**
     * Reads the JSON key "info". This stays null when the response lacks it.
     */
    @Expose
    @SerializedName("info")
    private AboutUsItems items;

    public AboutUsItems getItems() {
        return items;
    }

}
