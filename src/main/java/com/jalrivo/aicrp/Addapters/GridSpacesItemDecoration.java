/*
 * Adds spacing around RecyclerView items, with the pattern chosen by a display mode. The mode is
 * either passed in or worked out from the layout manager the first time offsets are asked for.
 * getItemOffsets reads the item's adapter position and the total item count and passes them to
 * setSpacingForDirection, which fills the offset rect for that mode.
 */
package com.jalrivo.aicrp.Addapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int displayMode;

    /**
     * Display mode for horizontal {@link androidx.recyclerview.widget.LinearLayoutManager}
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    /**
     * Display mode for vertical {@link androidx.recyclerview.widget.LinearLayoutManager}
     */
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    /**
     * Display mode for {@link androidx.recyclerview.widget.GridLayoutManager}
     */
    public static final int GRID = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HORIZONTAL, VERTICAL, GRID})
    private @interface DisplayMode {
    }

    public GridSpacesItemDecoration(int spacing) {
        // -1 marks the mode as not yet known, so it is resolved from the layout manager when
        // offsets are first requested.
        this(spacing, -1);
    }

    public GridSpacesItemDecoration(int spacing, @DisplayMode int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        setSpacingForDirection(outRect, layoutManager, position, itemCount);

    }

    private void setSpacingForDirection(Rect outRect,
                                        RecyclerView.LayoutManager layoutManager,
                                        int position,
                                        int itemCount) {


        // Resolve display mode automatically
        if (displayMode == -1) {
            // The resolved mode is written back to the field, so it is fixed after the first item;
            // a later change of layout manager is not picked up.
            displayMode = resolveDisplayMode(layoutManager);
        }

        switch (displayMode) {
            // Every item gets leading, top and bottom spacing, and only the last item also gets
            // trailing spacing, so the gaps between items stay one spacing wide. With spacing 8
            // and 3 items, positions 0 and 1 get left 8 and right 0, and position 2 gets left 8
            // and right 8.
            case HORIZONTAL:
                outRect.left = spacing;
                outRect.right = position == itemCount - 1 ? spacing : 0;
                outRect.top = outRect.bottom = spacing;
                break;
            // The same scheme turned vertical: top spacing on every item, bottom spacing only on
            // the last one.
            case VERTICAL:
                outRect.left = outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = position == itemCount - 1 ? spacing : 0;
                break;
            case GRID:
                // Horizontal offsets are narrowed by 2 and vertical ones widened by 2, so spacing
                // 10 gives left and right 8 and top and bottom 12. With any other layout manager,
                // the rect is left as it was passed in.
                if (layoutManager instanceof GridLayoutManager) {
                    outRect.left = spacing-2;
                    outRect.right = spacing-2;
                    outRect.top = spacing+2;
                    outRect.bottom = spacing+2;
                }
                break;
        }
    }

    private int resolveDisplayMode(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise fall into the linear branches.
        if (layoutManager instanceof GridLayoutManager) {
            return GRID;
        } else if (layoutManager.canScrollHorizontally()) {
            return HORIZONTAL;
        } else {
            return VERTICAL;
        }
    }
}
