/*
 * Persists the app's session and display settings in one private SharedPreferences file, with one
 * string key per property. Every setter puts its value on a single Editor created in the
 * constructor and commits at once. Every getter reads straight from the file, so a value set
 * through one instance is visible through any other instance over the same file. Missing keys read
 * back as the empty string, except home_bgclr, whose fallback is a field. The public fields are
 * not the store, and the setters do not update them.
 */
package com.jalrivo.aicrp.Bean;

import android.content.Context;
import android.content.SharedPreferences;

public class MyData {
    /**
     * The file name is the class's simple name, so renaming the class opens a new, empty file, and
     * values saved earlier are no longer found.
     */
    private final String APP_SHARED_PREFS = MyData.class.getSimpleName();
    public SharedPreferences cprefs;
    /**
     * Created once per instance and reused by every setter instead of calling edit() on each
     * write.
     */
    public SharedPreferences.Editor editor;
    /**
     * Plain fields kept apart from the stored values: the setters never write them, and the
     * getters never read them, except that home_bgclr serves as a fallback below.
     */
    public String device_id = "",userLogin="",department_name="",categoryId = "",subcategoryId = "",subcategoryName = "",categoryName = "", moduleType = "", userToken = "",guestlogin="", enabled_telugu_flag="";
    public String appbar_bgclr, home_bgclr, appbar_txtclr, home_txtclr, splash_text, splash_image, titlecolor, subtitlecolor, contentcolor,titlesize,subtitlesize,contentsize,article_display_type, test;

    public MyData(Context ctx) {
        // getSharedPreferences returns the same instance for a given name within a process, so
        // several MyData objects share the stored data even though each has its own editor.
        this.cprefs = ctx.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
        this.editor = cprefs.edit();
    }

    public String getArticle_display_type() {
        return cprefs.getString("article_display_type", "");
    }

    public void setArticle_display_type(String article_display_type) {
        this.editor.putString("article_display_type", article_display_type);
        // commit writes synchronously on the calling thread and returns whether it succeeded.
        // Every setter here ignores that result.
        this.editor.commit();
    }

    public String getAppbar_bgclr() {
        return cprefs.getString("appbar_bgclr", "");
    }

    public void setAppbar_bgclr(String appbar_bgclr) {
        this.editor.putString("appbar_bgclr", appbar_bgclr);
        this.editor.commit();
    }
    public String getHome_bgclr() {
        // Falls back to the current value of the home_bgclr field, not to an empty string, when
        // the key has never been stored.
        return cprefs.getString("home_bgclr", home_bgclr);
    }

    public void setHome_bgclr(String home_bgclr) {
        this.editor.putString("home_bgclr", home_bgclr);
        this.editor.commit();
    }

    public String getAppbar_txtclr() {
        return cprefs.getString("appbar_txtclr", "");
    }

    public void setAppbar_txtclr(String appbar_txtclr) {
        this.editor.putString("appbar_txtclr", appbar_txtclr);
        this.editor.commit();
    }
    public String getHome_txtclr() {
        return cprefs.getString("home_txtclr", "");
    }

    public void setHome_txtclr(String home_txtclr) {
        this.editor.putString("home_txtclr", home_txtclr);
        this.editor.commit();
    }
    public String getSplash_text() {
        return cprefs.getString("splash_text", "");
    }

    public void setSplash_text(String splash_text) {
        this.editor.putString("splash_text", splash_text);
        this.editor.commit();
    }
    public String getSplash_image() {
        return cprefs.getString("splash_image", "");
    }

    public void setSplash_image(String splash_image) {
        this.editor.putString("splash_image", splash_image);
        this.editor.commit();
    }
    public String getTitlecolor() {
        return cprefs.getString("titlecolor", "");
    }

    public void setTitlecolor(String titlecolor) {
        this.editor.putString("titlecolor", titlecolor);
        this.editor.commit();
    }
    public String getSubtitlecolor() {
        return cprefs.getString("subtitlecolor", "");
    }

    public void setSubtitlecolor(String subtitlecolor) {
        this.editor.putString("subtitlecolor", subtitlecolor);
        this.editor.commit();
    }
    public String getContentcolor() {
        return cprefs.getString("contentcolor", "");
    }

