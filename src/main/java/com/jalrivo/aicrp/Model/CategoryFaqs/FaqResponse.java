package com.jalrivo.aicrp.Model.CategoryFaqs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrivo.aicrp.Model.FaqM.FaqItems;

import java.util.List;

/**
 * The FAQs of one category, from the same getFaqs endpoint as FaqM.Faq, with the same items.
 */
public class FaqResponse {

    /**
     * Stays null when the response has no "faqs" key, so check it before iterating.
     */
    @Expose
    @SerializedName("faqs")
    private List<FaqItems> faqs = null;

    public List<FaqItems> getFaqs() {
        return faqs;
    }

}
