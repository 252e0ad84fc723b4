/*
 * A titled link, read by Gson from the title and url keys; either getter returns null when its key
 * is absent.
 */
package com.jalrivo.aicrp.Model.ImpLinksM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpLinkItems {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
