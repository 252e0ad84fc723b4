package com.jalrivo.aicrp.Addapters;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose span count is the usable width divided by a target column width, recomputed on the
 * next layout after that width changes.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {

    private double columnWidth;

    private boolean columnWidthChanged = true;


    public AutoFitGridLayoutManager(Context context, double contentWidth) {
        // Starts with one span until the first layout computes the real count.
        super(context, 1);

        setColumnWidth(contentWidth);
    }

    public void setColumnWidth(double newColumnWidth) {
        // Zero, negative or unchanged widths are ignored and do not trigger a recompute.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }


            // as many columns as fit, at least one
            double spanCt = Math.max(1, totalSpace/columnWidth);
            // The result is truncated. For example, 1000 px usable with 300 px columns gives 3.33,
            // so 3 spans. Anything below one column still gives 1.
            int spanCount = (int) spanCt;
            setSpanCount(spanCount);
            // The count is recomputed only after setColumnWidth changes the width, or while the
            // view has no size yet (a pass before it is measured). A later change in the view's
            // own size keeps the old count.
            columnWidthChanged = totalSpace <= 0;
        }
        super.onLayoutChildren(recycler, state);
    }
}
