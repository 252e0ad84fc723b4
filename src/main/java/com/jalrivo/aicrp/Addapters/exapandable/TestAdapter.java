/*
 * Lists one subcategory's articles as tappable titles, in Telugu or English according to MyData's
 * language flag, drawn in the Ramaraja font. Tapping a title fetches the articles again for the
 * subcategory id stored in MyData. It then opens ModuleIndividualArticle at the tapped position,
 * passing the whole response as JSON along with the module name and id given at construction. The
 * Retrofit client and the apis field are assigned by each MyViewHolder constructor, so a request
 * works only after a holder has been created, which any tappable row guarantees.
 */
package com.jalrivo.aicrp.Addapters.exapandable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Article;
import com.jalrivo.aicrp.Model.ModuleArticlesM.ModuleArticles;
import com.jalrivo.aicrp.ModuleIndividualArticle;
import com.jalrivo.aicrp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {

    Typeface fontAwesomeFont;
    private Context context;
    /**
     * The bound list; its order gives the positions that are later used to index the fetched
     * response.
     */
    List<Article> sublist;
    String module_name;
    double itemheight;
    private MyAppApis apis;
    private Retrofit retrofit;
    /**
     * Replaced on every bind, so a click uses the MyData from the most recent bind of any row.
     */
    private MyData appdata;
    String moduleId;

    public TestAdapter(List<Article> articles, Context context,String module_name, String moduleId) {
        this.context = context;
        this.sublist = articles;
        this.module_name=module_name;
        this.moduleId=moduleId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new MyData per bind lets each row read the language flag as it currently stands.
        appdata=new MyData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        // When the flag is neither value, the title keeps whatever a recycled holder last showed.
        if( appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {
            holder.name.setText(sublist.get(position).getArticleTitleTe());
        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            holder.name.setText(sublist.get(position).getArticleTitle());
        }
        // The font is loaded from assets on every bind and applied to the title.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Ramaraja-Regular.ttf");
        holder.name.setTypeface(font);
        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler keeps the bind-time position, which indexes both this list and
                // the fetched one. Tapping the third title, for example, sends position 2, so
                // artposition is 2 and the introduction comes from element 2.
                getSubCategoryArticles(appdata.getSubcategoryId(),appdata,position);
            }
        });


    }



    @Override
    public int getItemCount() {
        // The row count equals the size of the article list passed to the constructor.
        return sublist.size();
    }
    /**
     * Mirrors the subcategory holder's fetch but opens the article at pos rather than the first
     * one.
     */
    private void getSubCategoryArticles(String sbcatId, final MyData appdata, final int pos) {
        Call<ModuleArticles> call=apis.getSubcategoryArticles(sbcatId);
        call.enqueue(new Callback<ModuleArticles>() {
            @Override
            public void onResponse(Call<ModuleArticles> call, Response<ModuleArticles> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(context,"Please try again later",Toast.LENGTH_SHORT).show();
                }else{
                    // An empty response only shows a toast.
                    if(response.body().getModuleArticles().size()==0){
                        Toast.makeText(context,"No data found",Toast.LENGTH_SHORT).show();
                    }else{
                        // If the fetched list has fewer than pos+1 entries, get(pos) throws and
                        // this catch swallows it, so nothing opens.
                        try {
                            ModuleArticles articles=response.body();
                            Intent i=new Intent(context, ModuleIndividualArticle.class);
                            Gson gson=new Gson();
                            String myjson=gson.toJson(articles);
                            i.putExtra("myjsonlist",myjson);
                            i.putExtra("artposition",pos);
                            i.putExtra("module_name",module_name);
                            i.putExtra("module_id",moduleId);
                            i.putExtra("subcatId",appdata.getSubcategoryId());
                            i.putExtra("subcatName",appdata.getSubcategoryName());
                            i.putExtra("findQuestionnaire",articles.getModuleArticles().get(pos).getFindQuestionnaire());
                            i.putExtra("introduction",articles.getModuleArticles().get(pos).getIntroduction());
                            i.putExtra("introduction_te",articles.getModuleArticles().get(pos).getIntroduction_te());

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



    /**
     * Inner, non-static holder so that it can assign the adapter's retrofit and apis fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RecyclerView recyclerView;
        public LinearLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            linearlay = (LinearLayout) view.findViewById(R.id.linearlay);
            // The row root handles taps with no action; only the linearlay listener set in
            // onBindViewHolder reacts.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Each new holder overwrites the adapter-wide client and API with a freshly built
            // pair.
            retrofit=new Retrofit.Builder().baseUrl(BaseUrl.baseurl).addConverterFactory(GsonConverterFactory.create()).build();
            apis=retrofit.create(MyAppApis.class);

        }
    }

}
