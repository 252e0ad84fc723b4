/*
 * Holds a star rating for one article plus a text stored under the JSON key "body". Its three
 * fields can only be set through the constructor.
 */
package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing java.io.Serializable lets instances go through Java serialization, for example
 * inside a Bundle.
 */
public class Ratting implements Serializable {
    private int article_id;
    private int rating;
    @SerializedName("body")
    private String text;

    public int getArticle_id() {
        return article_id;
    }

    public int getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public Ratting(int article_id, int rating, String text) {

        this.article_id = article_id;
        this.rating = rating;
        this.text = text;
    }
}
