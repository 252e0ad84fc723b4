/*
 * Lists departments, each row showing the department name in a bundled font above a nested
 * RecyclerView of that department's modules. Binding builds a fresh three-column GridLayoutManager
 * and a SectionItemAdapter for the row's modules, passes the department name along, and attaches
 * both to the row's inner list.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.DepartmentM.Department;
import com.jalrivo.aicrp.R;

import java.util.List;

public class HomeAddapter extends RecyclerView.Adapter<HomeAddapter.MyViewHolder> {
    private Context context;
    private MyData appdata;
    Typeface fontAwesomeFont;
    List<Department> sublist;
    double itemheight;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RecyclerView recyclerView;
        public LinearLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            name =  (TextView) view.findViewById(R.id.name);
            recyclerView =  (RecyclerView) view.findViewById(R.id.recyclerView);
            linearlay =  (LinearLayout) view.findViewById(R.id.linearlay);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }


    /**
     * The department list is kept by reference, so getItemCount and each bind read its current
     * contents.
     */
    public HomeAddapter(List<Department> departments, Context context, double itemheight) {
        this.context=context;
        this.sublist = departments;
        this.itemheight=itemheight;
    }
    @Override
    public HomeAddapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homeadapter, parent, false);


        return new MyViewHolder(itemView);


    }



    @Override
    public void onBindViewHolder(final HomeAddapter.MyViewHolder holder, final int position) {
        appdata = new MyData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
       holder.name.setText(sublist.get(position).getDepartmentName());
        // This font is read from assets again on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Ramaraja-Regular.ttf");
        holder.name.setTypeface(font);
        // A new layout manager and adapter are made for each bind, because a recycled row may
        // still hold the ones for another department, and a layout manager can be attached to only
        // one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        SectionItemAdapter sectionItemAdapter=new SectionItemAdapter(   sublist.get(position).getModules(),context,sublist.get(position).getDepartmentName());
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(sectionItemAdapter);




    }
    @Override
    public int getItemCount() {
        // One row per department; the list passed in must be non-null.
        return sublist.size();
    }


}
