/*
 * A parent row of the expandable category list that shows a category's name in the language held
 * by MyData's flag; clicks are handled by ParentViewHolder.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.view.View;
import android.widget.TextView;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;
import com.jalrivo.aicrp.R;

public class CategoryViewHolder extends ParentViewHolder {
    private TextView mCategoryTextView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        mCategoryTextView = (TextView) itemView.findViewById(R.id.tv_category);
    }

    public void bind(Category category) {
        MyData appdata = new MyData(itemView.getContext());
        // Only the values telugu and english set the text, compared without case; any other flag
        // leaves the TextView's current text unchanged.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
            mCategoryTextView.setText(category.getCategoryNameTe());
        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            mCategoryTextView.setText(category.getCategoryName());
        }
    }
}
