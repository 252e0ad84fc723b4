package com.jalrivo.aicrp.Model.Questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question, in English and in Telugu. selected_answer is not sent by the server: it holds the
 * option the user picks (1 to 5), 0 while none is picked.
 */
public class Question {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_te")
    @Expose
    private String questionTe;
    private int selected_answer;

    public String getQuestion() {
        return question;
    }

    public String getQuestionTe() {
        return questionTe;
    }

    public int getSelected_answer() {
        return selected_answer;
    }

    public void setSelected_answer(int selected_answer) {
        this.selected_answer = selected_answer;
    }

}
