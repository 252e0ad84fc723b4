/*
 * Shows the articles of one subcategory, picked by index from a SubCatArticles tree, in a
 * RecyclerView whose row layout depends on that subcategory's article display type.
 * onCreateViewHolder and MyViewHolder branch on the same type string, so the inflated layout and
 * the views looked up always match. onBindViewHolder then fills the title, the image and an HTML
 * description rendered in a WebView. Touches on that WebView are relayed through
 * WebViewClickListener1 to the row's RelativeLayout, whose click handler calls MoveTo; MoveTo
 * serializes the whole tree into an Intent and opens IndividualArticle at the tapped article.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.IndividualArticle;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticles;
import com.jalrivo.aicrp.R;

public class SubCatArticleAdapter extends RecyclerView.Adapter<SubCatArticleAdapter.MyViewHolder> {

    private Context context;
    /**
     * The full tree with every subcategory is kept, not just the shown one, because MoveTo sends
     * all of it to the next screen and indexes it by subcatpos.
     */
    SubCatArticles sublist;
    SubCatArticles subListFiltered;
    Dialog dialog1;
    /**
     * Index of the subcategory whose articles fill the list; it never changes after construction,
     * so every row of one adapter uses the same display type and layout.
     */
    int subcatpos;

    /**
     * subCatArticles must hold a subcategory at index subcatPosition. Every callback reads
     * getSubCategories().get(subcatpos), so an out-of-range subcatPosition throws on first use.
     */
    public SubCatArticleAdapter(SubCatArticles subCatArticles, Context context, int subcatPosition) {
        this.context = context;
        sublist = subCatArticles;
        subcatpos = subcatPosition;

    }

    /**
     * Types "1", "2" and "3" (compared ignoring case) look up the title, image and WebView. Any
     * other type looks up only the count and title, leaving articleimg and art_description null,
     * which onBindViewHolder checks before wiring the WebView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sub_count, subcatename;
        public RelativeLayout linearlay;
        public ImageView articleimg;
        public WebView art_description;

        public MyViewHolder(View view) {
            super(view);
            MyData appdata = new MyData(context);
            if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("1")){
                subcatename = view.findViewById(R.id.subcatename);
                articleimg = view.findViewById(R.id.articleimg);
                art_description = view.findViewById(R.id.art_description);
            }else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("2")){
                subcatename = view.findViewById(R.id.subcatename);
                articleimg = view.findViewById(R.id.articleimg);
                art_description = view.findViewById(R.id.art_description);

            }
            else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("3")){
                subcatename = view.findViewById(R.id.subcatename);
                articleimg = view.findViewById(R.id.articleimg);
                art_description = view.findViewById(R.id.art_description);
            }
            else{
                sub_count = view.findViewById(R.id.sub_count);
                subcatename = view.findViewById(R.id.subcatename);
            }
            linearlay = view.findViewById(R.id.singleRow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * viewType is ignored and the layout comes from the subcategory's display type. For example,
     * "3" inflates article_with_grid_image, and an unknown value such as "4" falls back to
     * subcateoryadapter.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyData appdata = new MyData(context);
        View itemView;
        if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("2")){
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_with_list_image, parent, false);
        }else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("3")){
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_with_grid_image, parent, false);
        }
        else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("1")){
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_with_title_n_text, parent, false);
        }
        else{
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subcateoryadapter, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    /**
     * Fills a row from article number position of the chosen subcategory; the branch order must
     * mirror onCreateViewHolder so that only the holder's non-null views are used. For type "2",
     * the title goes to subcatename and the image loads from BaseUrl.articleurl plus the article's
     * image name, with no_image shown until it arrives. The cleaned description goes to the
     * WebView.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String myCustomStyleString="<style type=\"text/css\">@font-face {font-family: Gurajada;src: url(\"file:///android_asset/Gurajada.ttf\")}body,* {font-family: Gurajada;}@font-face {font-family: NTR;src: url(\"file:///android_asset/NTR.ttf\")}body,* {font-family: NTR;}@font-face {font-family: Verdana;src: url(\"file:///android_asset/Verdana.ttf\")}body,* {font-family: Verdana;}@font-face {font-family: Ramaraja-Regular;src:url(\"file:///android_asset/Ramaraja-Regular.ttf\")}body,* {font-family: Ramaraja-Regular;}@font-face {font-family: NATS;src:url(\"file:///android_asset/NATS.ttf\")}body,* {font-family: NATS;}@font-face {font-family: Ramabhadra;src:url(\"file:///android_asset/Ramabhadra.ttf\")}body,* {font-family: Ramabhadra;}@font-face {font-family: Dhurjati;src:url(\"file:///android_asset/Dhurjati.ttf\")}body,* {font-family: Dhurjati;}@font-face {font-family: myfont;src:url(\"file:///android_asset/arial.ttf\")}body,* {font color: #121212;}</style>";
        // CRLF pairs are removed and img tags stripped. Because .+? is lazy, one match runs from an
        // "<img" to the next "/>" or "/img>", so text between two images stays.
        String descrip = sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleDescription().
                replace("\r\n", "").
                replaceAll("<img.+?/(img)*>", "");
        // Ramabhadra is loaded from assets on every bind and applied to the title in all four
        // layouts.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Ramabhadra.ttf");
        holder.subcatename.setTypeface(font);
        if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("2")){
            holder.subcatename.setText(sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleTitle());
            if (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase("") && (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase(null)) && (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase("null")))
            {
                holder.articleimg.setVisibility(View.GONE);
            }
            else {
                Glide.with(context).load(BaseUrl.articleurl + sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleImage())
                        .placeholder(R.drawable.no_image).centerCrop()
                        .into(holder.articleimg);
            }
            // The description is wrapped in a left-to-right div after the style block, and any
            // exception while loading it is swallowed so the row still shows its title and image.
            try {
                holder.art_description.loadDataWithBaseURL("", myCustomStyleString + "<div style=\"direction:ltr\">" + descrip + "</div>", "text/html", "utf-8", null);

            } catch (Exception E) {

            }
        }

        else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("3")){
            holder.subcatename.setText(sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleTitle());
            if (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase("") && (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase(null)) && (sublist.getSubCategories().get(subcatpos).getSubCategoryImage().equalsIgnoreCase("null")))
            {
                holder.articleimg.setVisibility(View.GONE);
            }
            else {
                Glide.with(context).load(BaseUrl.articleurl + sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleImage())
                        .placeholder(R.drawable.no_image).centerCrop()
                        .into(holder.articleimg);
            }
            // Types "3" and "1" make the WebView background transparent so the row's own
            // background shows behind the text; type "2" keeps the WebView default.
            holder.art_description.setBackgroundColor(Color.TRANSPARENT);
            try {
                holder.art_description.loadDataWithBaseURL("", myCustomStyleString + "<div style=\"direction:ltr\">" + descrip + "</div>", "text/html", "utf-8", null);
            } catch (Exception e) {

            }
        }
         else if (sublist.getSubCategories().get(subcatpos).getArticleDisplayType().equalsIgnoreCase("1")){
            holder.art_description.setBackgroundColor(Color.TRANSPARENT);
            holder.subcatename.setText(sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleTitle());
            try {
                holder.art_description.loadDataWithBaseURL("", myCustomStyleString + "<div style=\"direction:ltr\">" + descrip + "</div>", "text/html", "utf-8", null);
            } catch (Exception e) {

            }
        }
         else {
            // Unknown display types show only the article title in the plain subcategory layout;
            // sub_count is not set here.
            holder.subcatename.setText(sublist.getSubCategories().get(subcatpos).getArticles().get(position).getArticleTitle());
        }
        // Taps on the WebView are forwarded to the row so it opens the article. The plain
        // subcategory row has no WebView.
        if (holder.art_description != null) {
            holder.art_description.setOnTouchListener(new WebViewClickListener1(holder.art_description, holder.linearlay, position));
            // Consuming long presses and disabling long-click stop the WebView from acting on a
            // held finger, so the touch ends only in the click forwarded by WebViewClickListener1.
            holder.art_description.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v)
                {
                    return true;
                }
            });

            holder.art_description.setLongClickable(false);
        }
        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveTo(subcatpos, position);
            }
        });
    }
    /**
     * pos picks the subcategory and subpos the article within it. They travel as "position" and
     * "artposition" beside the Gson JSON of the whole tree under "myjsonlist", so tapping row 4 of
     * subcategory 2 sends position 2 and artposition 4.
     */
    private void MoveTo(int pos, int subpos) {
        Intent intent = new Intent(context, IndividualArticle.class);
        Gson gson = new Gson();
        String myjson = gson.toJson(sublist);
        intent.putExtra("myjsonlist", myjson);
        intent.putExtra("position", pos);
        intent.putExtra("artposition", subpos);

        intent.putExtra("subcat_name", sublist.getSubCategories().get(pos).getSubCategoryName());
        context.startActivity(intent);
    }

    /**
     * One row per article of the chosen subcategory, so an empty article list gives an empty list
     * view.
     */
    @Override
    public int getItemCount() {
        return sublist.getSubCategories().get(subcatpos).getArticles().size();
    }

    /**
     * Only on API 21 exactly, and only for an AppCompatButton, the tint goes through
     * setSupportBackgroundTintList. Every other case, including a plain TextView on API 21, uses
     * ViewCompat.setBackgroundTintList.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton)button).setSupportBackgroundTintList(tint);
        }
        else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }


}
