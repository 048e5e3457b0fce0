package com.qualadex.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardStatus;

/**
 * Fragment responsible for showing Terminology card back content and tagging card.
 */
public class TerminologyBackFragment extends BaseTerminologyFragment {
    /**
     * Default public no-args constructor.
     */
    public TerminologyBackFragment() {
    }

    /**
     * Create a new instance of {@link TerminologyBackFragment}
     * with the specified {@link FlashcardAsset}.
     *
     * @param flashcardAsset {@link FlashcardAsset} to be used in the fragment.
     * @param categoryAsset {@link CategoryAsset} to be used in the fragment.
     * @return The newly created fragment instance.
     */
    public static TerminologyBackFragment newInstance(FlashcardAsset flashcardAsset,
                                                      CategoryAsset categoryAsset) {
        Debug.v(flashcardAsset);

        TerminologyBackFragment fragment = new TerminologyBackFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_flashcard", flashcardAsset);
        args.putParcelable("key_category", categoryAsset);
        fragment.setArguments(args);
        return fragment;
    }

//-------------------------------------------------------------------------------------------------
// Click Listeners
//-------------------------------------------------------------------------------------------------

    /**
     * {@link View.OnClickListener} implementation
     * to handle user click action.
     *
     * @param v Interacted view.
     */
    @Override
    public void onClick(View v) {
        Debug.v();

        int resourceId = v.getId();
        if (resourceId == R.id.btn_red) {
            Debug.v("Click Red");
            // Each colour button flips the card with the matching status from the shared
            // FlashcardStatus instance.
            flip(FlashcardStatus.getInstance(activityContext).red);
        } else if (resourceId == R.id.btn_yellow) {
            Debug.v("Click Yellow");
            flip(FlashcardStatus.getInstance(activityContext).yellow);
        } else if (resourceId == R.id.btn_green) {
            Debug.v("Click Green");
            flip(FlashcardStatus.getInstance(activityContext).green);
        } else {
            // Any other view, including the question container, is handled by the base class.
            super.onClick(v);
        }
    }

//-------------------------------------------------------------------------------------------------
// Lifecycle Methods
//-------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_terminology_back, container, false);
        return mainView;
    }

    /**
     * super.onViewCreated is deliberately not called here, which is why the lint check is
     * suppressed.
     */
    @SuppressLint({"MissingSuperCall"})
    @SuppressWarnings({"NullableProblems"})
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scale the camera distance by the screen density.
        float d = activityContext.getResources().getDisplayMetrics().density;
        // Scaling by density keeps the flip perspective the same across screens. For example,
        // density 2.0 gives a camera distance of 8000.
        view.setCameraDistance(4000 * d);

        mQuestionContainer = view.findViewById(R.id.question_container);

        mQuestionView = view.findViewById(R.id.question);
        mQuestionView.setTextFontWeight(getResources().getInteger(R.integer.font_weight_bold));

        mAnswerView = view.findViewById(R.id.answer);

        // Clicks on the question container reach onClick and fall through to super.onClick.
        mQuestionContainer.setOnClickListener(this);

        renderTagButtons();

        // Set min height to align with front side.
        setMinimumCardHeight();
    }
}
