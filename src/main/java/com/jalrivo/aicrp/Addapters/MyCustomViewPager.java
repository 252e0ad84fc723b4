/*
 * Wraps CustomViewPager with a switch that, when off, refuses every touch so the user can't swipe
 * between pages.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCustomViewPager extends CustomViewPager {

    boolean enable;

    public MyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable = true;
    }

    public MyCustomViewPager(Context context) {
        // This constructor leaves enable at Java's default false, so touches are ignored until
        // setScrollingEnabled(true) is called.
        super(context);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.enable=enabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.enable)
        {
            return super.onTouchEvent(ev);
        }

        // Returning false means the pager neither consumes nor intercepts the touch.
        return false;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.enable)
        {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

}
