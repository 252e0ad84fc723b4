package com.jalrivo.aicrp.Model.VerifyOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of password/verifyOtp. A right OTP gives the message "Your Otp Number is Verified.".
 */
public class VerifyOtpResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
