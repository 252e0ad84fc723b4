/*
 * Shows a numbered list of links that can be narrowed by a title search; tapping a link opens its
 * URL in another app. Two lists hold the data: sublist keeps the full input, and subListFiltered
 * is what the rows and the count read. getFilter builds the matches off the main thread, and
 * publishResults swaps subListFiltered and rebinds the whole list.
 */
package com.jalrivo.aicrp.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Model.ImpLinksM.ImpLinkItems;
import com.jalrivo.aicrp.Model.SubCategoryM.SubCategoryItems;
import com.jalrivo.aicrp.R;

import java.util.ArrayList;
import java.util.List;

public class ImportantlinksAdapter extends RecyclerView.Adapter<ImportantlinksAdapter.MyViewHolder> implements Filterable {

    private Context context;
    Dialog dialog1;
    List<ImpLinkItems> subListFiltered;
    List<ImpLinkItems> sublist;
    private CategoryAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView linkname;
        public RelativeLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            linkname =  (TextView) view.findViewById(R.id.linkname);
            linearlay =  (RelativeLayout) view.findViewById(R.id.singleRow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }


    /**
     * Both fields start as the same list, so until a filter runs the rows show every link.
     */
    public ImportantlinksAdapter(List<ImpLinkItems> links, Context context) {
        this.context=context;
        this.sublist = links;
        this.subListFiltered=links;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.linksadapter, parent, false);


        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ImpLinkItems impLinkItems =subListFiltered.get(position);

        // Numbers follow the position in the filtered list: if a search leaves two links, they
        // show as 1. and 2. whatever their place in the full list.
        holder.linkname.setText(position+1 + ". " + impLinkItems.getTitle());
        holder.linkname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent lets the system pick an app for the URI. Any exception
                // while building or starting it, such as no app being able to handle it, ends in
                // an Invalid Link toast instead of a crash.
                try {
                    String url = impLinkItems.getUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(context, "Invalid Link", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return subListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread: the list the rows read changes only in publishResults.
                List<ImpLinkItems> results;
                // An empty query brings back the full list.
                if (charString.isEmpty()) {
                    results = sublist;
                } else {
                    List<ImpLinkItems> filteredList = new ArrayList<>();
                    for (ImpLinkItems row : sublist) {

                        // case-insensitive match on the link title
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())
                               ) {
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread, so replacing the list and notifying here keeps row
                // reads and the item count in step.
                subListFiltered = (ArrayList<ImpLinkItems>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static void setButtonTint(TextView button, ColorStateList tint) {
        // The support tint setter is used only on API 21 for an AppCompatButton; every other case
        // goes through ViewCompat.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }

    /**
     * Callback type for reporting a chosen SubCategoryItems.
     */
    public interface CategoryAdapterListener {
        void onContactSelected(SubCategoryItems contact);
    }

}
