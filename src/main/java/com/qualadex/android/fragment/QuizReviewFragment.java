package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CategoryInfoHolder;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.PerformanceStatsView;
import com.qualadex.android.viewmodel.CategoriesViewModel;

import java.util.ArrayList;

/**
 * Review screen for a finished quiz. For "internal_quiz_review" it also loads the quiz's own
 * categories to fill the title and aggregated stats. For "internal_quiz_grouping_review" it shows
 * the group name, hides the longest streak, and computes score and average time from the
 * flashcards.
 */
public class QuizReviewFragment extends ReviewFragment {

    // Views
    private TextView mQuizCategory;
    private TextView mQuizTitle;
    private PerformanceStatsView mPerformanceStatsView;

    // ViewModels
    private CategoriesViewModel mCategoriesViewModel;

    // Data
    private CategoryInfo mParentCategoryInfo;

    /**
     * Creates a new instance of the quiz review screen for the given navigation item.
     * @param navigationItemAsset the navigation item to review
     * @return fragment
     */
    public static QuizReviewFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset);

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);

        QuizReviewFragment fragment = new QuizReviewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /*
     * Lifecycle methods:
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If we're using this navigation fragment for the internal quiz review, we need
        // to also load the mCategoryInfoHolder for the quiz
        switch (navigationItemAsset.getNavigationDestination()) {
            // ** INTERNAL QUIZ REVIEW **
            case "internal_quiz_review": {
                // Load the categories of the quiz itself by passing its resource id as the category id
                NavigationItemAsset navigationItemAsset = new NavigationItemAsset(activityContext, this.navigationItemAsset);
                // The local navigationItemAsset shadows the field, so the resource id is read from
                // the new item. Passing the quiz's resource id as the category id makes the view
                // model load the categories of the quiz itself.
                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", navigationItemAsset.getResourceId());

                mCategoriesViewModel = CategoriesViewModel.getFactory()
                        .create(CategoriesViewModel.class,
                                CategoriesViewModel.creationExtras(new CategoriesViewModel.RepositoryImpl()));
                // The observer is bound to this fragment's lifecycle, so LiveData delivers only
                // once the fragment is started. By then onViewCreated has assigned the views that
                // updateCategoriesData writes to.
                mCategoriesViewModel.getData().observe(this, this::updateCategoriesData);
                mCategoriesViewModel.loadData(activityContext, navigationItemAsset);

                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_review_quiz, container, false);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        setToolbarTitle(getString(R.string.quiz_results));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mQuizCategory = view.findViewById(R.id.lbl_quiz_category);
        mQuizTitle = view.findViewById(R.id.lbl_quiz_title);
        mPerformanceStatsView = view.findViewById(R.id.performance_stats);
        // This first pass may get a null holder and parent info. The stats are set again in
        // updateCategoriesData once the categories arrive.
        mPerformanceStatsView.setData(navigationItemAsset, mCategoryInfoHolder, mParentCategoryInfo, false, true);

        // Update the title to be that of the flashcard group
        if ("internal_quiz_grouping_review".equals(navigationItemAsset.getNavigationDestination())) {
            mQuizTitle.setText(navigationItemAsset.getName());
            mPerformanceStatsView.setLongestStreakVisible(false);
            view.findViewById(R.id.lbl_longest_streak).setVisibility(View.GONE);
        }
    }

    /*
     * Helper methods:
     */

    /**
     * Update categories data
     *
     * @param categoryInfoHolder the new category holder data object
     */
    private void updateCategoriesData(CategoryInfoHolder categoryInfoHolder) {
        mCategoryInfoHolder = categoryInfoHolder;
        updateQuizTitle();

        // Update the quiz stats
        mPerformanceStatsView.setData(navigationItemAsset, mCategoryInfoHolder, mParentCategoryInfo, false, true);
    }

    /**
     * Update the quiz title label at the top of the screen
     */
    private void updateQuizTitle() {
        Debug.v();

        // With no holder or an empty list the labels are left untouched, and mParentCategoryInfo
        // keeps its earlier value, which is null on the first call.
        if (mCategoryInfoHolder == null || mCategoryInfoHolder.getCategoryInfoList().size() == 0) {
            return;
        }

        // Get the category info list & current category info
        boolean hideCategoryName = false;
        ArrayList<CategoryInfo> categoryInfoList = mCategoryInfoHolder.getCategoryInfoList();
        // The first entry is taken as the quiz's parent category.
        mParentCategoryInfo = categoryInfoList.get(0);

        if (mParentCategoryInfo != null) {
            // Get the top level category asset
            CategoryAsset rootCategory = getRootCategory(mParentCategoryInfo);
            // If the top level category is the topic we're currently viewing,
            // then don't show the top level category
            if (rootCategory.getName() != null && rootCategory.getName().equals(mParentCategoryInfo.getName())) {
                hideCategoryName = true;
            }

            // Update the quiz title/category
            mQuizTitle.setText(mParentCategoryInfo.getName());
            if (hideCategoryName) {
                // Once hidden, this label is never shown again by this method.
                mQuizCategory.setVisibility(View.GONE);
            } else {
                mQuizCategory.setText(rootCategory.getName());
            }
        }
    }

    /**
     * Function that recursively gets the root category for an aggregated categoryAsset
     * parent chain.
     * @return the root category
     */
    private CategoryAsset getRootCategory(CategoryAsset categoryAsset) {
        // Get the parent category id
        int parentCategoryId = categoryAsset.getParentCategoryId();

        // A parent id of 0 ends the chain. The walk also stops when a parent fails to load, and
        // then returns the last category that did load. Recursion depth equals the chain length.
        if (parentCategoryId != 0) {
            // Load the parent category
            CategoryAsset parentCategoryAsset = AssetHelper.loadCategory(
                    activityContext, parentCategoryId, false, false);
            if (parentCategoryAsset != null) {
                return getRootCategory(parentCategoryAsset);
            }
        }

        return categoryAsset;
    }

    /*
     * Interface implementations:
     */

    @Override
    public void updateFlashcards() {
        Debug.v();

        // Update the aggregated quiz stats
        updateCategoriesData(mCategoryInfoHolder);

        // Update the quiz attempts columns
        if ("internal_quiz_grouping_review".equals(navigationItemAsset.getNavigationDestination())) {
            // Every card counts toward maxScore. Only a getCorrect() of Boolean.TRUE scores, so
            // null counts as wrong.
            int maxScore = mFlashcards.size();
            int score = 0;
            int totalSeconds = 0;
            int averageSeconds = 0;

            for (FlashcardAsset flashcardAsset : mFlashcards) {
                if (Boolean.TRUE.equals(flashcardAsset.getCorrect())) {
                    score++;
                }

                totalSeconds += flashcardAsset.getTimeInSeconds();
            }

            if (maxScore != 0) {
                // Integer division truncates: 3 cards taking 10 seconds in total average 3. The
                // maxScore guard leaves 0 when there are no cards.
                averageSeconds = totalSeconds / maxScore;
            }

            mPerformanceStatsView.startPerformanceSectionAnimations(score, maxScore, 0,averageSeconds, 0);
        }
    }

    @Override
    public void updateScenario() {
        Debug.v();
    }

    @Override
    public void updateStats() {
        Debug.v();
    }
}
