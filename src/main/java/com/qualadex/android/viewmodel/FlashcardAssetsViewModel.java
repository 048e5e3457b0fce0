/*
 * Loads the flashcards for a navigation item and prepares the interactive ones. doWork picks the
 * grouping-review loader or the plain flashcard loader from the item's destination string. Then,
 * for cloze-dropdown and highlight questions only, it loads their answers and restores the stored
 * selection. setArguments must supply a non-null item first.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;

import java.util.ArrayList;

public class FlashcardAssetsViewModel extends BaseViewModel<ArrayList<FlashcardAsset>> {
    private NavigationItemAsset mNavigationItemAsset;

    @NonNull
    @Override
    public ArrayList<FlashcardAsset> doWork(@NonNull Context context) {
        Debug.v();

        // This is an exact string match, so any other destination, including null, uses
        // loadFlashcards with the resource id.
        boolean isQuizGroupingReview = "internal_quiz_grouping_review"
                .equals(mNavigationItemAsset.getNavigationDestination());

        ArrayList<FlashcardAsset> flashcardAssets = isQuizGroupingReview
                ? AssetHelper.loadQuizGroupingFlashcards(context, mNavigationItemAsset.getResourceId())
                : AssetHelper.loadFlashcards(context, mNavigationItemAsset.getResourceId(), true);

        for (FlashcardAsset flashcardAsset : flashcardAssets) {
            if (flashcardAsset.getQuestionType().equals(QuestionType.ClozeDropdown.INSTANCE)
                    || flashcardAsset.getQuestionType().equals(QuestionType.Highlight.INSTANCE)) {
                // Answers are looked up by the flashcard id as a string, and
                // restoreAnswerSelectionFromState runs after setAnswers, on the flashcard that now
                // holds the freshly loaded answers.
                String questionId = String.valueOf(flashcardAsset.getId());
                flashcardAsset.setAnswers(AssetHelper.loadAnswers(context.getContentResolver(), questionId));
                FlashcardUtils.restoreAnswerSelectionFromState(flashcardAsset);
            }
        }

        return flashcardAssets;
    }

    public void setArguments(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigation item: %s", navigationItemAsset);
        mNavigationItemAsset = navigationItemAsset;
    }
}
