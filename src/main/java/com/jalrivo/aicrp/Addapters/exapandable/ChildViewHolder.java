/*
 * Base holder for child rows; it only hands the row view to RecyclerView.ViewHolder.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
