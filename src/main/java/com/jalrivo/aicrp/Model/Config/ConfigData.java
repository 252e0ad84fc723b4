/*
 * Carries app configuration read from JSON: an id, splash image and text, timestamps, and toolbar
 * and home screen colours as strings. Fields are public with getters but no setters, so any holder
 * can change them directly.
 */
package com.jalrivo.aicrp.Model.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigData {

    /**
     * Primitive int, so a missing id reads as 0.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose  @SerializedName("splash_image")   public String splash_image;


    @Expose @SerializedName("splash_text")   public String splash_text;

   /**
    * No annotations, so Gson matches created_at and updated_at by field name; a Gson built with
    * excludeFieldsWithoutExposeAnnotation leaves them null.
    */
   public String created_at;

   public String updated_at;

    @SerializedName("toolbar_bg_color")
    public String  toolbar_bg_color;


    @SerializedName("toolbar_text_color")
    public String  toolbar_text_color;


    @SerializedName("homescreen_bg_color")
    public String  homescreen_bg_color;


    @SerializedName("homescreen_text_color")
    public String  homescreen_text_color;


    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getId() {
        return id;
    }

    public String getSplash_image() {
        return splash_image;
    }

    public String getSplash_text() {
        return splash_text;
    }

    public String getToolbar_bg_color() {
        return toolbar_bg_color;
    }

    public String getToolbar_text_color() {
        return toolbar_text_color;
    }

    public String getHomescreen_bg_color() {
        return homescreen_bg_color;
    }

    public String getHomescreen_text_color() {
        return homescreen_text_color;
    }


}
