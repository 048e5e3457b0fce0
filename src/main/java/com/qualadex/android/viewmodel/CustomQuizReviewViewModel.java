/*
 * Computes review data for a custom quiz. doWork loads the quiz's flashcards by the navigation
 * item's resource id, counts correct answers and total time, and reads the longest streak from the
 * stored category state. It packs all of this into a Data holder whose CategoryInfoHolder feeds
 * the header. setArguments must run first.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CategoryInfoHolder;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public class CustomQuizReviewViewModel extends BaseViewModel<CustomQuizReviewViewModel.Data> {
    private NavigationItemAsset mNavigationItemAsset;

    @NonNull
    @Override
    public Data doWork(@NonNull Context context) {
        Debug.v();

        Data data = new Data();
        ArrayList<FlashcardAsset> flashcardAssets = AssetHelper.loadUserQuizFlashcards(context,
                mNavigationItemAsset.getResourceId());
        data.flashcardAssets = flashcardAssets;

        //Calculate overall CategoryInfo stats
        int num_correct = 0;
        int total_seconds = 0;

        for (FlashcardAsset flashcardAsset : flashcardAssets) {
            //Correct
            Boolean correct = flashcardAsset.getCorrect();
            if (correct != null) {
                if (correct) {
                    num_correct++;
                }
            }

            total_seconds += flashcardAsset.getTimeInSeconds();
        }

        CategoryState categoryState = AssetHelper.loadCategoryState(context, mNavigationItemAsset.getResourceId());
        // A missing category state gives a longest streak of 0 instead of failing.
        int longestStreak = categoryState != null ? categoryState.getLongestStreak() : 0;

        //Category info is used for header data
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setName(mNavigationItemAsset.getName());
        categoryInfo.longestStreak = longestStreak;

        data.categoryInfoHolder.getCategoryInfoList().add(categoryInfo);
        // Every loaded flashcard counts as answered: with 5 cards where 3 are true, 1 false and 1
        // null, answered is 5, both correct totals are 3 and incorrect is 2.
        data.categoryInfoHolder.setAllUniqueAnsweredTotal(data.flashcardAssets.size());
        data.categoryInfoHolder.setAllUniqueCorrectTotal(num_correct);
        data.categoryInfoHolder.setAllCorrectTotal(num_correct);
        data.categoryInfoHolder.setAllIncorrectTotal(data.flashcardAssets.size() - num_correct);
        data.categoryInfoHolder.setAllTime(total_seconds);

        return data;
    }

    public void setArguments(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigation item: %s", navigationItemAsset);
        mNavigationItemAsset = navigationItemAsset;
    }

    //region Inner Classes
    public static class Data {
        /**
         * Initialized non-null, so doWork can add to the holder's list directly and callers never
         * see null fields.
         */
        public ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();
        public CategoryInfoHolder categoryInfoHolder = new CategoryInfoHolder();
    }
    //endregion
}
