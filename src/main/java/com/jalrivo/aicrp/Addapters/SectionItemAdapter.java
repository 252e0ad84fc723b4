/*
 * Lists a department's modules with name and image, and on a tap opens the screen that matches the
 * module's type. Types "A", "M" and "C" open the modules, measurement and expandable-category
 * screens. Any other type, or a missing one, only shows a toast. Before a launch the type is saved
 * in MyData, where the article list later reads it to choose its title color. The department name
 * is saved after every tap, whichever branch ran.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrivo.aicrp.BaseUrl;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.ExapandableCategoryActivity;
import com.jalrivo.aicrp.MeasurementActivity;
import com.jalrivo.aicrp.Model.DepartmentM.Module;
import com.jalrivo.aicrp.ModulesActivity;
import com.jalrivo.aicrp.R;

import java.util.List;

public class SectionItemAdapter extends RecyclerView.Adapter<SectionItemAdapter.MyViewHolder> {
    List<Module> modulesList;
    private String depart_name;
    private MyData appdata;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView thumbnail,imageView;
        public RecyclerView recyclerView;
        public LinearLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.module_name);
            imageView = (ImageView) view.findViewById(R.id.module_image);
            linearlay = (LinearLayout) view.findViewById(R.id.linearlay);

            // Clicks on the row view itself do nothing; the listener on linearlay below handles
            // taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    public SectionItemAdapter(List<Module> modulesList, Context context,String depart_name) {
        this.context = context;
        this.modulesList = modulesList;
        this.depart_name=depart_name;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_item_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new MyData is built on every bind and held in a field that the click listener reads.
        appdata = new MyData(context);

        holder.name.setText(modulesList.get(position).getModuleName());
        // Image loading errors are caught and dropped so the row still binds; the module name has
        // already been set above.
        try {
            // The URL is BaseUrl.module_imageurl followed by the module's image path,
            // center-cropped into the view.
            Glide.with(context)
                    .load(BaseUrl.module_imageurl +modulesList.get(position).getImage())
                    .centerCrop()
                    .into(holder.imageView);
        }catch (Exception e){

        }

        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null type is checked first, since calling equalsIgnoreCase on null would
                // throw.
                if (modulesList.get(position).getModuleType()!=null){
                    // Matching ignores case, so "a" and "A" both open ModulesActivity; the numeric
                    // module id is sent as a String by appending "".
                    if (modulesList.get(position).getModuleType().equalsIgnoreCase("A")){
                        appdata.setModuleType(modulesList.get(position).getModuleType());
                        Intent i = new Intent(context, ModulesActivity.class);
                        i.putExtra("department_name", depart_name);
                        i.putExtra("module_id", modulesList.get(position).getId()+"");
                        i.putExtra("module_name", modulesList.get(position).getModuleName());
                        i.putExtra("module_type", modulesList.get(position).getModuleType());
                        i.putExtra("sub_catId","");
                        i.putExtra("sub_catname","");
                        context.startActivity(i);

                    }else if (modulesList.get(position).getModuleType().equalsIgnoreCase("M")){
                        appdata.setModuleType(modulesList.get(position).getModuleType());
                        // The measurement screen receives only the department and module names; no
                        // id, type or subcategory extras are sent.
                        Intent i = new Intent(context, MeasurementActivity.class);
                        i.putExtra("department_name", depart_name);
                        i.putExtra("module_name", modulesList.get(position).getModuleName());
                        context.startActivity(i);
                    }else if (modulesList.get(position).getModuleType().equalsIgnoreCase("C")){
                        appdata.setModuleType(modulesList.get(position).getModuleType());
                        // This branch sends the same extras as the "A" branch except sub_catname.
                        Intent i = new Intent(context, ExapandableCategoryActivity.class);
                        i.putExtra("department_name", depart_name);
                        i.putExtra("module_id", modulesList.get(position).getId()+"");
                        i.putExtra("module_name", modulesList.get(position).getModuleName());
                        i.putExtra("module_type", modulesList.get(position).getModuleType());
                        i.putExtra("sub_catId","");
                        context.startActivity(i);
                    }else {
                        Toast.makeText(context,"No data",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context,"No module type , please contact admin",Toast.LENGTH_SHORT).show();
                }

                // This runs after every branch, including both toast-only ones, so MyData holds
                // this department name even when no screen opens.
                appdata.setDepartment_name(depart_name);

            }
        });


    }


    @Override
    public int getItemCount() {
        return modulesList.size();
    }


}
