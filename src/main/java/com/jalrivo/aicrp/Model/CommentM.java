/*
 * Carries a comment to be serialized by Gson. The constructor fills the article id, name, comment
 * text and email. The "body" value is separate and arrives only when Gson deserializes a response.
 */
package com.jalrivo.aicrp.Model;

import com.google.gson.annotations.SerializedName;

public class CommentM {
    private int article_id;
    private String name;
    private String comment;
    private String email;
    /**
     * The constructor never sets this, so it stays null on locally built instances until Gson
     * fills it from a "body" key.
     */
    @SerializedName("body")
    private String text;


    public int getArticle_id() {
        return article_id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public String getText() {
        return text;
    }

    /**
     * No no-argument constructor exists, so Gson has to create instances without running this one
     * when it deserializes.
     */
    public CommentM(int article_id, String name, String comment, String email) {
        this.article_id = article_id;
        this.name = name;
        this.comment = comment;
        this.email = email;
    }
}
