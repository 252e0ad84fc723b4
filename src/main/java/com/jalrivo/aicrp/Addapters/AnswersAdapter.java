/*
 * Shows a list of expert answers, one row per ExpertAnswer, with the question as the title and the
 * reply rendered from HTML as the description. The adapter binds and counts rows from
 * subListFiltered, which the constructor points at the same list it receives. A static helper sets
 * a background tint on a TextView.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Model.ExpertAnswer;
import com.jalrivo.aicrp.R;

import java.util.List;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.MyViewHolder> {

    private Context context;
    private CategoryAdapterListener listener;
    List<ExpertAnswer> sublist;
    /**
     * Starts as the same list object as sublist; getItemCount and onBindViewHolder both read this
     * one.
     */
    List<ExpertAnswer> subListFiltered;
    Dialog dialog1;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,description;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            description=view.findViewById(R.id.description);
        }
    }

    public AnswersAdapter(List<ExpertAnswer> answers, Context context)
    {
        this.context=context;
        sublist=answers;
        subListFiltered=answers;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.articlesadapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes subListFiltered, so it must be below getItemCount().
        final ExpertAnswer answer = subListFiltered.get(position);
        holder.title.setText(answer.getQuestion());

        // API 24 and later use the two-argument fromHtml with compact mode; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // CRLF pairs are removed before parsing, so they never reach the HTML parser.
            holder.description.setText(Html.fromHtml(answer.getReply().replace("\r\n", ""),Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            holder.description.setText(Html.fromHtml(answer.getReply().replace("\r\n", "")));
        }
    }

    @Override
    public int getItemCount() {
        return subListFiltered.size();
    }

    /**
     * Exactly on API 21 an AppCompatButton gets its tint through the support setter; every other
     * case goes through ViewCompat.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * Callback that receives the ExpertAnswer a row stands for.
     */
    public interface CategoryAdapterListener {
        void onContactSelected(ExpertAnswer contact);
    }
}
