package com.jalrivo.aicrp.Model.Kidinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One kid of the user. The constructor makes the placeholder row of the kids spinner.
 */
public class Kid {

    @SerializedName("kid_id")
    @Expose
    private Integer kidId;
    @SerializedName("kid_name")
    @Expose
    private String kidName;
    @SerializedName("age")
    @Expose
    private String age;

    public Kid(int kidId, String kidName) {
        this.kidId = kidId;
        this.kidName = kidName;
    }

    public Integer getKidId() {
        return kidId;
    }

    public String getKidName() {
        return kidName;
    }

    public String getAge() {
        return age;
    }

}
