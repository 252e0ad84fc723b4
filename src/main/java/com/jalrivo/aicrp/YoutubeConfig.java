package com.jalrivo.aicrp;

public class YoutubeConfig {

    /** The YouTube Data API key of the app. It ships empty: the owner fills in their own key. */
    private static final String API_KEY = "";

    public static String getApiKey() {
        return API_KEY;
    }
}
