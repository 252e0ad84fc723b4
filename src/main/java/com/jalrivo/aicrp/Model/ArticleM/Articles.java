/*
 * Gson fills this holder from a JSON object with a "msg" string and an "articles" array; if the
 * response has no "articles" key, the list stays null rather than empty.
 */
package com.jalrivo.aicrp.Model.ArticleM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Articles {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("articles")
    @Expose
    private List<ArticleItems> articles = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ArticleItems> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleItems> articles) {
        this.articles = articles;
    }

}
