/*
 * Displays saved questionnaire scores, one row per entry, showing the child's name, a label for
 * the questionnaire type, the score, and its date and time. Rows are read straight from the Scores
 * object passed in. Nothing is edited, and rows do not react to taps.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Model.GetScores.Scores;
import com.jalrivo.aicrp.Model.GetScores.ScoresItems;
import com.jalrivo.aicrp.R;

public class ScoresDisplayAdapter extends RecyclerView.Adapter<ScoresDisplayAdapter.MyViewHolder> {
    private Scores dataSet;
    private Context ctx;
    private Button btn;
    String status;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,type,score,date_time;

        LinearLayout card_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.type = (TextView) itemView.findViewById(R.id.q_type);
            this.score = (TextView) itemView.findViewById(R.id.score);
            this.date_time = (TextView) itemView.findViewById(R.id.date_time);
            this.card_layout =  (LinearLayout) itemView.findViewById(R.id.linear_layout_card);
        }
    }

    public ScoresDisplayAdapter(Scores data,Context ctx) {
        this.dataSet = data;
        this.ctx = ctx;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scoresdispaly_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView sname = holder.name;
        TextView stype = holder.type;
        TextView sscore = holder.score;
        TextView sdate = holder.date_time;

        sname.setText(dataSet.getScores().get(listPosition).getKid_name());
        // Types 1 to 4 map to fixed labels; for example, 3 shows "Authoritative". Any other number
        // leaves the type text as the layout set it.
        if (dataSet.getScores().get(listPosition).getQuestionary_type()==1){
            stype.setText("Authoritarian");
        }else if (dataSet.getScores().get(listPosition).getQuestionary_type()==2){
            stype.setText("Permissive");
        }else if (dataSet.getScores().get(listPosition).getQuestionary_type()==3){
            stype.setText("Authoritative");
        }else if (dataSet.getScores().get(listPosition).getQuestionary_type()==4){
            stype.setText("Parent – Child Relationship");
        }
        // Appending "" turns each value into a String. If a getter returns a number, this keeps
        // setText from treating it as a string resource id.
        sscore.setText(dataSet.getScores().get(listPosition).getScore()+"");
        sdate.setText(dataSet.getScores().get(listPosition).getDate_time()+"");




    }


    @Override
    public int getItemCount() {
        return dataSet.getScores().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between rows. A row
        // whose type has no label therefore can't keep a label left over from another row.
        return position;
    }
}
