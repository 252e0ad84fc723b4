/*
 * Drives a two-level list in which Category parents are shown with list_header and SubCategory
 * children with sublist_items, and each child holds a nested vertical list of its articles. The
 * parent list goes to the base class, and this class only inflates and binds rows. The department
 * name, module name and module id given at construction go into every SubCategoryViewHolder. The
 * module name and id also go into each nested TestAdapter, so that taps further down can forward
 * them to the screens they open.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Article;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.R;

import java.util.List;

public class ExapandableCategoryAdapter extends ExpandableRecyclerAdapter<CategoryViewHolder, SubCategoryViewHolder> {
    /**
     * Built from the constructor's context and reused to inflate both parent and child rows.
     */
    private LayoutInflater mInflator;
    private MyData appdata;
    Context context;
    String module_name,depart_name;
    String moduleId;
    /**
     * Holds the parent from the most recent onBindParentViewHolder call.
     */
    Category category;
    /**
     * Reassigned on every child create and bind, so it refers to whichever nested list was touched
     * last.
     */
    RecyclerView  recyclerView;

    public ExapandableCategoryAdapter(Context context, List<? extends ParentListItem> parentItemList,String dname,String mname,String moduleId) {
        super(parentItemList);
        mInflator = LayoutInflater.from(context);
        this.context = context;
        this.module_name=mname;
        this.depart_name=dname;
        this.moduleId=moduleId;
    }

    @Override
    public CategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View categoryView = mInflator.inflate(R.layout.list_header, parentViewGroup, false);
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public SubCategoryViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View subCategoryView = mInflator.inflate(R.layout.sublist_items, childViewGroup, false);
        // The value set here is replaced in onBindChildViewHolder before it is used.
        recyclerView = (RecyclerView) subCategoryView.findViewById(R.id.recycler_view);
        return new SubCategoryViewHolder(subCategoryView,module_name,depart_name,moduleId);
    }

    @Override
    public void onBindParentViewHolder(final CategoryViewHolder categoryViewHolder, final int position, ParentListItem parentListItem) {
        // The cast assumes every parent item in the list is a Category.
        category = (Category) parentListItem;
          categoryViewHolder.bind(category);

    }

    @Override
    public void onBindChildViewHolder(final SubCategoryViewHolder subcategoryViewHolder, int position, Object childListItem) {
        // The cast assumes every child item is a SubCategory.
        SubCategory sbcat = (SubCategory) childListItem;
        // A new MyData is built for each child bind and handed to the holder, whose click handler
        // keeps it for later writes.
        appdata=new MyData(context);
        subcategoryViewHolder.bind(sbcat,appdata);
               List<Article> list=sbcat.getArticles();
               // use the article list of the holder being bound, not the last one created
               recyclerView = (RecyclerView) subcategoryViewHolder.itemView.findViewById(R.id.recycler_view);
               // A fresh layout manager and TestAdapter are set on every bind, replacing whatever
               // a recycled holder had, so the nested list always shows this subcategory's
               // articles.
               LinearLayoutManager layoutManager = new LinearLayoutManager(context);
               recyclerView.setLayoutManager(layoutManager);
                 TestAdapter adapter = new TestAdapter(list,context,module_name,moduleId);
                 recyclerView.setAdapter(adapter);

    }
}
