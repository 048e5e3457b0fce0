/*
 * Lets a forEach-style caller feed answer assets one at a time to the adapter's static
 * enableAnswerAtOffset, each paired with the int fixed at construction.
 */
package unnamed;

import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.model.AnswerAsset;

import java.util.function.Consumer;

/**
* Passes each answer asset to the adapter together with a fixed int value.
*/
public final class AnswerAssetConsumer implements Consumer {
    public final FlashcardFrontAdapter  adapter;
    public final int coordinator;

    public AnswerAssetConsumer(FlashcardFrontAdapter flashcardFrontAdapter, int i) {
        this.adapter = flashcardFrontAdapter;
        this.coordinator = i;
    }

    @Override
    public final void accept(Object answerAsset) {
        int i = this.coordinator;
        // The cast rejects any element that is not an AnswerAsset with ClassCastException, so the
        // adapter is never reached for it.
        AnswerAsset answerAsset2 = (AnswerAsset) answerAsset;
        FlashcardFrontAdapter.enableAnswerAtOffset(i, this.adapter, answerAsset2);
    }
}
