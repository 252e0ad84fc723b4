/*
 * Pager adapter whose page count is the size of the images list, while every page is a new
 * TextView showing the fixed text "testing", whatever the list holds. instantiateItem returns the
 * view itself as the page key, so isViewFromObject compares by identity and destroyItem removes
 * the key directly.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class SubViewAdapter extends PagerAdapter {

    Context mContext;
    TextView image;
    ArrayList<Integer> images;

    public SubViewAdapter(Context context, ArrayList<Integer> images) {
        mContext = context;
        this.images = images;
    }

    /**
     * This constructor starts with no images, so the pager it is given shows no pages. Only the
     * list constructor supports paging.
     */
    public SubViewAdapter(Context context, TextView image) {
        mContext = context;
        this.image = image;
        this.images = new ArrayList<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView imageView = new TextView(mContext);
        container.addView(imageView, 0);
        imageView.setText("testing");
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem only returns TextViews.
        container.removeView((TextView) object);
    }

    @Override
    public int getCount() {
        return  images.size();
    }


}
