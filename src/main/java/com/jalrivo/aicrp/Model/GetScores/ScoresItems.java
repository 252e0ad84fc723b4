/*
 * One score entry: date, questionary type, score, kid name, age and gender. No annotations, so
 * JSON keys must match the field names exactly, such as date_time and kid_name.
 */
package com.jalrivo.aicrp.Model.GetScores;

public class ScoresItems {


   private String date_time;
    /**
     * Primitive int: a missing questionary_type, like a missing score, reads as 0, which can't be
     * told apart from a real 0.
     */
    private int questionary_type;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setQuestionary_type(int questionary_type) {
        this.questionary_type = questionary_type;
    }
    public int getQuestionary_type() {
        return questionary_type;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public int getScore() {
        return score;
    }

    private int score;

    private String kid_name;

    public void setKid_name(String kid_name) {
        this.kid_name = kid_name;
    }
    public String getKid_name() {
        return kid_name;
    }

    /**
     * Age is kept as text, so a JSON number 7 arrives as "7".
     */
    private String age;

    private String gender;

    public void setAge(String age) {
        this.age = age;
    }
    public String getAge() {
        return age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getGender() {
        return gender;
    }
}