    public void setContentcolor(String contentcolor) {
        this.editor.putString("contentcolor", contentcolor);
        this.editor.commit();
    }

    public String getDevice_id() {
        // An empty result means setDevice_id has never run for this preferences file, or that it
        // stored an empty string; the two cases cannot be told apart.
        return cprefs.getString("device_id", "");
    }

    public void setDevice_id(String device_id) {
        this.editor.putString("device_id", device_id);
        this.editor.commit();
    }

    public String getTitlesize() {
        // Sizes are stored as text like the colours, so callers must parse them. An unset size
        // reads back as an empty string, which does not parse as a number.
        return cprefs.getString("titlesize", "");
    }

    public void setTitlesize(String titlesize) {
        this.editor.putString("titlesize", titlesize);
        this.editor.commit();
    }

    public String getSubtitlesize() {
        return cprefs.getString("subtitlesize", "");
    }

    public void setSubtitlesize(String subtitlesize) {
        this.editor.putString("subtitlesize", subtitlesize);
        this.editor.commit();
    }

    public String getUserLogin() {
        return cprefs.getString("userLogin", "");
    }

    public void setUserLogin(String userLogin) {
        this.editor.putString("userLogin", userLogin);
        this.editor.commit();
    }
    public String getEnabled_telugu_flag() {
        return cprefs.getString("enabled_telugu_flag", "");
    }

    public void setEnabled_telugu_flag(String enabled_telugu_flag) {
        this.editor.putString("enabled_telugu_flag", enabled_telugu_flag);
        this.editor.commit();
    }

    public String getGuestlogin() {
        return cprefs.getString("guestlogin", "");
    }

    public void setGuestlogin(String guestlogin) {
        this.editor.putString("guestlogin", guestlogin);
        this.editor.commit();
    }

    public String getSubcategoryId() {
        return cprefs.getString("subcategoryId", "");
    }

    public void setSubcategoryId(String subcategoryId) {
        this.editor.putString("subcategoryId", subcategoryId);
        this.editor.commit();
    }

    public String getCategoryId() {
        return cprefs.getString("categoryId", "");
    }

    public void setCategoryId(String categoryId) {
        this.editor.putString("categoryId", categoryId);
        this.editor.commit();
    }

    public String getUserToken() {
        // The getter and setter must use the same key string. Changing it in only one place loses
        // access to any token already stored under the old key.
        return cprefs.getString("userToken", "");
    }

    public void setUserToken(String userToken) {
        this.editor.putString("userToken", userToken);
        this.editor.commit();
    }

    public String getSubcategoryName() {
        return cprefs.getString("subcategoryName", "");
    }

    public void setSubcategoryName(String subcategoryName) {
        this.editor.putString("subcategoryName", subcategoryName);
        this.editor.commit();
    }

    public String getCategoryName() {
        return cprefs.getString("categoryName", "");
    }

    public void setCategoryName(String categoryName) {
        this.editor.putString("categoryName", categoryName);
        this.editor.commit();
    }

    public String getDepartment_name() {
        return cprefs.getString("department_name", "");
    }

    public void setDepartment_name(String department_name) {
        this.editor.putString("department_name", department_name);
        this.editor.commit();
    }

    public String getModuleType() {
        return cprefs.getString("moduleType", "");
    }

    public void setModuleType(String moduleType) {
        this.editor.putString("moduleType", moduleType);
        this.editor.commit();
    }

    public String getContentsize() {
        return cprefs.getString("contentsize", "");
    }

    public void setContentsize(String contentsize) {
        this.editor.putString("contentsize", contentsize);
        this.editor.commit();
    }

    public String getTest() {
        return cprefs.getString("test", "");
    }

    public void setTest(String test) {
        this.editor.putString("test", test);
        this.editor.commit();
    }

    public String getAPP_SHARED_PREFS() {
        // Lets other code open the same preferences file directly by name.
        return APP_SHARED_PREFS;
    }
    public SharedPreferences.Editor getcEditor() {
        // Returns the editor the setters share. Anything put through it without a commit is still
        // written by the next setter's commit, because all setters commit this same editor.
        return editor;
    }
}
