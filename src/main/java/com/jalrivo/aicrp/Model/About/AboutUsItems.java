/*
 * Gson fills the three strings from about_us, contact_us and related_information. Any key missing
 * from the JSON leaves its getter returning null.
 */
package com.jalrivo.aicrp.Model.About;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The HTML texts of the About, Contact and Related information pages.
 */
public class AboutUsItems {

    @Expose
    @SerializedName("about_us")
    private String aboutUs;

    @Expose
    @SerializedName("contact_us")
    private String contactUs;

    @Expose
    @SerializedName("related_information")
    private String relatedInformation;

    public String getAboutUs() {
        return aboutUs;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getRelatedInformation() {
        return relatedInformation;
    }

}
