package com.jalrivo.aicrp.Model.Questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper holding the questions of one questionnaire type.
 */
public class QuestionM {

    /**
     * Stays null when the response has no "questions" key, so check before iterating.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    public List<Question> getQuestions() {
        return questions;
    }

}
