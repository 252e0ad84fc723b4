/*
 * Pages through a list of categories, one page per Category. Each page inflates view_red, shows
 * the category name and lists its subcategories with a SubCategoryAdapter in a vertical list.
 * LoadSubCategory fills the recycleView and textView fields that instantiateItem has just set. It
 * must therefore run before another page is created.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryM.Category;
import com.jalrivo.aicrp.R;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    /**
     * Refers to the last inflated page; each instantiateItem overwrites it.
     */
    private RecyclerView recycleView;
    private Context mContext;
    private TextView textView;
    List<Category> categories;

    int mcount;

    public CustomPagerAdapter(Context context,List<Category> categories) {
        mContext = context;
        this.categories=categories;
    }


    @Override
    public Object instantiateItem(ViewGroup collection, int position) {


        // Every page uses the same layout and title resource.
        final ModelObject modelObject = new ModelObject(R.string.green,R.layout.view_red);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);

        recycleView = layout.findViewById(R.id.recycleView);

        textView = layout.findViewById(R.id.textView);

        // The view is attached here and returned as the page's key for isViewFromObject and
        // destroyItem.
        collection.addView(layout);


        LoadSubCategory(position);
        return layout;

    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return categories.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }



    @Override
    public CharSequence getPageTitle(int position) {

        final ModelObject modelObject = new ModelObject(R.string.green,R.layout.view_red);
        // Every page gets the same title string.
        return mContext.getString(modelObject.getTitleResId());
    }




    private void LoadSubCategory(final int position) {

        MyData myData=new MyData(mContext);
        textView.setText(categories.get(position).getCategoryName());

        // The adapter gets only this page's category.
        SubCategoryAdapter subCategoryAdapter= new SubCategoryAdapter(categories.get(position),mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(subCategoryAdapter);

    }

}
