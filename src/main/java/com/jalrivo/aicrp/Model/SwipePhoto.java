/*
 * Pairs an image URL with a title. getSpacePhotos returns a fixed sample list of six such pairs.
 */
package com.jalrivo.aicrp.Model;

import android.os.Parcel;

import java.io.Serializable;

public class SwipePhoto implements Serializable {
    private String mUrl;
    private String mTitle;

    public SwipePhoto(String url, String title) {
        this.mUrl = url;
        this.mTitle = title;
    }

    /**
     * Reads the URL first and the title second; the parcel must have been written in that order or
     * the two strings end up swapped.
     */
    protected SwipePhoto(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Returns a new array on every call, so callers can change or reorder entries without
     * affecting later calls. The six URL and title pairs are hardcoded, so changing them means
     * editing this method.
     */
    public static SwipePhoto[] getSpacePhotos() {
        return new SwipePhoto[]{
                new SwipePhoto("http://i.imgur.com/zuG2bGQ.jpg", "Galaxy"),
                new SwipePhoto("http://i.imgur.com/ovr0NAF.jpg", "Space Shuttle"),
                new SwipePhoto("http://i.imgur.com/n6RfJX2.jpg", "Galaxy Orion"),
                new SwipePhoto("http://i.imgur.com/qpr5LR2.jpg", "Earth"),
                new SwipePhoto("http://i.imgur.com/pSHXfu5.jpg", "Astronaut"),
                new SwipePhoto("http://i.imgur.com/3wQcZeY.jpg", "Satellite"),

        };
    }

}
