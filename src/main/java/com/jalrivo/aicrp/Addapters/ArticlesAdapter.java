/*
 * Lists articles with a title and an HTML preview in a WebView. A tap on the row frame, or a short
 * tap on the preview, opens CommonArticles. The intent carries the whole list, the position and
 * that article's fields, plus the title given to the adapter. Touches on the WebView go to
 * WebViewClickListener, which times each press from down to up. It still returns false, so the
 * WebView keeps getting its events.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.CommonArticles;
import com.jalrivo.aicrp.Model.ArticleM.ArticleItems;
import com.jalrivo.aicrp.R;

import java.io.Serializable;
import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {

    private Context context;
    List<ArticleItems> sublist;
    Dialog dialog1;
    /**
     * Forwarded unchanged as the "title" extra when an article opens.
     */
    String title;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public WebView description;
        public RelativeLayout top_lay;
        public LinearLayout frame;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            description = view.findViewById(R.id.description);
            top_lay=view.findViewById(R.id.top_lay);
            frame=view.findViewById(R.id.frame);
        }
    }

    public ArticlesAdapter(List<ArticleItems> articles, Context context,String title)
    {
        this.context=context;
        this.sublist=articles;
        this.title=title;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.articles, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ArticleItems article = sublist.get(position);
        holder.title.setText(article.getArticleTitle());
        // The title typeface is read from assets on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Ramabhadra.ttf");
        holder.title.setTypeface(font);

        // strip line breaks and images from the preview text
        String descrip=article.getArticleDescription().replace("\r\n", "").replaceAll("<img.+?/(img)*>", "");

        // Prepended to each preview; declares a NATS font face loaded from the app's assets.
        String myCustomStyle = "<style type=\"text/css\">@font-face {font-family: NATS;" +
                "src: url(\"file:///android_asset/NATS.ttf\")}" +
                "body,* {font color: #121212;" +
                "}</style>";


        try{
            // The preview goes inside a left-to-right div after the style block; any exception is
            // swallowed, so the row still binds with whatever the WebView held.
            holder.description.loadDataWithBaseURL("", myCustomStyle+"<div style=\"direction:ltr\">"+descrip+"</div>", "text/html", "utf-8", null);
        }
        catch (Exception e){
        }


        // A new listener is made on each bind, with the position captured at that moment.
        holder.description.setOnTouchListener(new ArticlesAdapter.WebViewClickListener(holder.description,holder.frame, position));

        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        holder.description.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        holder.description.setLongClickable(false);
        // Same extras as the short-tap path in WebViewClickListener; the two must be kept in step.
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, CommonArticles.class);
                // The cast needs the runtime list to be Serializable, or it throws
                // ClassCastException here.
                intent.putExtra("mylist", (Serializable) sublist);
                intent.putExtra("position",position);
                intent.putExtra("art_id",sublist.get(position).getArticleId());
                intent.putExtra("cat_name",sublist.get(position).getCategoryName());
                intent.putExtra("subcat_name",sublist.get(position).getArticleTitle());
                intent.putExtra("description",sublist.get(position).getArticleDescription());
                intent.putExtra("art_img",sublist.get(position).getArticleImage());
                intent.putExtra("type",sublist.get(position).getArticleType());
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sublist.size();
    }

    // Opens the article when the web view is tapped
    class WebViewClickListener implements View.OnTouchListener {

        /**
         * The WebView, its frame and the row position this listener was made for.
         */
        WebView webView; LinearLayout layout;int pos;

        public WebViewClickListener(WebView webview, LinearLayout linearLayout, int position){

            webView=webview; layout=linearLayout;pos=position;


        }

        /**
         * Time of the last ACTION_DOWN in milliseconds since boot; 0 means no press is in
         * progress.
         */
        long lastTouched = 0;

        /**
         * In milliseconds, to match elapsedRealtime.
         */
        private static final int MAX_TAP_DURATION = 200;

        @Override

        public boolean onTouch(View v, MotionEvent event) {

            // ACTION_DOWN only records when the finger went down, and ACTION_MOVE returns early.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // User just touched
                lastTouched =SystemClock.elapsedRealtime();


            }

            else if(event.getAction() == MotionEvent.ACTION_MOVE){

                // We don't care about that
                return false;

            }

            else if(event.getAction() == MotionEvent.ACTION_UP){

                // User lifted his finger

                if((SystemClock.elapsedRealtime() - lastTouched) < MAX_TAP_DURATION){

                    // Press down at 1000 ms and up at 1150 ms gives 150 ms, under 200, so the
                    // article opens. Up at 1250 ms gives 250 ms, so nothing happens. A touch that
                    // is cancelled changes nothing.
                    Intent intent=new Intent(context, CommonArticles.class);
                    intent.putExtra("mylist", (Serializable) sublist);
                    intent.putExtra("position",pos);
                    intent.putExtra("art_id",sublist.get(pos).getArticleId());
                    intent.putExtra("cat_name",sublist.get(pos).getCategoryName());
                    intent.putExtra("subcat_name",sublist.get(pos).getArticleTitle());
                    intent.putExtra("description",sublist.get(pos).getArticleDescription());
                    intent.putExtra("art_img",sublist.get(pos).getArticleImage());
                    intent.putExtra("type",sublist.get(pos).getArticleType());
                    intent.putExtra("title",title);
                    context.startActivity(intent);

                }

                // Cleared after every lift, whether or not it counted as a tap.
                lastTouched = 0;

            }
            // Returning false leaves scrolling and other WebView handling intact.
            return false;

        }

    }
}
