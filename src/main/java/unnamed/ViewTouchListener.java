/*
 * A touch listener whose selector picks one of four static handlers, each given the view and
 * MotionEvent unchanged. Selectors 0, 1 and 2 name specific handlers; any other value uses
 * WebDialog.a. The handler's boolean goes straight back to the framework, where true means the
 * touch event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.internal.WebDialog;
import com.google.android.material.search.SearchView;
import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.fragment.BaseTerminologyFragment;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int selector;

    public ViewTouchListener(int i) {
        this.selector = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.selector) {
            case 0:
                return BaseTerminologyFragment.isActionMove(view, motionEvent);
            case 1:
                return FlashcardFrontAdapter.startHotspotDrag(view, motionEvent);
            case 2:
                return SearchView.j(view, motionEvent);
            default:
                return WebDialog.a(view, motionEvent);
        }
    }
}
