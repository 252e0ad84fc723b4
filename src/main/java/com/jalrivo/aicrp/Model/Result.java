/*
 * Gson maps one score record onto this class: the kid, the questionnaire type, the score and the
 * record's own id. Every field is a boxed Integer, so any key missing from the JSON leaves null.
 */
package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * The snake_case JSON keys map onto camelCase fields only through these annotations; renaming
     * a field without its annotation breaks nothing, but editing the annotation changes the key.
     */
    @SerializedName("kid_id")
    @Expose
    private Integer kidId;
    @SerializedName("questionary_type")
    @Expose
    private Integer questionaryType;
    /**
     * Unboxing this into an int throws NullPointerException when the response had no score, so it
     * must be checked for null first.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getKidId() {
        return kidId;
    }

    public void setKidId(Integer kidId) {
        this.kidId = kidId;
    }

    public Integer getQuestionaryType() {
        return questionaryType;
    }

    public void setQuestionaryType(Integer questionaryType) {
        this.questionaryType = questionaryType;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
