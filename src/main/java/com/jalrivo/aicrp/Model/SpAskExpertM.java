package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a POST whose body the app does not read; only the HTTP status counts.
 */
public class SpAskExpertM {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
