/*
 * Shares one View.OnLayoutChangeListener across four widget types. The target is kept as a plain
 * Object and its type is recovered from the mode. Each layout change forwards the view and all
 * eight new and old bounds unchanged to a static method of that type.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;
import com.urbanairship.android.layout.gestures.PagerGestureDetector;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Mode 0 treats the target as a CarouselLayoutManager, 1 as a NavigationBarItemView, 2 as a
     * PagerGestureDetector and any other value as a PlayerControlView. A mismatched pair, such as
     * mode 1 with a carousel, compiles but throws ClassCastException on the first layout pass.
     */
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                CarouselLayoutManager.b((CarouselLayoutManager) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                NavigationBarItemView.a((NavigationBarItemView) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 2:
                PagerGestureDetector.a((PagerGestureDetector) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                PlayerControlView.a((PlayerControlView) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
