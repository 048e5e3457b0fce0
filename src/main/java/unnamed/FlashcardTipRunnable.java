/*
 * Lets showing or hiding a flashcard container's tip be scheduled as a Runnable: type 0 calls
 * showTip and any other value hideTip. The fragment stays referenced until the runnable itself is
 * dropped.
 */
package unnamed;

import com.qualadex.android.fragment.FlashcardContainerFragment;

public final class FlashcardTipRunnable implements Runnable {
    public final int type;
    public final FlashcardContainerFragment fragment;

    public FlashcardTipRunnable(FlashcardContainerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.fragment.showTip();
                return;
            default:
                this.fragment.hideTip();
                return;
        }
    }
}
