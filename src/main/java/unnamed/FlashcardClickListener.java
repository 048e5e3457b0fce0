/*
 * Click listener that forwards the clicked view and a stored FlashcardBackAdapter to the adapter's
 * primary action handler for kind 0. Any other kind goes to the secondary action handler instead.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.adapter.FlashcardBackAdapter;

public final class FlashcardClickListener implements View.OnClickListener {

    public final int kind;
    public final FlashcardBackAdapter adapter;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlashcardBackAdapter.onPrimaryActionClick(this.adapter, view);
                break;
            default:
                FlashcardBackAdapter.onSecondaryActionClick(this.adapter, view);
                break;
        }
    }

    public FlashcardClickListener(FlashcardBackAdapter flashcardBackAdapter, int i) {
        this.kind = i;
        this.adapter = flashcardBackAdapter;
    }
}
