/*
 * Lists quiz questions in a RecyclerView. Each row shows the question, its four options and the
 * correct answer from one QuizQuestion. Rows are inflated once per view holder and refilled on
 * each bind.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizViewHolder> {

    private List<QuizQuestion> questions;

    public QuizAdapter(List<QuizQuestion> questions, Context context) {
        this.questions = questions;

    }



    @Override
    public void onBindViewHolder(QuizAdapter.QuizViewHolder holder, int position) {

        QuizQuestion a = questions.get(position);

        // The question line joins prefix and text with no separator, so prefix "1. " and text
        // "Capital?" show "1. Capital?". A null prefix would print as the word null.
        holder. questionText.setText(a.getQuestionPrefix() + a.getQuestionText());
        holder.optionAText.setText(a.getOptionA());
        holder.optionBText.setText(a.getOptionB());
        holder.optionCText.setText(a.getOptionC());
        holder.optionDText.setText(a.getOptionD());
        // The correct answer is set on every row next to the options, so it is visible together
        // with them.
        holder.correctAnswerText.setText(a.getCorrectAnswer());


    }





    @Override
    public QuizAdapter.QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout3, parent,false);
        return new QuizViewHolder(v);
    }



    @Override
    public int getItemCount() {
        return questions.size();
    }



    public class QuizViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView optionAText, optionBText, optionCText, optionDText, correctAnswerText;


        /**
         * View lookups run once per holder; each later bind only sets text.
         */
        public QuizViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.questiontx);
            optionAText = itemView.findViewById(R.id.oftiontva);
            optionBText = itemView.findViewById(R.id.oftiontvb);
            optionCText = itemView.findViewById(R.id.oftiontvc);
            optionDText = itemView.findViewById(R.id.oftiontvd);
            correctAnswerText = itemView.findViewById(R.id.currectanswertv);

        }
    }
}
