/*
 * Does the same relay as WebViewClickListener but for a RelativeLayout parent;
 * SubCatArticleAdapter attaches it to each row's description WebView with the row layout as
 * target.
 */
package com.jalrivo.aicrp.Addapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class WebViewClickListener1 implements View.OnTouchListener{

    private WebView wv;
    private ViewGroup vg;
    private int position;

    public WebViewClickListener1(WebView wv, ViewGroup vg, int pos){
        this.vg = vg;
        this.position = pos;
        this.wv = wv;
    }

    /**
     * A lifted finger clicks the row and a cancel is consumed silently; other actions return false
     * and fall through to the WebView.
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
     * The cast requires vg to be a RelativeLayout, which matches the type of the row layout field
     * in SubCatArticleAdapter.
     */
    public void sendClick(){
        RelativeLayout lv = (RelativeLayout)vg;
        lv.performClick();
    }
}
