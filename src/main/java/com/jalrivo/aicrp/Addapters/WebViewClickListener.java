/*
 * Turns a lifted finger on a WebView into a click on its parent LinearLayout, so the row's click
 * listener fires for taps on the page.
 */
package com.jalrivo.aicrp.Addapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

class WebViewClickListener implements View.OnTouchListener{

    private WebView wv;
    private ViewGroup vg;
    private int position;

    public WebViewClickListener(WebView wv, ViewGroup vg, int pos){
        this.vg = vg;
        this.position = pos;
        this.wv = wv;
    }

    /**
     * ACTION_UP clicks the row and is consumed, and ACTION_CANCEL is consumed without a click.
     * Every other action returns false, so the WebView still receives downs and moves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_CANCEL:
                //the cancel (which may happen if the user starts swiping)
                return true;
            case MotionEvent.ACTION_UP:
                sendClick();
                return true;
        }
        return false;
    }

    /**
     * vg must be a LinearLayout, or the cast throws ClassCastException on the first lifted finger.
     */
    public void sendClick(){
        LinearLayout lv = (LinearLayout)vg;
        lv.performClick();
    }
}
