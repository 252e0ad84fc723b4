/*
 * Pairs a category id with a display title. getcatIds supplies a fixed starting set of six.
 */
package com.jalrivo.aicrp.Model;

import android.os.Parcel;

import java.io.Serializable;

public class SubCateoryViewPager implements Serializable {
    private String mTitle;
    private int category_id;

    public SubCateoryViewPager(int id, String title) {
        this.category_id = id;
        this.mTitle = title;
    }

    /**
     * Reads the int before the string; the parcel must have been written in that same order, or
     * the id and title come out wrong.
     */
    protected SubCateoryViewPager(Parcel in) {
        category_id = in.readInt();
        mTitle = in.readString();
    }


    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Builds a new array on every call with ids 1 through 6 and blank titles, so changing an entry
     * through setTitle does not carry into the next call.
     */
    public static SubCateoryViewPager[] getcatIds() {
        return new SubCateoryViewPager[]{
                new SubCateoryViewPager(1, ""),
                new SubCateoryViewPager(2, ""),
                new SubCateoryViewPager(3, ""),
                new SubCateoryViewPager(4, ""),
                new SubCateoryViewPager(5, ""),
                new SubCateoryViewPager(6, ""),

        };
    }

}
