/*
 * Builds one page view per list entry on demand. instantiateItem inflates the page layout, fills
 * its title, image and description from the entry at that position, and adds it to the pager's
 * container; destroyItem takes it back out. The inflated view itself is the page's key, which is
 * why isViewFromObject compares by reference.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticleItems;
import com.jalrivo.aicrp.R;

import java.util.List;

/**
 * IndividualArticle's pages: one article of the sub-category per page (title, image, description).
 */
public class IndividualArticlePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<SubCatArticleItems> artlist;

    public IndividualArticlePagerAdapter(Context context, List<SubCatArticleItems> artlist) {
        mContext = context;
        this.artlist = artlist;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.individual_article_page, collection, false);
        TextView title = layout.findViewById(R.id.art_title);
        ImageView articleimg = layout.findViewById(R.id.articleimg);
        WebView webView = layout.findViewById(R.id.art_description);

        title.setText(artlist.get(position).getArticleTitle());
        // With no image name the image view is hidden; otherwise Glide loads BaseUrl.articleurl
        // with the name appended and centre-crops it into the view.
        if (artlist.get(position).getArticleImage() != null) {
            Glide.with(mContext).load(BaseUrl.articleurl + artlist.get(position).getArticleImage()).centerCrop().into(articleimg);
        } else {
            articleimg.setVisibility(View.GONE);
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The description is HTML, wrapped in a left-to-right div and rendered with an empty base
        // URL; the transparent background set just above lets the page layout show through behind
        // it.
        webView.loadDataWithBaseURL("", "<div style=\"direction:ltr\">" + artlist.get(position).getArticleDescription() + "</div>", "text/html", "utf-8", null);

        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return artlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
