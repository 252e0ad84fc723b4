/*
 * Pages through the subcategories of one SubCatArticles, one page per subcategory. instantiateItem
 * picks a grid or list layout from the subcategory's display type, sets the fonts and a home link,
 * adds the page, then calls LoadSubCategory to fill it. LoadSubCategory works through the
 * recycleView and textView fields, which instantiateItem has just pointed at the new page's views.
 * It must therefore run right after them, before another page is created. Page titles use the same
 * string resource in both branches.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrivo.aicrp.HomeActivity;
import com.jalrivo.aicrp.Model.SubCatArticle.SubCatArticles;
import com.jalrivo.aicrp.R;

public class ArticleCustomPagerAdapter extends PagerAdapter {

    private RecyclerView recycleView;
    private Context mContext;
    private TextView hometv,textView;
    int mwidth,mcount;
    SubCatArticles mainCategory;
    private Typeface fontAwesomeFont;

    /**
     * width becomes the column width given to AutoFitGridLayoutManager for grid pages.
     */
    public ArticleCustomPagerAdapter(Context context,SubCatArticles item,int width) {
        mContext = context;
        mainCategory=item;
        mwidth=width;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        ModelObject modelObject;

        // display type "3" shows the articles as a grid
        if(mainCategory.getSubCategories().get(position).getArticleDisplayType().equalsIgnoreCase("3")){
            modelObject=new ModelObject(R.string.green,R.layout.gridbg);
        }
        else{
            modelObject=new ModelObject(R.string.green,R.layout.view_red);
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, so that the view can be added to the pager by hand below.
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);

        recycleView = layout.findViewById(R.id.recycleView);

        textView = layout.findViewById(R.id.textView);
        hometv=layout.findViewById(R.id.home);

        // Both typefaces are loaded from assets again each time a page is created.
        fontAwesomeFont = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
        Typeface font2 = Typeface.createFromAsset(mContext.getAssets(), "Ramaraja-Regular.ttf");
        textView.setTypeface(font2);

        hometv.setText(mContext.getResources().getString(R.string.home));
        hometv.setTypeface(fontAwesomeFont);
        hometv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mContext, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK starts HomeActivity as the root of a fresh task,
                // clearing the existing back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        // The pager needs the page inside the container; the same view is returned as the page's
        // key.
        collection.addView(layout);


        // Runs while the fields still refer to this page's views.
        LoadSubCategory(position);
        return layout;

    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the view that instantiateItem returned as the key.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One page per subcategory.
        return mainCategory.getSubCategories().size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so identity is enough.
        return view == object;

    }



    @Override
    public CharSequence getPageTitle(int position) {

        ModelObject modelObject;

        if(mainCategory.getSubCategories().get(position).getArticleDisplayType().equalsIgnoreCase("3")){
            modelObject=new ModelObject(R.string.green,R.layout.gridbg);
        }
        else{
            modelObject=new ModelObject(R.string.green,R.layout.view_red);
        }

        // Both branches use R.string.green, so every page has the same title.
        return mContext.getString(modelObject.getTitleResId());
    }





    /**
     * Fills the page whose views were last stored in textView and recycleView.
     */
    private void LoadSubCategory(final int position) {

        textView.setText(mainCategory.getSubCategories().get(position).getSubCategoryName());

        // The adapter gets the whole SubCatArticles plus the page position, so it can pick this
        // subcategory.
        SubCatArticleAdapter subCatArticleAdapter= new SubCatArticleAdapter(mainCategory,mContext,position);

        if(mainCategory.getSubCategories().get(position).getArticleDisplayType().equalsIgnoreCase("3")){

            // Adds a GridSpacesItemDecoration with -2 to the grid before its layout manager is
            // set.
            recycleView.addItemDecoration(new GridSpacesItemDecoration(-2));
            // Columns are the available width divided by mwidth, at least one: 1080 px free and
            // mwidth 300 give 3.6, cut to 3 columns.
            AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(mContext, mwidth);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setAdapter(subCatArticleAdapter);

        }
        else{
            // Display types other than "3" show a single vertical list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setAdapter(subCatArticleAdapter);
        }

    }

}
