/*
 * Observer that routes each change to one of three FlashcardContainerFragment static handlers
 * chosen by the case index: flashcard asset for 0, category asset for 1, and bookmark state for
 * anything else. The observer keeps its fragment reachable for as long as it is itself referenced.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.qualadex.android.fragment.FlashcardContainerFragment;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;

public final class FlashcardObserver implements Observer {
    public final int caseIndex;
    public final FlashcardContainerFragment fragment;

    public FlashcardObserver(FlashcardContainerFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // An emitted value of the wrong model type for this index throws ClassCastException, while
        // null values pass the cast and reach the handler.
        switch (this.caseIndex) {
            case 0:
                FlashcardContainerFragment.handleFlashcardAssetLoaded(this.fragment, (FlashcardAsset) obj);
                return;
            case 1:
                FlashcardContainerFragment.handleCategoryAssetLoaded(this.fragment, (CategoryAsset) obj);
                return;
            default:
                FlashcardContainerFragment.handleBookmarkStateChanged(this.fragment, (BookmarkState) obj);
                return;
        }
    }
}
