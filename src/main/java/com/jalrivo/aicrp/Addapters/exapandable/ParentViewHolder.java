package com.jalrivo.aicrp.Addapters.exapandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A parent row: a tap on it expands or collapses its children in the owning adapter. */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ExpandableRecyclerAdapter<?, ?> adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getBindingAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.toggle(position);
        }
    }
}
