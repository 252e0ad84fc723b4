package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/store. The message is "Mobile already exists" for a duplicate mobile number;
 * otherwise the token of the new account is set.
 */
public class RegistrationM {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("token")
    @Expose
    private String token;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

}
