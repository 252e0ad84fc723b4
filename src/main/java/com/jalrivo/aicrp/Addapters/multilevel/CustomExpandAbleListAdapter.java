/*
 * Adapts a tree of ModelRecord objects to ExpandableListView, with one adapter per level. Groups
 * are the records given. Each child row is either a plain leaf view or, when the child has
 * children, a NestedListView whose adapter wraps that child alone at level + 1, so every deeper
 * level repeats the same structure. Indents come from dp(), and bold titles from the level field.
 */
package com.jalrivo.aicrp.Addapters.multilevel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrivo.aicrp.Model.ModelRecord;
import com.jalrivo.aicrp.R;

import java.util.ArrayList;

/**
 * Shows each record as a group and its children as the group's rows. A child that has children of
 * its own is shown as a nested expandable list one level deeper, whose only group is that child.
 */
public class CustomExpandAbleListAdapter extends BaseExpandableListAdapter {

    /**
     * View types for child rows; with getChildTypeCount returning 2, the list hands a leaf row
     * only a recycled leaf view and a branch row only a recycled nested list.
     */
    private static final int LEAF = 0;
    private static final int BRANCH = 1;

    private Context context;
    private ArrayList<ModelRecord> records;
    /** The depth of this list, 1 for the top one. Top-level titles are bold. */
    private int level;

    public CustomExpandAbleListAdapter(Context context, ArrayList<ModelRecord> records, int level) {
        this.context = context;
        this.records = records;
        this.level = level;
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildren() must not be null here; an empty list means the record has no rows under
        // it.
        return records.get(groupPosition).getChildren().size();
    }

    @Override
    public ModelRecord getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public ModelRecord getChild(int groupPosition, int childPosition) {
        return records.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids carry no identity across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.multilevel_group_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.group_title);
        title.setText(getGroup(groupPosition).getName());
        title.setTypeface(null, level == 1 ? Typeface.BOLD : Typeface.NORMAL);
        // Only the left padding changes, to 40 dp (80 px at density 2.0); the other sides keep the
        // layout's values.
        title.setPadding(dp(40), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getChildren().isEmpty() ? LEAF : BRANCH;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModelRecord child = getChild(groupPosition, childPosition);
        if (child.getChildren().isEmpty()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.multilevel_child_item, parent, false);
            }
            TextView title = convertView.findViewById(R.id.child_title);
            title.setText(child.getName());
            title.setPadding(dp(64), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
            return convertView;
        }
        // A nested list already showing this record keeps its expanded state.
        if (convertView != null && convertView.getTag() == child) {
            return convertView;
        }
        // Otherwise a new nested list is built for this child; its tag records which record it
        // shows, so the check above can reuse it on a later call.
        ExpandableListView nextLevel = new NestedListView(context);
        nextLevel.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        nextLevel.setPadding(dp(24), 0, 0, 0);
        nextLevel.setTag(child);
        ArrayList<ModelRecord> single = new ArrayList<>();
        single.add(child);
        // The single-item list makes the child the nested list's only group, and the child's own
        // children become that group's rows one level deeper.
        nextLevel.setAdapter(new CustomExpandAbleListAdapter(context, single, level + 1));
        return nextLevel;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density, rounded; for example, 24 dp at density 1.5
        // gives 36 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** An expandable list that takes the full height of its rows, so it can sit inside a row. */
    private static class NestedListView extends ExpandableListView {

        NestedListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Replaces the given height with a very large AT_MOST spec, so the list measures to
            // the full height of all its rows instead of scrolling inside the parent row.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
