/*
 * Immutable pair of resource ids, a title and a layout, set once in the constructor and read
 * through getters.
 */
package com.jalrivo.aicrp.Addapters;

public class ModelObject {

    private int mTitleResId;
    private int mLayoutResId;

    public ModelObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
