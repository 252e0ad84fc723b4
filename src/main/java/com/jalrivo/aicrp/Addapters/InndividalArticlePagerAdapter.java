/*
 * Pages through a module's articles, one page per article. Each page shows the module, category
 * and subcategory names, the article title, its HTML body in a WebView and an optional image.
 * instantiateItem inflates a page, stores its views in adapter fields and fills the labels, then
 * calls LoadArticle, which reads those same fields to fill the title, body and image. The text
 * language comes from the flag stored in MyData. A questionnaire value of 1 hides the title and
 * shows a button that opens FindQuestionnaireActivity with the article's subcategory details.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.FindQuestionnaireActivity;
import com.jalrivo.aicrp.Model.ModuleArticlesM.MarticlesItems;
import com.jalrivo.aicrp.R;

import java.util.List;

public class InndividalArticlePagerAdapter extends PagerAdapter {
    private Context mContext;
    List<MarticlesItems> articles;
    ImageView articleimg;
    /**
     * These view fields point at the views of the page built most recently. LoadArticle relies on
     * them, so it has to run inside instantiateItem right after they are set, before another page
     * is built.
     */
    private WebView webView;
    private TextView textView, modulename_tv, category_tv, subcategory_tv, find_question;
    MyData appdata;
    int mcount, articlepos;
    private String moduleName, questionnaire, intro, intro_te;

    public InndividalArticlePagerAdapter(Context context, List<MarticlesItems> articles, String moduleName, String questionnaire, String intro, String intro_te) {
        mContext = context;
        this.articles = articles;
        this.moduleName = moduleName;
        this.questionnaire = questionnaire;
        this.intro = intro;
        this.intro_te = intro_te;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // A fresh MyData is made per page, so the labels reflect the values stored at the moment
        // the page is built.
        appdata = new MyData(mContext);
        ModelObject modelObject = new ModelObject(R.string.green, R.layout.article_display_type);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);
        webView = layout.findViewById(R.id.WebView);
        textView = layout.findViewById(R.id.about);

        modulename_tv = layout.findViewById(R.id.module_name);
        category_tv = layout.findViewById(R.id.category_name);
        subcategory_tv = layout.findViewById(R.id.sbcat_name);
        find_question = layout.findViewById(R.id.find_question);
        find_question.setVisibility(View.GONE);
        // In questionnaire mode the find button appears and the title view is hidden, although
        // LoadArticle still fills in the title text.
        if (questionnaire.equalsIgnoreCase("1")) {
            find_question.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        find_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured for this page; the subcategory id becomes a string by
                // concatenation with an empty string before it goes into the extras.
                Intent i = new Intent(mContext, FindQuestionnaireActivity.class);
                i.putExtra("module_name", moduleName);
                i.putExtra("subcat_name", articles.get(position).getSubCategoryName());
                i.putExtra("article_title_te", articles.get(position).getArticleTitleTe());
                i.putExtra("subcatId", "" + articles.get(position).getSubCategoryId());
                i.putExtra("introduction", intro);
                i.putExtra("introduction_te", intro_te);
                mContext.startActivity(i);
            }
        });

        subcategory_tv.setVisibility(View.GONE);
        modulename_tv.setText(moduleName);


        // A stored category name equal to the literal text null counts as missing, and the label
        // is then emptied.
        if (!appdata.getCategoryName().equalsIgnoreCase("null") && !appdata.getCategoryName().equalsIgnoreCase(null)) {
            category_tv.setText(appdata.getCategoryName());
        } else {
            category_tv.setText("");
        }
        // The subcategory label is shown only when the article has a subcategory name. The English
        // flag shows that name, the Telugu flag shows the article's Telugu title, and any other
        // flag value leaves the label text unset.
        if (articles.get(position).getSubCategoryName() != null) {
            subcategory_tv.setVisibility(View.VISIBLE);
            if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
                subcategory_tv.setText(articles.get(position).getSubCategoryName());
            } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
                subcategory_tv.setText(articles.get(position).getArticleTitleTe());
            }

        } else {
            subcategory_tv.setVisibility(View.GONE);
        }

        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Ramabhadra.ttf");
        textView.setTypeface(font);

        articleimg = layout.findViewById(R.id.articleimg);

        // The page is added to the container before it is returned. destroyItem removes the same
        // view, and isViewFromObject matches by identity because the view itself is the page key.
        collection.addView(layout);


        LoadArticle(position);


        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One page per article; the list is kept by reference from the constructor.
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title resource comes from a ModelObject built with R.string.green; the position is
        // not read.
        ModelObject modelObject = new ModelObject(R.string.green, R.layout.view_red);

        return mContext.getString(modelObject.getTitleResId());
    }


    private void LoadArticle(final int position) {

        // For this one fixed module name, the English title is used whatever the language flag
        // says; the body below follows the same rule.
        if (moduleName.equalsIgnoreCase("మోనోపాజ్")) {
            textView.setText(articles.get(position).getArticleTitle());
        } else {
            if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
                textView.setText(articles.get(position).getArticleTitle());
            } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
                textView.setText(articles.get(position).getArticleTitleTe());
            } else {
                textView.setText(articles.get(position).getArticleTitle());
            }

        }

        // Module type C gets the primary colour, and every other type gets the secondary one.
        if (appdata.getModuleType().equalsIgnoreCase("C")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorSecondary));
        }

        webView.setBackgroundColor(Color.TRANSPARENT);
        // A style block declares the NATS font from the app's assets and is put in front of the
        // article body, which is wrapped in a left-to-right div.
        String myCustomStyle = "<style type=\"text/css\">" +
                "@font-face {font-family: NATS;src: url(\"file:///android_asset/NATS.ttf\")}"
                + "body,* {font color: #121212;}"
                + "</style>";

        if (moduleName.equalsIgnoreCase("మోనోపాజ్")) {
            webView.loadDataWithBaseURL("", myCustomStyle + "<div style=\"direction:ltr\">" + articles.get(position).getArticleDescription() + "</div>", "text/html", "utf-8", null);
        } else {
            // The Telugu flag loads the Telugu description, and English or any other value loads
            // the English one. Each call uses an empty base URL, UTF-8 HTML and a null history
            // URL.
            if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {


                webView.loadDataWithBaseURL("", myCustomStyle + "<div style=\"direction:ltr\">" + articles.get(position).getArticleDescription() + "</div>", "text/html", "utf-8", null);

            } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {

                webView.loadDataWithBaseURL("", myCustomStyle + "<div style=\"direction:ltr\">" + articles.get(position).getArticle_description_te() + "</div>", "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL("", myCustomStyle + "<div style=\"direction:ltr\">" + articles.get(position).getArticleDescription() + "</div>", "text/html", "utf-8", null);

            }

        }

        webView.getSettings().setJavaScriptEnabled(true);

        // The image URL is BaseUrl.articleurl followed by the article's image name, and Glide
        // loads and centre-crops it into the view. A null name hides the image view; each page is
        // inflated fresh, so that hidden state does not carry over to other pages.
        if (articles.get(position).getArticleImage()!= null) {
            Glide.with(mContext).load(BaseUrl.articleurl + articles.get(position).getArticleImage()).centerCrop().into(articleimg);

        } else {
            articleimg.setVisibility(View.GONE);
        }


    }


}
