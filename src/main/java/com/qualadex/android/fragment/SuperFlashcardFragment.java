package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;

/**
 * Base of the front and back faces of a flashcard or terminology card. The face gets its flashcard
 * and category from its arguments ("key_flashcard", "key_category") and later from its container
 * through setQuestion and setCategory, and redraws through onFlashcardUpdated and onCategoryUpdated.
 */
public abstract class SuperFlashcardFragment extends BaseFragment {

    protected FlashcardAsset mFlashcardAsset;
    protected CategoryAsset mCategoryAsset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        Bundle bundle = getArguments();
        mFlashcardAsset = getParcelable(bundle, "key_flashcard", FlashcardAsset.class);
        mCategoryAsset = getParcelable(bundle, "key_category", CategoryAsset.class);
    }

    public abstract void onFlashcardUpdated();

    public abstract void onCategoryUpdated();

    public void setQuestion(FlashcardAsset flashcardAsset) {
        Debug.v("flashcardAsset: %s", flashcardAsset);
        mFlashcardAsset = flashcardAsset;
        onFlashcardUpdated();
    }

    public void setCategory(CategoryAsset categoryAsset) {
        Debug.v("categoryAsset: %s", categoryAsset);
        mCategoryAsset = categoryAsset;
        onCategoryUpdated();
    }

    /**
     * The red, yellow and green tag buttons of the face's view report their clicks to onClick.
     */
    public void renderTagButtons() {
        int[] tagButtonIds = {R.id.btn_red, R.id.btn_yellow, R.id.btn_green};
        for (int tagButtonId : tagButtonIds) {
            View tagButton = mainView.findViewById(tagButtonId);
            if (tagButton != null) {
                tagButton.setOnClickListener(this);
            }
        }
    }
}
