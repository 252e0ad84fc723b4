/*
 * Flattens a list of parents and their children into RecyclerView rows and keeps that flat list in
 * step with expand and collapse. The rows list is the only map from adapter positions to items:
 * getItemCount, getItemViewType and onBindViewHolder all read it. toggle, called from
 * ParentViewHolder's click, edits it and notifies the exact inserted or removed range. Subclasses
 * supply holder creation and binding for each row type.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over parent items: each parent is a row, and an expanded parent is
 * followed by one row per child of its getChildItemList(). Tapping a parent row expands or
 * collapses it and tells the ExpandCollapseListener the parent's index in the parent list.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ParentListItem> parentItemList;
    /**
     * One flag per parent, sized from the list at construction; rows and this array both hold
     * indexes into the parent list, so that list's size has to stay fixed afterwards.
     */
    private final boolean[] expanded;
    /** The visible rows, each {parent index, child index}; the child index is -1 on a parent row. */
    private final List<int[]> rows = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    /**
     * Builds the initial rows in display order: each parent row, then its children if it starts
     * expanded. For example, parents A (2 children, expanded) and B (collapsed) give rows {0,-1},
     * {0,0}, {0,1}, {1,-1}.
     */
    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList;
        expanded = new boolean[parentItemList.size()];
        for (int p = 0; p < parentItemList.size(); p++) {
            expanded[p] = parentItemList.get(p).isInitiallyExpanded();
            rows.add(new int[]{p, -1});
            if (expanded[p]) {
                for (int c = 0; c < children(p).size(); c++) {
                    rows.add(new int[]{p, c});
                }
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup);
            // Parent holders get the adapter reference here so their click can call toggle; child
            // holders need none.
            parentViewHolder.adapter = this;
            return parentViewHolder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        if (row[1] < 0) {
            onBindParentViewHolder((PVH) holder, position, parentItemList.get(row[0]));
        } else {
            onBindChildViewHolder((CVH) holder, position, children(row[0]).get(row[1]));
        }
    }

    /** Expands the parent at this adapter position if it is collapsed, else collapses it. */
    void toggle(int position) {
        int parent = rows.get(position)[0];
        int count = children(parent).size();
        if (expanded[parent]) {
            expanded[parent] = false;
            // A parent's child rows sit directly after its row, so clearing count rows from
            // position + 1 removes exactly them. With the parent at position 3 and 2 children,
            // positions 4 and 5 go, and removal of 2 rows from 4 is notified.
            rows.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onListItemCollapsed(parent);
            }
        } else {
            expanded[parent] = true;
            // Children go back in order right after the parent, and notifyItemRangeInserted
            // reports the same span, so RecyclerView updates only those rows.
            for (int c = 0; c < count; c++) {
                rows.add(position + 1 + c, new int[]{parent, c});
            }
            notifyItemRangeInserted(position + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onListItemExpanded(parent);
            }
        }
    }

    private List<?> children(int parent) {
        List<?> children = parentItemList.get(parent).getChildItemList();
        // A null child list counts as no children, so such a parent gets no child rows and
        // toggling it changes only its flag.
        return children == null ? new ArrayList<>() : children;
    }
}
