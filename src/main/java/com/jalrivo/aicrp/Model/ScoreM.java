/*
 * Carries a score as strings for Gson: kid id, questionnaire type and score are set through
 * setters, and the "body" text maps to the text field. It has no explicit constructor, so both new
 * ScoreM() and Gson use the default one.
 */
package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.SerializedName;

public class ScoreM {

    @SerializedName("body")
    private String text;
    /**
     * These are Strings, unlike the Integer fields of the score result class, so numbers must be
     * turned into text before they are set here.
     */
    private String kid_id;
    private String questionary_type;
    private String score;

    public String getText() {
        return text;
    }

    public void setKid_id(String kid_id) {
        this.kid_id = kid_id;
    }

    public void setQuestionary_type(String questionary_type) {
        this.questionary_type = questionary_type;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setText(String text) {
        this.text = text;
    }
    public String getKid_id() {
        return kid_id;
    }

    public String getQuestionary_type() {
        return questionary_type;
    }

    public String getScore() {
        return score;
    }
}
