/*
 * Shows the review of a finished scenario. The base review class loads this scenario's flashcards
 * and topic, then calls updateStats, updateFlashcards and updateScenario here, which fill the
 * scenario box, the average time and the score. Views are looked up in onViewCreated. The update
 * methods check those views for null because loaded data can reach them before the views exist.
 * Flashcard rows themselves need no work in this subclass.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.ScenarioBoxView;

import java.util.ArrayList;

public class ScenarioReviewFragment extends ReviewFragment {

    // UI
    private ScenarioBoxView mScenarioBoxView;
    private TextView mScoreValue;
    private TextView mTimeValue;

    /**
     * Creates a new instance of the scenario review screen for the given navigation item.
     * @param navigationItemAsset the navigation item to review
     * @return fragment
     */
    public static ScenarioReviewFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset);

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);

        ScenarioReviewFragment fragment = new ScenarioReviewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Lifecycle Methods:
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        mainView = inflater.inflate(R.layout.fragment_review_scenario, container, false);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Debug.v();
        // The toolbar title is set again on every resume, from the navigation item's name.
        setToolbarTitle(navigationItemAsset.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Debug.v();
        mScenarioBoxView = view.findViewById(R.id.scenario_box);
        mScoreValue = view.findViewById(R.id.score_value);
        mTimeValue = view.findViewById(R.id.time_value);
    }

    /**
     * Interface Implementations:
     */

    @Override
    public void updateFlashcards() {
        // Nothing to update here for the scenario review
        Debug.v();
    }

    @Override
    public void updateScenario() {
        Debug.v();
        // Skipped when the topic arrives before onViewCreated has found the scenario box.
        if (mScenarioBoxView != null) {
            // Create a category asset for the topic
            CategoryAsset categoryAsset = new CategoryAsset();
            categoryAsset.setId(navigationItemAsset.getResourceId());
            categoryAsset.setName(navigationItemAsset.getName());
            mScenarioBoxView.setScenarioBox(mTopicAsset, categoryAsset, null);
        }
    }

    @Override
    public void updateStats() {
        Debug.v();

        // Returns early when the flashcards have not loaded yet or the score and time views have
        // not been found yet.
        if (mFlashcards == null || mTimeValue == null || mScoreValue == null) {
            return;
        }

        int score = 0;
        // maxScore counts every flashcard, including ones with no state; those add neither a point
        // nor any time, so they only lower the score ratio and the average.
        int maxScore = mFlashcards.size();
        long totalSeconds = 0;
        long averageSeconds = 0;

        // Compute the score and time for the topic quiz
        for (FlashcardAsset flashcardAsset : mFlashcards) {
            FlashcardState flashcardState = flashcardAsset.getFlashcardState();
            if (flashcardState != null) {
                if (Boolean.TRUE.equals(flashcardState.getCorrect())) {
                    score++;
                }
                totalSeconds += flashcardState.getTimeInSeconds();
            }
        }

        if (maxScore != 0) {
            // Integer division truncates. Three cards taking 50, 70 and 80 seconds give 200 / 3 =
            // 66, which is then passed on as 1 minute and 6 seconds. An empty list keeps the
            // average at 0 instead of dividing by zero.
            averageSeconds = totalSeconds / maxScore;
        }

        // Update the average time
        mTimeValue.setText(getString(R.string.time_format, averageSeconds / 60, averageSeconds % 60));

        // Update the score
        mScoreValue.setText(getString(R.string.stats_format, score, maxScore));
    }
}
