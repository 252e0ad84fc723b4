/*
 * Gson fills this holder from a JSON object with a "msg" string and an "expertAnswers" array; if
 * that key is absent, the list stays null rather than empty.
 */
package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Expert {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("expertAnswers")
    @Expose
    private List<ExpertAnswer> expertAnswers = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ExpertAnswer> getExpertAnswers() {
        return expertAnswers;
    }

    public void setExpertAnswers(List<ExpertAnswer> expertAnswers) {
        this.expertAnswers = expertAnswers;
    }

}
