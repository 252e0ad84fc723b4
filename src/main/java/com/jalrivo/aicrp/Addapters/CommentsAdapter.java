/*
 * Lists comments, each with a name, date and HTML body in a WebView. A reply block with its own
 * date and HTML appears only when the comment has a reply. Every bind sets the reply block's
 * visibility either way, so a recycled row never keeps an old reply.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Model.Comment.CommentItems;
import com.jalrivo.aicrp.R;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    private Context context;
    List<CommentItems> comments;
    Dialog dialog1;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, r_date;
        public WebView description, r_description;
        public LinearLayout reply;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            description=view.findViewById(R.id.description);
            reply=view.findViewById(R.id.reply);
            r_description=view.findViewById(R.id.r_description);
            r_date=view.findViewById(R.id.r_date);

        }
    }

    public CommentsAdapter(List<CommentItems> comments, Context context)
    {
        this.context=context;
        this.comments=comments;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(comments.get(position).getName());
        holder.date.setText(comments.get(position).getCreated_date());
        // Transparent so that the row's background shows behind the HTML.
        holder.description.setBackgroundColor(Color.TRANSPARENT);

        // CRLF pairs are removed before the HTML is loaded, with the charset given in the MIME
        // type.
        holder.description.loadData(comments.get(position).getComment().replace("\r\n", ""), "text/html; charset=UTF-8", null);

        // the reply block is shown only when the comment has a reply
        if (comments.get(position).getReply()!=null){

            holder.reply.setVisibility(View.VISIBLE);
            holder.r_description.setBackgroundColor(Color.TRANSPARENT);
            // The reply row shows the comment's updated date, not its created date.
            holder.r_date.setText(comments.get(position).getUpdated_date());
            holder.r_description.loadData(comments.get(position).getReply().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        }
        else{
            // Must be set explicitly, because a recycled holder may have shown a reply.
            holder.reply.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // One row per comment.
        return comments.size();
    }

}
