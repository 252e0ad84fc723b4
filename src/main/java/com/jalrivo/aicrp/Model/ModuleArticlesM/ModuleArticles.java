/*
 * Response wrapper for msg and an articles array of MarticlesItems; the accessors are named
 * getModuleArticles and setModuleArticles yet read and write the field bound to the articles key.
 */
package com.jalrivo.aicrp.Model.ModuleArticlesM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleArticles {

@Expose
@SerializedName("msg")
private String msg;
@Expose
@SerializedName("articles")
private List<MarticlesItems> articles = null;

public String getMsg() {
return msg;
}

public void setMsg(String msg) {
this.msg = msg;
}

public List<MarticlesItems> getModuleArticles() {
return articles;
}

public void setModuleArticles(List<MarticlesItems> articles) {
this.articles = articles;
}

}
