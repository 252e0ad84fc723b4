package com.jalrivo.aicrp.Model.Kidinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper holding the user's kids. Gson fills the list with an ArrayList, so callers
 * may add to it.
 */
public class KidinfoM {

    /**
     * Stays null when the response has no "kids" key, so check before iterating.
     */
    @SerializedName("kids")
    @Expose
    private List<Kid> kids = null;

    public List<Kid> getKids() {
        return kids;
    }

}
