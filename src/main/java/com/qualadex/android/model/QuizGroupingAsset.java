package com.qualadex.android.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A grouping of type "Quiz": its flashcards, with the user's answers, in order.
 */
public class QuizGroupingAsset extends GroupingAsset {
    private ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();

    public QuizGroupingAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public QuizGroupingAsset(Cursor cursor) {
        super(cursor);
    }

    public ArrayList<FlashcardAsset> getFlashcardAssets() {
        return flashcardAssets;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuizGroupingAsset that = (QuizGroupingAsset) o;
        return Objects.equals(flashcardAssets, that.flashcardAssets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), flashcardAssets);
    }
}
