/*
 * Shows a module's categories as a multi-level expandable list, together with a Telugu/English
 * toggle. onCreate reads the department and module values from the intent and builds the toggle
 * from the language stored in MyData. It then creates a Retrofit client, queues
 * getExpandableCategories, and in the meantime fills the list from an inline JSON string parsed by
 * readJson. When the request succeeds, its categories, sub-categories and articles become a
 * three-level ModelRecord tree that is handed to a new CustomExpandAbleListAdapter. onResume
 * re-reads the stored language, so the toggle matches the stored value whenever the screen
 * returns.
 */
package com.jalrivo.aicrp;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrivo.aicrp.Addapters.multilevel.CustomExpandAbleListAdapter;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Article;
import com.jalrivo.aicrp.Model.CategoryModuleAic.Category;
import com.jalrivo.aicrp.Model.CategoryModuleAic.CategoryResponse;
import com.jalrivo.aicrp.Model.CategoryModuleAic.SubCategory;
import com.jalrivo.aicrp.Model.ModelRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MultilevelExapandableActivity extends AppCompatActivity{

    private Toolbar toolbar;
    private MyData appdata;
    private int width;
    CustomExpandAbleListAdapter customExpandAbleListAdapter;
    private RelativeLayout rootlayout;

    private RelativeLayout loadingPanel;
    private Retrofit retrofit;
    private MyAppApis apis;
    /**
     * Holds the category list from the last successful response and is set only in onResponse.
     */
    List<Category> categoryItems;
    String deparment_name,module_name,module_id,module_type;

    TextView title,module_title,telugu_icon,english_icon;
    Typeface fontAwesomeFont;
    ExpandableListView expandableListView;
    /**
     * Holds the tree parsed from the inline JSON string. It stays the adapter's data until a
     * non-empty response replaces the adapter.
     */
    private ArrayList<ModelRecord> arrFromJson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilevel_exapandable_list);
        appdata = new MyData(this);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These window flags are needed for setStatusBarColor to take effect, and that call runs
        // only on API 21 and above.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);

        // The intent must carry extras. module_id is later sent as the request parameter.
        deparment_name = getIntent().getExtras().getString("department_name");
        module_id = getIntent().getExtras().getString("module_id");
        module_name = getIntent().getExtras().getString("module_name");
        module_type = getIntent().getExtras().getString("module_type");


        telugu_icon = (TextView)findViewById(R.id.telugu);
        title = (TextView)findViewById(R.id.title);
        module_title = (TextView)findViewById(R.id.module_name);
        english_icon = (TextView)findViewById(R.id.english);
        english_icon.setVisibility(View.GONE);
        // A stored "english" shows the Telugu button and "telugu" shows the English button. Any
        // other value only sets the Telugu text and leaves its visibility as the layout defines
        // it. The stored flag must be non-null.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")){
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
        }else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            english_icon.setVisibility(View.VISIBLE);

            english_icon.setText("English");

        }else {
            telugu_icon.setText("తెలుగు");

        }
        telugu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the choice in MyData and swaps which button is visible. This listener
                // does not rebuild the list.
                appdata.setEnabled_telugu_flag("telugu");
                english_icon.setVisibility(View.VISIBLE);
                english_icon.setText("English");
                telugu_icon.setVisibility(View.GONE);

            }
        });

        english_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "english" and swaps back to showing only the Telugu button.
                appdata.setEnabled_telugu_flag("english");
                english_icon.setVisibility(View.GONE);
                telugu_icon.setText("తెలుగు");
                telugu_icon.setVisibility(View.VISIBLE);


            }
        });

        expandableListView = (ExpandableListView)findViewById(R.id.expandible_listview);


        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apis = retrofit.create(MyAppApis.class);


        title.setText(deparment_name);
        module_title.setText(module_name);

        initToolbar();
        // The callback runs on the main thread only after onCreate returns, so the sample list and
        // the listeners set below are in place before it replaces them.
        getExpandableCategories();
        arrFromJson = new ArrayList<>();
        // Nested objects with a title and a children array, up to four levels deep, with three
        // roots.
        String jsonResponse = "[{'title':'Root 1','children':[{'title':'Child 11','children':[{'title':'Extended Child 111','children':[{'title':'Super Extended Child 1111','children':[]}]},{'title':'Extended Child 112','children':[]},{'title':'Extended Child 113','children':[]}]},{'title':'Child 12','children':[{'title':'Extended Child 121','children':[]},{'title':'Extended Child 122','children':[]}]},{'title':'Child 13','children':[]}]},{'title':'Root 2','children':[{'title':'Child 21','children':[{'title':'Extended Child 211','children':[]},{'title':'Extended Child 212','children':[]},{'title':'Extended Child 213','children':[]}]},{'title':'Child 22','children':[{'title':'Extended Child 221','children':[]},{'title':'Extended Child 222','children':[]}]},{'title':'Child 23','children':[]}]},{'title':'Root 3','children':[]}]";
        // parses the nested records recursively
        readJson(jsonResponse, arrFromJson);

        customExpandAbleListAdapter = new CustomExpandAbleListAdapter(this, arrFromJson,1);

        expandableListView.setAdapter(customExpandAbleListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unconsumed, so ExpandableListView performs its
                // default expand or collapse.
                return false;
            }
        });

        //Listview on child click listener
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false means child taps are not consumed and open nothing here.
                return false;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
        {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // keeps only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            // Each listener keeps its own state, with -1 meaning no group has been expanded yet.
            // Example: expanding group 2 and then group 5 collapses 2 and stores 5. Collapsing 5
            // by hand and expanding it again finds 5 == 5 and collapses nothing.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition)
            {

                if(groupPosition != previousGroup)
                {
                    // On the first expand this is called with -1, which matches no group.
                    expandableListView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });

    }

    /**
     * Appends one ModelRecord to arr for each array element. The id is the element's index within
     * its own array, so a root and its first child are both "0". The record is added before its
     * children are parsed, and recursion fills the same child list the record already holds. A
     * JSONException ends the loop at that level, keeping the records added so far, and outer
     * levels carry on because each call catches its own exception.
     */
    public void readJson(String jsonResponse, ArrayList<ModelRecord> arr)
    {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonResponse);
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = ""+i;
                String name = jsonObject.getString("title");
                Log.d("name:", name);
                ArrayList<ModelRecord> arrChild = new ArrayList<>();
                arr.add(new ModelRecord(id,name, arrChild));
                // A missing "children" key throws after the record was added, leaving it as a leaf
                // and ending this level.
                int childrenSize = jsonObject.getJSONArray("children").length();
                if(childrenSize > 0)
                {
                    // has child
                    String jsonChild = jsonObject.getJSONArray("children").toString();
                    // The children array is serialised back to text because readJson takes a JSON
                    // string.
                    readJson(jsonChild, arrChild); // recursive
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the module's categories for module_id, so it must run after module_id is read from
     * the intent.
     */
    private void getExpandableCategories(){
        loadingPanel.setVisibility(View.VISIBLE);
        Call<CategoryResponse> call = apis.getModuleofCategories(module_id);

        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                if (!response.isSuccessful()){
                    Toast.makeText(MultilevelExapandableActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);

                    return;
                }
                // With an empty list the adapter built from the inline JSON stays in place.
                if (response.body().getCategories().size() == 0){

                    Toast.makeText(MultilevelExapandableActivity.this,"No data found",Toast.LENGTH_SHORT).show();
                    loadingPanel.setVisibility(View.GONE);

                    return;

                }
                try{
                    CategoryResponse items = response.body();
                    categoryItems = items.getCategories();

                    // The adapter is rebuilt from the fetched categories, their sub-categories and
                    // their articles, and all listeners are reattached. The new expand listener
                    // starts again at -1.
                    ArrayList<ModelRecord> records = new ArrayList<>();
                    // Builds three levels: category, then sub-category, then article. Each id is
                    // turned into a String by concatenation, and each article is a leaf with an
                    // empty child list.
                    for (Category category : categoryItems) {
                        ArrayList<ModelRecord> subCategories = new ArrayList<>();
                        for (SubCategory subCategory : category.getChildItemList()) {
                            ArrayList<ModelRecord> articles = new ArrayList<>();
                            for (Article article : subCategory.getArticles()) {
                                articles.add(new ModelRecord(article.getArticleId() + "", article.getArticleTitle(), new ArrayList<ModelRecord>()));
                            }
                            subCategories.add(new ModelRecord(subCategory.getSubCategoryId() + "", subCategory.getSubCategoryName(), articles));
                        }
                        records.add(new ModelRecord(category.getCategoryId() + "", category.getCategoryName(), subCategories));
                    }
                    // Setting a new adapter replaces the inline tree and drops any expanded
                    // groups.
                    customExpandAbleListAdapter = new CustomExpandAbleListAdapter(MultilevelExapandableActivity.this, records,1);

                    expandableListView.setAdapter(customExpandAbleListAdapter);

                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                    {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v,
                                                    int groupPosition, long id) {
                            return false;
                        }
                    });

                    //Listview on child click listener
                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                    {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                            return false;
                        }
                    });

                    expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
                    {
                        @Override
                        public void onGroupCollapse(int groupPosition) {
                        }
                    });

                    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
                    {
                        // This is a new listener, so tracking starts again at -1 rather than
                        // continuing from the previous listener's group.
                        int previousGroup = -1;
                        @Override
                        public void onGroupExpand(int groupPosition)
                        {

                            if(groupPosition != previousGroup)
                            {
                                expandableListView.collapseGroup(previousGroup);
                            }
                            previousGroup = groupPosition;
                        }
                    });

                }catch (Exception e){

                }
                // Reached after both success and a caught exception, so the panel is always hidden
                // once a response arrives.
                loadingPanel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Network or conversion failures leave the inline tree on screen.
                Toast.makeText(MultilevelExapandableActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();

                loadingPanel.setVisibility(View.GONE);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")){
            telugu_icon.setVisibility(View.VISIBLE);
            telugu_icon.setText("తెలుగు");
            english_icon.setVisibility(View.GONE);
        }else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")){
            english_icon.setVisibility(View.VISIBLE);
            telugu_icon.setVisibility(View.GONE);

            english_icon.setText("English");

        }else {
            telugu_icon.setText("తెలుగు");

        }
    }

    /**
     * Both the up arrow and a tap anywhere on the toolbar close this screen.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        // setSupportActionBar must run before getSupportActionBar, and the navigation icon exists
        // only after the up button is enabled.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
