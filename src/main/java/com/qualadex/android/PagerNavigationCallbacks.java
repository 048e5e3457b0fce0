package com.qualadex.android;

import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;

/**
 * What a page of a pager activity tells its host: moving between pages, swiping on or off, and a
 * flashcard being flipped, tagged with a status colour or reviewed.
 */
public interface PagerNavigationCallbacks {

    void modelNext();

    void modelPrevious();

    void disableSwiping();

    void enableSwiping();

    void flashcardFlip(int index, FlashcardAsset flashcardAsset, CategoryAsset categoryAsset);

    void flashcardColor(int index, int flashcardStatusId);

    void flashcardReviewed(CategoryAsset categoryAsset);
}
