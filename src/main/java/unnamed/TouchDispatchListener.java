/*
 * Routes a view's touch events to one of seven handlers through a single View.OnTouchListener. The
 * target stored at construction is cast to the type the variant expects and passed, with the
 * touched view and the event, to that handler. The handler's boolean result is returned to the
 * framework, where true tells the view the event was consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.qualadex.android.ui.CustomBaseLayout;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.urbanairship.android.layout.view.TextInputView;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int variant;
    /**
     * For variants 0, 1, 4, 5 and 6 this is the object whose class owns the handler. For variant 2
     * it is a GestureDetector, and for variant 3 a DragStartHelper.
     */
    public final Object target;

    public TouchDispatchListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.variant) {
            case 0:
                return CustomBaseLayout.handleTouch((CustomBaseLayout) this.target, view, motionEvent);
            case 1:
                return CustomCoordinatorLayout.handleTouch((CustomCoordinatorLayout) this.target, view, motionEvent);
            case 2:
                return CustomCoordinatorLayout.handleGestureTouch((GestureDetector) this.target, view, motionEvent);
            case 3:
                // Calls the helper's own onTouch instead of a static method.
                return ((DragStartHelper) this.target).onTouch(view, motionEvent);
            case 4:
                return MiraFragment.handleTouch((MiraFragment) this.target, view, motionEvent);
            case 5:
                return SearchView.i((SearchView) this.target, view, motionEvent);
            // Variant 6 and every other value reach this branch, so the target must then be a
            // TextInputView or the cast throws.
            default:
                return TextInputView.c((TextInputView) this.target, view, motionEvent);
        }
    }
}
