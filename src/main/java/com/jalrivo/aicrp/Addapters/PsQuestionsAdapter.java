/*
 * Shows a questionnaire as a list of questions, each with a radio group of up to five options. It
 * writes the chosen option number back into the matching Question object of the QuestionM passed
 * in. Question text follows the language flag kept in MyData, either English or Telugu. The caller
 * keeps the QuestionM and can read every question's selected answer from it once the user is done.
 */
package com.jalrivo.aicrp.Addapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Questionnaire.Question;
import com.jalrivo.aicrp.Model.Questionnaire.QuestionM;
import com.jalrivo.aicrp.R;

import java.util.ArrayList;

public class PsQuestionsAdapter extends RecyclerView.Adapter<PsQuestionsAdapter.MyViewHolder> {
    QuestionM questionsList;
    Typeface fontAwesomeFont;
    double itemheight;
    public static ArrayList<String> selectedAnswers;
    private MyData appdata;
    private Context context;
    int option1, option2, option3, option4, option5;
    int totalscore = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RadioGroup radioGroup;
        public RecyclerView recyclerView;
        public LinearLayout linearlay;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.question_name);
            radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            linearlay = (LinearLayout) view.findViewById(R.id.linearlay);

            // Row clicks do nothing; answers arrive only through the radio group listener set in
            // onBindViewHolder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    public PsQuestionsAdapter(QuestionM questions, Context context) {
        this.context = context;
        this.questionsList = questions;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.psquestions_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        appdata = new MyData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        // Only "english" and "telugu" are matched, ignoring case; any other flag value leaves the
        // text the layout had.
        if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("english")) {
            holder.name.setText(questionsList.getQuestions().get(position).getQuestion());
        } else if (appdata.getEnabled_telugu_flag().equalsIgnoreCase("telugu")) {

            holder.name.setText(questionsList.getQuestions().get(position).getQuestionTe());

        }

        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "Ramaraja-Regular.ttf");
        holder.name.setTypeface(font);

        holder.linearlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // The listener is replaced on every bind and captures that bind's position, so a change
        // writes to the question at that index.
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Check which radio button was clicked
                if(checkedId == R.id.option1) {
                    // Each option id maps to its number, 1 through 5; for example, checking
                    // option3 stores 3 as the question's selected answer. An id matching none of
                    // the five, such as -1 when the group is cleared, leaves the stored answer
                    // unchanged.
                    option1 = 1;
                    questionsList.getQuestions().get(position).setSelected_answer(option1);
                } else if(checkedId == R.id.option2) {
                    option2 = 2;
                    questionsList.getQuestions().get(position).setSelected_answer(option2);
                } else if(checkedId ==  R.id.option3) {
                    option3 = 3;
                    questionsList.getQuestions().get(position).setSelected_answer(option3);
                }else if(checkedId ==  R.id.option4) {
                    option4 = 4;
                    questionsList.getQuestions().get(position).setSelected_answer(option4);
                }else if(checkedId ==  R.id.option5) {
                    option5 = 5;
                    questionsList.getQuestions().get(position).setSelected_answer(option5);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return questionsList.getQuestions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own recycling pool. A holder
        // and its checked radio button are therefore never rebound to another question.
        // onCreateViewHolder ignores the type and inflates the same layout for each.
        return position;
    }
}
