/*
 * For each AnswerAsset it receives, calls FlashcardFrontAdapter.disableOtherAnswer with the stored
 * adapter, the stored asset, the stored int and the received asset.
 */
package unnamed;

import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.model.AnswerAsset;

import java.util.function.Consumer;

public final class FlashcardAnswerConsumer implements Consumer {
    public final FlashcardFrontAdapter adapter;
    public final AnswerAsset answerAsset;
    /**
     * This int never picks a branch; it is passed through as a plain argument. The constructor
     * takes it first.
     */
    public final int switching_field;

    public FlashcardAnswerConsumer(int i, FlashcardFrontAdapter flashcardFrontAdapter, AnswerAsset answerAsset) {
        this.adapter = flashcardFrontAdapter;
        this.answerAsset = answerAsset;
        this.switching_field = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        FlashcardFrontAdapter.disableOtherAnswer(this.adapter, this.answerAsset, this.switching_field, (AnswerAsset) obj);
    }
}
