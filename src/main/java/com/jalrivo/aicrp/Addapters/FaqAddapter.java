/*
 * Shows a list of FAQ entries as an accordion in which one answer is open at a time. Each bind
 * turns the question and answer HTML into text. It then reads the shared selected field to decide
 * whether this row's answer is shown and whether the toggle shows the plus or minus string.
 * Tapping the row layout, the question or the answer flips that row and records or clears its
 * position in selected. Opening a row calls notifyDataSetChanged, so every other row rebinds and
 * collapses.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Model.FaqM.Faq;
import com.jalrivo.aicrp.R;

public class FaqAddapter extends RecyclerView.Adapter<FaqAddapter.MyViewHolder> {
    private Context context;
    private boolean status;
    private float fontSize;
    private int fontclr;
    Typeface fontAwesomeFont;
    /**
     * Position of the expanded row, or 999 when no row is open; every bind and every click handler
     * reads or writes it.
     */
    private int selected = 999;
    private  RelativeLayout lay;
    Faq sublist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Question;
        public TextView answer;
        public TextView plus;
        public RelativeLayout lay;

        public MyViewHolder(View view) {
            super(view);
            Question =  (TextView) view.findViewById(R.id.title);
            plus=  (TextView) view.findViewById(R.id.plus);
            answer =  (TextView) view.findViewById(R.id.description);
            lay =  (RelativeLayout) view.findViewById(R.id.lay);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }


    public FaqAddapter(Faq faq, Context context) {
        this.context=context;
        this.sublist = faq;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq, parent, false);


        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The icon font is loaded from assets on every bind and kept in a field that the click
        // handlers reuse when they restyle the toggle.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        // API 24 and up use the fromHtml overload that takes a mode flag, and older versions use
        // the single-argument form. In both, CR-LF pairs are stripped before parsing, and any
        // exception, such as a null question or answer, is caught so the rest of the bind still
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                holder.Question.setText(Html.fromHtml(sublist.getFaqs().get(position).getQuestion().replace("\r\n", ""), Html.FROM_HTML_MODE_LEGACY));
            } catch (Exception e) {

            }

            try {

                holder.answer.setText(Html.fromHtml(sublist.getFaqs().get(position).getAnswer().replace("\r\n", ""), Html.FROM_HTML_MODE_LEGACY));

            } catch (Exception e) {

            }

        } else {

            try {
                holder.Question.setText(Html.fromHtml(sublist.getFaqs().get(position).getQuestion().replace("\r\n", "")));
            } catch (Exception e) {

            }

            try {

                holder.answer.setText(Html.fromHtml(sublist.getFaqs().get(position).getAnswer().replace("\r\n", "")));

            } catch (Exception e) {

            }

        }
        // The collapsed state is set first as the default, and the selected check below then
        // overrides it for the open row; a recycled holder needs this reset because it may still
        // show another position's state.
        holder.answer.setVisibility(View.GONE);

                holder.plus.setText(R.string.plus);
                holder.plus.setTypeface(fontAwesomeFont);


        // With selected at 2, row 2 shows its answer and the minus string while rows 0, 1 and 3
        // are collapsed; with 999, every row is collapsed.
        if (selected != 999) {
            if (selected == position) {
                holder.answer.setVisibility(View.VISIBLE);
                holder.plus.setText(R.string.mins);
            } else {
                holder.answer.setVisibility(View.GONE);
                holder.plus.setText(R.string.plus);
            }
        } else {
            holder.answer.setVisibility(View.GONE);
            holder.plus.setText(R.string.plus);
        }

        // The three click handlers share the same logic. Tapping a hidden row 4 sets selected to
        // 4, shows the answer and rebinds the list, so a previously open row closes. Tapping row 4
        // again finds the answer visible, resets selected to 999 and hides it in place without a
        // rebind.
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                if (holder.answer.getVisibility() == View.VISIBLE) {
                    selected = 999;
                    holder.answer.setVisibility(View.GONE);
                    holder.plus.setText(R.string.plus);
                } else {
                    holder.answer.setVisibility(View.VISIBLE);
                    holder.plus.setText(R.string.mins);
                    FaqAddapter.this.notifyDataSetChanged();
                }
                holder.plus.setTypeface(fontAwesomeFont);
            }
        });
        holder.Question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                if (holder.answer.getVisibility() == View.VISIBLE) {
                    selected = 999;
                    holder.answer.setVisibility(View.GONE);
                    holder.plus.setText(R.string.plus);
                } else {
                    holder.answer.setVisibility(View.VISIBLE);
                    holder.plus.setText(R.string.mins);
                    FaqAddapter.this.notifyDataSetChanged();
                }
                holder.plus.setTypeface(fontAwesomeFont);
            }
        });
        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                if (holder.answer.getVisibility() == View.VISIBLE) {
                    selected = 999;
                    holder.answer.setVisibility(View.GONE);
                    holder.plus.setText(R.string.plus);
                } else {
                    holder.answer.setVisibility(View.VISIBLE);
                    holder.plus.setText(R.string.mins);
                    FaqAddapter.this.notifyDataSetChanged();
                }
                holder.plus.setTypeface(fontAwesomeFont);
            }
        });

    }

    @Override
    public int getItemCount() {
             // The Faq given to the constructor must be non-null and return a list from getFaqs,
             // or this count throws.
             return sublist.getFaqs().size();
    }


}
