package com.jalrivo.aicrp.Model.Description;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DescriptionM {

    /**
     * Reads the JSON key "description". This stays null when the response lacks it.
     */
    @Expose
    @SerializedName("description")
    private DescriptionItems items;

    public DescriptionItems getItems() {
        return items;
    }

}
