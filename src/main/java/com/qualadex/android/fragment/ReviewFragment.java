package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.adapter.ReviewAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.CategoryInfoHolder;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.CustomQuizReviewViewModel;
import com.qualadex.android.viewmodel.FlashcardAssetsViewModel;
import com.qualadex.android.viewmodel.ScenarioReviewViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parent class for all review types within the app. It's
 * responsible for initializing the recycler view, adapter and
 * for loading the data required for the review pages.
 *
 * Implementing classes should all have a method for updating stats,
 * flashcards, and the scenario described by a topic asset. These
 * methods will be called on the data changing. The views from the
 * origin fragment should be initialized onViewCreated and be available
 * for the update methods.
 */
abstract class ReviewFragment extends BaseFragment {

    // UI
    protected RecyclerView mRecyclerView;

    // Adapters
    protected ReviewAdapter mAdapter;

    // Data
    protected CategoryInfoHolder mCategoryInfoHolder;
    /**
     * Stays null until the first flashcard or custom quiz load arrives.
     */
    protected ArrayList<FlashcardAsset> mFlashcards;
    protected TopicAsset mTopicAsset;

    // ***********************
    // * Lifecycle methods: *
    // ***********************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        // Initialize the adapter
        mAdapter = new ReviewAdapter(activityContext, navigationItemAsset);

        // The destination picks which data to load. Scenario review needs both the flashcards and
        // the topic. Any other destination loads nothing, so the update methods are never called.
        switch (navigationItemAsset.getNavigationDestination()) {

            // ** INTERNAL SCENARIO REVIEW **
            case "internal_scenario_review": {
                initFlashcardAssetsViewModel();
                initScenarioReviewViewModel();
                break;
            }

            // ** INTERNAL QUIZ REVIEW **
            case "internal_quiz_grouping_review":
            // Both quiz variants load only flashcards here. QuizReviewFragment loads the
            // categories for the plain quiz review itself.
            case "internal_quiz_review": {
                initFlashcardAssetsViewModel();
                break;
            }

            // ** INTERNAL CUSTOM QUIZ REVIEW **
            case "internal_custom_quiz_review": {
                // Custom quiz data brings the category holder and the flashcards together. Its
                // handler calls updateFlashcards but not updateStats.
                initCustomQuizReviewViewModel();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Track reviewed quiz event
        HashMap<String, String> analyticsData = new HashMap<>();
        // A grouping review has no single quiz category, so the category id property is left out.
        // The event is still tracked.
        if (!"internal_quiz_grouping_review".equals(navigationItemAsset.getNavigationDestination())) {
            analyticsData.put(getString(R.string.property_quiz_category_id), String.valueOf(navigationItemAsset.getResourceId()));
        }
        Analytics.trackEvent(activityContext, getString(R.string.event_reviewed_quiz), analyticsData);

        // Tracking runs before super.onDestroy while getString and activityContext are still
        // usable.
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Debug.v();

        // Initialize the list view
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext));
        // The adapter was created in onCreate, so a recreated view reattaches the same adapter and
        // its flashcards.
        mRecyclerView.setAdapter(mAdapter);
    }

    // ***********************
    // * Interface methods: *
    // ***********************

    public abstract void updateFlashcards();
    public abstract void updateScenario();
    public abstract void updateStats();

    // ***********************
    // *  ViewModels:        *
    // ***********************

    /**
     * Initializes the CustomQuizReviewViewModel, which loads the
     * flashcard assets and the category info of the custom quiz.
     *
     * It will then set the data on the adapter for the view in the
     * recycler view layout.
     *
     */
    private void initCustomQuizReviewViewModel() {
        Debug.v();

        // ViewModelProvider scopes the instance to this fragment. loadData is still called again
        // on every onCreate.
        CustomQuizReviewViewModel mCustomQuizReviewViewModel = new ViewModelProvider(this)
                .get(CustomQuizReviewViewModel.class);
        mCustomQuizReviewViewModel.setArguments(navigationItemAsset);
        mCustomQuizReviewViewModel.getData().observe(this, this::handleCustomQuizData);
        mCustomQuizReviewViewModel.loadData(activityContext);
    }

    /**
     * Initializes a flashcard set view model for loading the flashcards
     * for the review fragment. Once loaded, the stats and the flashcards
     * of the implementing class are updated.
     *
     */
    private void initFlashcardAssetsViewModel() {
        Debug.v();

        FlashcardAssetsViewModel flashcardAssetsViewModel = new ViewModelProvider(this)
                .get(FlashcardAssetsViewModel.class);
        flashcardAssetsViewModel.setArguments(navigationItemAsset);
        flashcardAssetsViewModel.getData().observe(this, this::handleFlashcardsLoaded);
        flashcardAssetsViewModel.loadData(activityContext);
    }

    /**
     * Loads the topic asset associated with this review instance.
     * This is specific to the review of scenario question.
     *
     * This method is used for the {@link ScenarioReviewFragment}
     */
    private void initScenarioReviewViewModel() {

        ScenarioReviewViewModel scenarioReviewViewModel = new ViewModelProvider(this)
                .get(ScenarioReviewViewModel.class);
        scenarioReviewViewModel.setArguments(navigationItemAsset);
        scenarioReviewViewModel.getData().observe(this, this::handleScenarioTopicLoaded);
        scenarioReviewViewModel.loadData(activityContext);
    }

    // ***********************
    // *  View Model data:   *
    // ***********************

    void handleCustomQuizData(CustomQuizReviewViewModel.Data data) {
        Debug.v();

        this.mCategoryInfoHolder = data.categoryInfoHolder;
        this.mFlashcards = data.flashcardAssets;
        mAdapter.setFlashcards(mFlashcards);
        // The item count is exposed through the list's content description.
        mRecyclerView.setContentDescription("List length: " + mAdapter.getItemCount());

        updateFlashcards();
    }

    void handleFlashcardsLoaded(ArrayList<FlashcardAsset> flashcards) {
        Debug.v();

        this.mFlashcards = flashcards;
        mAdapter.setFlashcards(mFlashcards);
        mRecyclerView.setContentDescription("List length: " + mAdapter.getItemCount());

        // Stats are updated before the flashcards, so subclasses see the stats already refreshed.
        updateStats();
        updateFlashcards();
    }

    void handleScenarioTopicLoaded(TopicAsset topicAsset) {
        Debug.v();

        this.mTopicAsset = topicAsset;
        // The topic arrives separately from the flashcards, in either order.
        updateScenario();
    }

}
