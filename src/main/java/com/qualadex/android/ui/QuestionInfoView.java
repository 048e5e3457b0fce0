package com.qualadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.qualadex.android.R;
import com.qualadex.android.dialog.FlashcardInfoBottomSheetDialogFragment;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * The line above a question: its place in the set ("3 of 10"), how often all users answered it
 * correctly when its stats are known, and an info button that opens the same view in a sheet.
 */
public class QuestionInfoView extends LinearLayout {
    private final TextView mNumberView;
    private final TextView mStatsView;
    private final ImageView mInfoView;

    public QuestionInfoView(Context context) {
        this(context, null);
    }

    public QuestionInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mNumberView = new TextView(context);
        mStatsView = new TextView(context);
        mStatsView.setPadding(getResources().getDimensionPixelSize(R.dimen.global_padding_small), 0, 0, 0);
        mInfoView = new ImageView(context);
        mInfoView.setImageResource(R.drawable.ic_question_info_i);
        mInfoView.setContentDescription(context.getString(R.string.question));

        addView(mNumberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mStatsView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static void onInfoClick(NavigationItemAsset navigationItemAsset, FlashcardMetaDataAsset flashcardMetaDataAsset, int index, int size, Context context, View view) {
        if (context instanceof FragmentActivity) {
            FlashcardInfoBottomSheetDialogFragment.newInstance(navigationItemAsset, flashcardMetaDataAsset, index, size).show((FragmentActivity) context);
        }
    }

    /**
     * index is zero-based and size the number of questions in the set. A size of 0 hides the
     * number; stats without answers hide the stats.
     */
    public void setData(@NonNull NavigationItemAsset navigationItemAsset, @Nullable FlashcardMetaDataAsset flashcardMetaDataAsset, int index, int size) {
        if (size > 0) {
            mNumberView.setText(getContext().getString(R.string.progress_number_x_x, index + 1, size));
            mNumberView.setVisibility(VISIBLE);
        } else {
            mNumberView.setVisibility(GONE);
        }

        if (flashcardMetaDataAsset != null && flashcardMetaDataAsset.num_answered > 0) {
            int correctPercent = Math.round((flashcardMetaDataAsset.num_answered_correctly * 100f) / flashcardMetaDataAsset.num_answered);
            mStatsView.setText(getContext().getString(R.string.question_info_correct_answer_x, correctPercent));
            mStatsView.setVisibility(VISIBLE);
        } else {
            mStatsView.setVisibility(INVISIBLE);
        }

        final Context context = getContext();
        mInfoView.setOnClickListener(view -> onInfoClick(navigationItemAsset, flashcardMetaDataAsset, index, size, context, view));
    }

    public void setInfoVisibility(int visibility) {
        mInfoView.setVisibility(visibility);
    }
}
