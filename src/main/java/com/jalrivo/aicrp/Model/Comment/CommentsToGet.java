package com.jalrivo.aicrp.Model.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper holding the comments of one article.
 */
public class CommentsToGet {

    /**
     * Stays null when the response has no "comments" key, so check before iterating.
     */
    @SerializedName("comments")
    @Expose
    private List<CommentItems> comments = null;

    public List<CommentItems> getComments() {
        return comments;
    }

}
