/*
 * Lists a flashcard's answers for a matrix grid as one header row followed by one row per answer.
 * Each answer row shows a correct or incorrect icon decided per answer by FlashcardUtils, the
 * answer content, its rationale when there is one, and an expand click listener from UiHelper. The
 * flashcard is fixed at construction, so the row count and contents only change if that object's
 * answers change. Every row, header included, relays its click to the layout above the list.
 */
package com.qualadex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.R;
import com.qualadex.android.UiHelper;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;

public class MatrixGridAnswerAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ANSWER = 1;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final FlashcardAsset mFlashcardAsset;

    public MatrixGridAnswerAdapter(Context context, FlashcardAsset flashcardAsset) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mFlashcardAsset = flashcardAsset;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void bindAnswerRow(@NonNull MultipleChoiceAnswerHolder holder, AnswerAsset answerAsset) {
        // Correctness is judged for this one answer against the whole flashcard, not across the
        // answer set.
        boolean isCorrect = FlashcardUtils.isSingleMatrixGridAnswerCorrect(mFlashcardAsset, answerAsset);

        holder.answerStatusView.setImageResource(isCorrect ?
            R.drawable.ic_matrix_grid_correct : R.drawable.ic_matrix_grid_incorrect);
        // A spoken label that matches the icon, so the status is not shown by image alone.
        holder.answerStatusView.setContentDescription(mContext.getString(isCorrect ?
            R.string.correct : R.string.incorrect));

        holder.answerView.setContent(answerAsset, answerAsset.getRawContent());
        // The rationale view is filled only when there is rationale text.
        if (!TextUtils.isEmpty(answerAsset.getRawRationale())) {
            holder.answerRationaleView.setContent(answerAsset, answerAsset.getRawRationale());
        }
        // Runs on every bind, before the expand listener for the current answer is attached, so a
        // recycled holder is set up again for its new answer.
        UiHelper.setExpandedContentVisibility(mContext, holder, answerAsset, false);
        UiHelper.setAnswerExpandClickListener(mContext, holder, answerAsset);
    }

    /**
     * Performs a click on the parent of the given view group.
     *
     * @param parent View group whose parent receives the click.
     * @param view The clicked view.
     */
    private static void performParentClick(ViewGroup parent, View view) {
        ((ViewGroup)parent.getParent()).performClick();
    }

    @Override
    public int getItemCount() {
        // Header plus one row per answer, so four answers give five rows; a missing flashcard or
        // answer list gives zero.
        return mFlashcardAsset != null && mFlashcardAsset.getAnswers() != null ?
            (1 + mFlashcardAsset.getAnswers().size()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ANSWER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (getItemViewType(position) == TYPE_ANSWER) {
            // Position minus one skips the header, so position 1 shows answer 0.
            bindAnswerRow((MultipleChoiceAnswerHolder)holder, mFlashcardAsset.getAnswers().get(position - 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row clicks are forwarded to the list's parent layout.
        View.OnClickListener clickListener = view -> performParentClick(parent, view);
        // The same relaying listener goes on both row types.
        if (viewType == TYPE_HEADER) {
            MatrixGridAnswerAdapter.HeaderHolder headerHolder = new MatrixGridAnswerAdapter.HeaderHolder(
                mLayoutInflater.inflate(R.layout.flashcard_matrix_grid_answers_header, parent, false));

            headerHolder.itemView.setOnClickListener(clickListener);
            return headerHolder;
        } else {
            MultipleChoiceAnswerHolder answerHolder = new MultipleChoiceAnswerHolder(
                mLayoutInflater.inflate(R.layout.flashcard_matrix_grid_answer_row, parent, false));

            answerHolder.itemView.setOnClickListener(clickListener);
            return answerHolder;
        }
    }
}
