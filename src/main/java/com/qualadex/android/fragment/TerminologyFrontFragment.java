/*
 * Front face of a terminology flashcard, created by the container with the flashcard and the
 * category in its arguments. It inflates its own layout into mainView. Once the view exists, it
 * routes question-container clicks to this fragment and applies the minimum card height.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.ui.ContentSmartView;

public class TerminologyFrontFragment extends BaseTerminologyFragment {
    public static TerminologyFrontFragment newInstance(FlashcardAsset flashcardAsset, CategoryAsset categoryAsset) {
        Debug.v(flashcardAsset);
        TerminologyFrontFragment fragment = new TerminologyFrontFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_flashcard", flashcardAsset);
        args.putParcelable("key_category", categoryAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_terminology_front, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Camera distance scales with density so the 3D flip looks the same on every screen
        // density: at density 2.0 it is 2.0 × 4000 = 8000.
        view.setCameraDistance(activityContext.getResources().getDisplayMetrics().density * TerminologyContainerFragment.CAMERA_DISTANCE);

        mQuestionContainer = view.findViewById(R.id.question_container);
        mQuestionView = (ContentSmartView) view.findViewById(R.id.question);
        mQuestionContainer.setOnClickListener(this);

        setMinimumCardHeight();
    }
}
