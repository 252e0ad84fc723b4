/*
 * Gson reads the importantLinks array into an ArrayList of ImpLinkItems; the getter hands back
 * that same list, and a missing key leaves it null.
 */
package com.jalrivo.aicrp.Model.ImpLinksM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImpLinks {

    @Expose
    @SerializedName ("importantLinks")
    private  ArrayList<ImpLinkItems> implinks;

    public ArrayList<ImpLinkItems> getImplinks() {
        return implinks;
    }

    public void setImplinks(ArrayList<ImpLinkItems> implinks) {
        this.implinks = implinks;
    }
}
