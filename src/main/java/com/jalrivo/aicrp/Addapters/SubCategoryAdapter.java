/*
 * Lists the subcategories of one Category, each row showing the subcategory name and its article
 * count in parentheses. Tapping a row with articles first stores that subcategory's article
 * display type through MyData. It then opens ArticleActivity with the category id, the subcategory
 * id and the row position. A row whose count is "0" only shows a toast.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.ArticleActivity;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryM.Category;
import com.jalrivo.aicrp.R;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    private Context context;
    Category category;
    Dialog dialog1;
    int poss;
    private MyData appdata;

    public SubCategoryAdapter(Category category, Context context) {
        this.context = context;
        this.category = category;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sub_count, subcatename;
        public RelativeLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            sub_count = (TextView) view.findViewById(R.id.sub_count);
            subcatename = (TextView) view.findViewById(R.id.subcatename);
            linearlay = (RelativeLayout) view.findViewById(R.id.singleRow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subcateoryadapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new MyData is made on each bind and kept in the shared field. Click handlers read that
        // field when tapped, so they use whichever instance was created last, all built from the
        // same context.
        appdata = new MyData(context);
        // The count arrives as a string and is shown unchanged, so "12" becomes "(12)".
        holder.sub_count.setText("(" + category.getSubCategories().get(position).getArticles_count() + ")");
        holder.subcatename.setText(category.getSubCategories().get(position).getSubCategoryName());
        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a plain string comparison, so only the text "0" shows the toast; a value
                // such as "00" would still open ArticleActivity. The display type is stored before
                // startActivity is called.
                if (!category.getSubCategories().get(position).getArticles_count().equalsIgnoreCase("0")) {
                    appdata.setArticle_display_type(String.valueOf(category.getSubCategories().get(position).getArticleDisplayType()));
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("cateid", category.getCategoryId());
                    intent.putExtra("sub_cateid", category.getSubCategories().get(position).getSubCategoryId());
                    intent.putExtra("art_position", position);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return category.getSubCategories().size();
    }


}
