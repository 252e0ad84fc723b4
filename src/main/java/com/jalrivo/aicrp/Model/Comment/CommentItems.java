/*
 * Gson fills each string from its key; none of them has a setter.
 */
package com.jalrivo.aicrp.Model.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment. reply is null until the comment is answered; updated_date is the reply's date.
 */
public class CommentItems {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("reply")
    @Expose
    private String reply;
    /**
     * Both dates are kept as the server's text and are not parsed here.
     */
    @SerializedName("created_date")
    @Expose
    private String created_date;
    @SerializedName("updated_date")
    @Expose
    private String updated_date;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getReply() {
        return reply;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

}
