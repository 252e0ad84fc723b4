/*
 * Shows FAQ rows from a FaqResponse, each with a question and an HTML answer in a WebView. The
 * language of the text depends on the flag stored through MyData, which is read again on every
 * bind. Tapping the row's inner layout hides or shows the answer. The holder's mytoggle string
 * tracks this state and is reset to shown whenever a row is bound.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryFaqs.FaqResponse;
import com.jalrivo.aicrp.R;

public class CategoryFaqsAdapter extends RecyclerView.Adapter<CategoryFaqsAdapter.MyViewHolder> {

    private Context context;
    FaqResponse faqsList;
    double itemheight;
    Typeface fontAwesomeFont;
    private MyData appdata;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, down_arrow;
        public WebView answer;
        public LinearLayout linearlay;
        /**
         * "0" means the answer is visible and "1" that it is hidden.
         */
        String mytoggle="0";
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.faq_name);
            answer =  view.findViewById(R.id.answer);
            down_arrow=view.findViewById(R.id.down_arrow);
            // JavaScript is turned on for every answer WebView when its holder is made.
            answer.getSettings().setJavaScriptEnabled(true);
            linearlay=view.findViewById(R.id.linearlay);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public CategoryFaqsAdapter(FaqResponse faqResponse, Context context)
    {
        this.context=context;
        this.faqsList=faqResponse;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categoryfaqs_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new MyData is made on each bind so that the current language flag is read.
        appdata=new MyData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        // Flags other than "english" or "telugu" leave the question and answer as the recycled row
        // last showed them.
        if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")){

            holder.name.setText(faqsList.getFaqs().get(position).getQuestion());
            try{
                // The charset sits in the MIME type and encoding is null; load errors are ignored.
                holder.answer.loadData(faqsList.getFaqs().get(position).getAnswer().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            }
            catch(Exception e){

            }
        }else
        if(appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            // Telugu text comes from the Te variants of the same FAQ entry.
            holder.name.setText(faqsList.getFaqs().get(position).getQuestionTe());
            try{
                holder.answer.loadData(faqsList.getFaqs().get(position).getAnswerTe().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            }catch(Exception e){
            }
        }


       holder.down_arrow.setTypeface(fontAwesomeFont);
        // A recycled row starts shown again, like a new one.
        holder.mytoggle="0";
        holder.answer.setVisibility(View.VISIBLE);

        // Loaded from assets on every bind, as the icon font above is.
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "Ramaraja-Regular.ttf");
        holder.name.setTypeface(font1);

        // toggles the answer's visibility
        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mytoggle belongs to this row's holder, so each row hides and shows on its own.
                if (holder.mytoggle.equalsIgnoreCase("0")){
                    holder.mytoggle="1";
                    holder.answer.setVisibility(View.GONE);
                }
                else{
                    holder.mytoggle="0";
                    holder.answer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per FAQ in the response.
        return faqsList.getFaqs().size();
    }
}
