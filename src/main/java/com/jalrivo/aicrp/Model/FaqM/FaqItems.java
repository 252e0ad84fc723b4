/*
 * Gson fills four independent strings. A missing _te key leaves only its Telugu getter null, and
 * the English pair is unaffected.
 */
package com.jalrivo.aicrp.Model.FaqM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FAQ, in English and in Telugu (the _te keys).
 */
public class FaqItems {

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("question_te")
    private String questionTe;

    @Expose
    @SerializedName("answer_te")
    private String answerTe;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionTe() {
        return questionTe;
    }

    public String getAnswerTe() {
        return answerTe;
    }

}
