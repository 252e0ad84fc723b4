/*
 * Response wrapper Gson fills from the msg and faqs keys; faqs starts as null and stays null if
 * the key is absent, and the getter returns the list itself, not a copy.
 */
package com.jalrivo.aicrp.Model.FaqM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Faq {

    @Expose
    @SerializedName("msg")
    private String msg;


    @Expose
    @SerializedName("faqs")
    private List<FaqItems> faqs = null;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FaqItems> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqItems> faqs) {
        this.faqs = faqs;
    }

}
