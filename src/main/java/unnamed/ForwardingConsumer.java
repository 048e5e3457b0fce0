/*
 * Feeds each accepted item into a list owned by the caller, either directly or through a helper,
 * so a forEach over a source fills that list in place.
 */
package unnamed;

import com.qualadex.android.fragment.FlashcardFrontFragment;
import com.qualadex.android.model.AnswerAsset;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class ForwardingConsumer implements Consumer {
    public final int type;
    /**
     * ArrayList is not synchronized, so accept must not run from several threads at once on the
     * same list.
     */
    public final ArrayList list;

    public ForwardingConsumer(ArrayList list, int type) {
        this.type = type;
        this.list = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object item) {
        // Types 0 and 3 append after a cast, so a wrong item type throws ClassCastException. Types
        // 1 and 2 pass the item and the list to a ClassUtils or FlashcardFrontFragment helper.
        switch (this.type) {
            case 0:
                this.list.add((CharSequenceTranslator) item);
                return;
            case 1:
                ClassUtils.g((String) item, this.list);
                return;
            case 2:
                FlashcardFrontFragment.collectAnswerAsset(this.list, (AnswerAsset) item);
                return;
            default:
                this.list.add((String) item);
                return;
        }
    }
}
