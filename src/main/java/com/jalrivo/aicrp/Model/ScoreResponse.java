package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of storePsQuestionResult: the stored score under the key "result".
 */
public class ScoreResponse {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

}
