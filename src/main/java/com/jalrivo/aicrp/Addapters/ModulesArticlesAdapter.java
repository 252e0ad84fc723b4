/*
 * Lists the article titles of one module and opens ModuleIndividualArticle for the tapped article.
 * Titles are styled from shared app data: the module type stored in MyData picks the text color,
 * and a bundled font sets the typeface. On a tap the whole ModuleArticles object is serialized to
 * JSON and sent with the tapped index, so the next screen gets every article plus which one to
 * show. Module identifiers come from the constructor, and subcategory identifiers come from
 * MyData.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.ModuleArticlesM.MarticlesItems;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;
import com.jalrivo.aicrp.ModuleIndividualArticle;
import com.jalrivo.aicrp.R;

import java.util.List;

public class ModulesArticlesAdapter extends RecyclerView.Adapter<ModulesArticlesAdapter.MyViewHolder> {

    String module_name;
    String moduleId;
    List<MarticlesItems> sublist;
    Typeface fontAwesomeFont;
    double itemheight;
    ModuleArticles moduleArticles;
    private MyData appdata;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView article_name;
        public RecyclerView recyclerView;
        public LinearLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            article_name = (TextView) view.findViewById(R.id.article_name);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            linearlay = (LinearLayout) view.findViewById(R.id.linearlay);
        }
    }

    /**
     * module_name and moduleId are only passed on as intent extras; moduleArticles supplies both
     * the row count and each row's title.
     */
    public ModulesArticlesAdapter(ModuleArticles moduleArticles, Context context,String module_name,String moduleId) {
        this.context = context;
        this.moduleArticles = moduleArticles;
        this.module_name = module_name;
        this.moduleId=moduleId;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_article_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new MyData is built on every bind and kept in a field that the click listener below
        // also reads.
        appdata = new MyData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        holder.article_name.setText(moduleArticles.getModuleArticles().get(position).getArticleTitle());
        // Type "C", matched without regard to case, colors the title with the primary color; every
        // other value uses the secondary color.
        if (appdata.getModuleType().equalsIgnoreCase("C")){
            holder.article_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.article_name.setTextColor(context.getResources().getColor(R.color.colorSecondary));
        }

        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "Ramaraja-Regular.ttf");

        holder.article_name.setTypeface(font);

        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped article's category name is saved in MyData before the launch, so
                // later screens can read it from there.
                appdata.setCategoryName(moduleArticles.getModuleArticles().get(position).getCategoryName());
                Intent i = new Intent(context, ModuleIndividualArticle.class);
                Gson gson = new Gson();
                // The receiver gets a String rather than the model, so it has to parse the JSON
                // back to read the articles.
                String myjson = gson.toJson(moduleArticles);
                i.putExtra("myjsonlist", myjson);
                // position is the index captured at bind time through the final parameter, and it
                // indexes into the serialized article list.
                i.putExtra("artposition", position);
                i.putExtra("module_name", module_name);
                i.putExtra("module_id", moduleId);
                i.putExtra("subcatId",appdata.getSubcategoryId());
                i.putExtra("subcatName",appdata.getSubcategoryName());
                i.putExtra("findQuestionnaire",moduleArticles.getModuleArticles().get(position).getFindQuestionnaire());
                context.startActivity(i);

            }
        });




    }

    @Override
    public int getItemCount() {
        return moduleArticles.getModuleArticles().size();
    }


}
