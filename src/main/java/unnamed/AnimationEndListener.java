/*
 * Adapts a DynamicAnimation end callback to one of two static handlers, passing along the stored
 * view and all four callback arguments unchanged. The kind chosen at construction decides which
 * handler runs and what type the view must really be.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.qualadex.android.ui.FlingableContainer;

public final class AnimationEndListener implements DynamicAnimation.OnAnimationEndListener{
    public final View view;
    /**
     * 0 routes to BaseProgressIndicator.a, and any other value to
     * FlingableContainer.onFlingAnimationEnd.
     */
    public final int kind;

    public AnimationEndListener(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                // If kind 0 was paired with a view that is not a BaseProgressIndicator, this cast
                // throws ClassCastException when the animation ends, not at construction.
                BaseProgressIndicator.a((BaseProgressIndicator) view, dynamicAnimation, canceled, value, velocity);
                return;
            default:
                FlingableContainer.onFlingAnimationEnd((FlingableContainer) view, dynamicAnimation, canceled, value, velocity);
                return;
        }
    }
}
