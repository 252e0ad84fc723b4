/*
 * Gson fills the user's name, email and mobile from the JSON keys of the same names. No setters
 * exist, so a parsed profile can only be read.
 */
package com.jalrivo.aicrp.Model.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile, with the details given at registration.
 */
public class ProfileM {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

}
