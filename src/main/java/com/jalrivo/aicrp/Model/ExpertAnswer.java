package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question put to the experts and their reply (HTML).
 */
public class ExpertAnswer {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("reply")
    @Expose
    private String reply;

    public String getQuestion() {
        return question;
    }

    public String getReply() {
        return reply;
    }

}
