package com.jalrivo.aicrp.Model.LoginM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of signin: a message, and the user's token when the login succeeded.
 */
public class LoginResponse {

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
