/*
 * Binds one subcategory row, showing its name in Telugu or English according to the language flag
 * in MyData and hiding its nested article list. A tap on the name opens CategoryFaqsActivity for
 * FAQ subcategories. Otherwise, when the subcategory has a single article, the tap fetches that
 * subcategory's articles over Retrofit and opens ModuleIndividualArticle on the first one. Every
 * tap also stores the subcategory and category in MyData and toggles the nested list's visibility,
 * which is tracked by mytoggle. Each holder builds its own Retrofit client and API in its
 * constructor.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.CategoryFaqsActivity;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;
import com.jalrivo.aicrp.ModuleIndividualArticle;
import com.jalrivo.aicrp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubCategoryViewHolder extends ChildViewHolder {
    private TextView mSubCategoryTextView;
    private RecyclerView recyclerView;
    private Retrofit retrofit;
    private MyAppApis apis;
    Context context;
    /**
     * Set once at construction and forwarded as intent extras by the tap handlers.
     */
    String module_name,depart_name,module_id;
    /**
     * "1" means the nested list is hidden and "0" means it is shown.
     */
    String mytoggle="0";
    public SubCategoryViewHolder(View itemView, String mname,String dname, String module_id) {
        super(itemView);
        mSubCategoryTextView = (TextView) itemView.findViewById(R.id.tv_sbcat);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        // The client and API are built per holder, so each created child row makes its own
        // Retrofit instance.
        retrofit=new Retrofit.Builder().baseUrl(BaseUrl.baseurl).addConverterFactory(GsonConverterFactory.create()).build();
        apis=retrofit.create(MyAppApis.class);
        context=itemView.getContext();
        this.module_name=mname;
        this.depart_name=dname;
        this.module_id=module_id;

    }

    public void bind(final SubCategory subCategory, final MyData appdata) {
        // When the flag is neither "telugu" nor "english", the text is left as it was, which on a
        // recycled holder is the previous subcategory's name.
        if( appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
            mSubCategoryTextView.setText(subCategory.getSubCategoryNameTe());
        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            mSubCategoryTextView.setText(subCategory.getSubCategoryName());
        }
        // Every bind resets the row to collapsed, so a recycled holder never keeps the expanded
        // state of the row it showed before.
        recyclerView.setVisibility(View.GONE);
        mytoggle="1";

        mSubCategoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAQ check wins: a subcategory marked as FAQ opens the FAQ screen even if it
                // also has one article.
                if(subCategory.getIsFaq().equalsIgnoreCase("1")) {
                    Intent i=new Intent(context, CategoryFaqsActivity.class);
                    i.putExtra("department_name",depart_name);
                    i.putExtra("module_name",module_name);
                    // The ids are turned into strings by concatenation, so the receiving screen
                    // gets String extras.
                    i.putExtra("subcatId",""+subCategory.getSubCategoryId());
                    // The English name is sent whichever language is shown.
                    i.putExtra("subcatName",subCategory.getSubCategoryName());
                    i.putExtra("category_Id",""+subCategory.getCategoryId());
                    context.startActivity(i);
                }
                else if(subCategory.getHasOneArticle().equalsIgnoreCase("1")){
                    // Only enqueues the request; the article screen opens later, from the
                    // callback.
                    getSubCategoryArticles(""+subCategory.getSubCategoryId(),appdata);
                }

                // These setters run before the Retrofit callback, which Android delivers on the
                // main thread after this handler returns, so the callback reads the subcategory id
                // set here.
                appdata.setSubcategoryId(""+subCategory.getSubCategoryId());
                appdata.setCategoryName(subCategory.getCategoryName());
                appdata.setCategoryId(""+subCategory.getCategoryId());
                // Starting from bind's "1" (hidden), the first tap sets "0" and shows the list,
                // and the second tap hides it again.
                if(mytoggle.equalsIgnoreCase("0")){
                    mytoggle="1";
                    recyclerView.setVisibility(View.GONE);
                }else{
                    mytoggle="0";
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches every article of the subcategory and opens the single-article screen at position 0,
     * passing the whole response as JSON so the next screen can page through it.
     */
    private void getSubCategoryArticles(String sbcatId, final MyData appdata) {
        Call<ModuleArticles> call=apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(context,"Please try again later",Toast.LENGTH_SHORT).show();
                }else{
                    // An empty article list only shows a toast and opens nothing.
                    if(response.body().getModuleArticles().size()==0){
                        Toast.makeText(context,"No data found",Toast.LENGTH_SHORT).show();
                    }else{
                        // Any exception thrown while building or starting the intent is caught and
                        // nothing opens.
                        try {
                            ModuleArticles articles=response.body();
                            Intent i=new Intent(context, ModuleIndividualArticle.class);
                            Gson gson=new Gson();
                            String myjson=gson.toJson(articles);
                            i.putExtra("myjsonlist",myjson);
                            i.putExtra("artposition",0);
                            i.putExtra("module_name",module_name);
                            i.putExtra("module_id",module_id);
                            i.putExtra("subcatId",appdata.getSubcategoryId());
                            i.putExtra("subcatName",appdata.getSubcategoryName());
                            // The questionnaire and introduction extras come from the first
                            // article, matching artposition 0.
                            i.putExtra("findQuestionnaire",articles.getModuleArticles().get(0).getFindQuestionnaire());
                            i.putExtra("introduction",articles.getModuleArticles().get(0).getIntroduction());
                            i.putExtra("introduction_te",articles.getModuleArticles().get(0).getIntroduction_te());

                            context.startActivity(i);
                        }catch (Exception e){

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModuleArticles> call, Throwable t) {
                Toast.makeText(context,"Please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
