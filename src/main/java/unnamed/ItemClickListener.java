/*
 * A click listener that pairs an owner object with an item index. On a click it forwards both,
 * plus the clicked view, to CustomDialogFragment.handleItemClick for mode 0 or to
 * ReviewAdapter.FlashcardHolder.onFlashcardClick otherwise.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.adapter.ReviewAdapter;
import com.qualadex.android.dialog.CustomDialogFragment;

public final class ItemClickListener implements View.OnClickListener {
    public final int index;
    public final Object owner;
    public final int mode;

    /**
     * The argument order is owner, index, mode. The owner must be a CustomDialogFragment for mode
     * 0 and a ReviewAdapter otherwise.
     */
    public ItemClickListener(Object obj, int i, int i2) {
        this.mode = i2;
        this.owner = obj;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CustomDialogFragment.handleItemClick((CustomDialogFragment) this.owner, this.index, view);
                return;
            default:
                ReviewAdapter.FlashcardHolder.onFlashcardClick((ReviewAdapter) this.owner, this.index, view);
                return;
        }
    }
}
