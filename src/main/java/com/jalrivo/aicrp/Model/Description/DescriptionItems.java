/*
 * Holds one questionary type entry from JSON: its id, type name and a description in two variants,
 * description and description_te. All fields are boxed or String, so any missing key leaves null,
 * and there is no other logic.
 */
package com.jalrivo.aicrp.Model.Description;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DescriptionItems {


    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("questionary_type_name")
    private String questionary_type_name;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Bound to a separate key from description; nothing here falls back to the other text when one
     * is null.
     */
    @Expose
    @SerializedName("description_te")
    private String description_te;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestionary_type_name() {
        return questionary_type_name;
    }

    public void setQuestionary_type_name(String questionary_type_name) {
        this.questionary_type_name = questionary_type_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_te() {
        return description_te;
    }

    public void setDescription_te(String description_te) {
        this.description_te = description_te;
    }
}
