/*
 * Response wrapper pairing a msg string with one ProfileM parsed from the profile object; both
 * stay null when their keys are missing, so callers check profile before use.
 */
package com.jalrivo.aicrp.Model.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("profile")
    @Expose
    private ProfileM profile;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProfileM getProfile() {
        return profile;
    }

    public void setProfile(ProfileM profile) {
        this.profile = profile;
    }
}
