/*
 * Holds the views of one answer row, each looked up once when the holder is created, so that
 * binding code can read them from public final fields without searching the view tree again.
 */
package com.qualadex.android.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.ui.ContentSmartView;

/**
 * One answer row of a multiple choice, select-all, ordered response or matrix grid question: its
 * status icon, its content, and the rationale that expands below it.
 */
public class MultipleChoiceAnswerHolder extends RecyclerView.ViewHolder {
    public final View answerHolder;
    public final ContentSmartView answerView;
    public final ImageView answerStatusView;
    public final ContentSmartView answerRationaleView;
    public final ImageView answerRationaleExpand;
    public final TextView answerStat;
    public final ImageView strikethroughIcon;

    public MultipleChoiceAnswerHolder(@NonNull View itemView) {
        super(itemView);

        // A lookup gives null when the inflated layout lacks that id, and nothing here checks for
        // this, so a row layout that omits a view leaves its field null.
        answerHolder = itemView.findViewById(R.id.answer_holder);
        answerView = itemView.findViewById(R.id.answer_view);
        answerStatusView = itemView.findViewById(R.id.answer_status_view);
        answerRationaleView = itemView.findViewById(R.id.answer_rationale_view);
        answerRationaleExpand = itemView.findViewById(R.id.answer_rationale_expand);
        answerStat = itemView.findViewById(R.id.answer_stat);
        strikethroughIcon = itemView.findViewById(R.id.strikethrough_icon);
    }
}
