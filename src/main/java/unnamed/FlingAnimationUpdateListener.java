/*
 * Forwards each frame update of a dynamic animation to a flingable container, passing on the
 * animation, its current value and its velocity. Kind 0 sends frames to the container's handler
 * for springs started from touch. Any other kind sends them to the handler for springs started by
 * a fling.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.qualadex.android.ui.FlingableContainer;

public final class FlingAnimationUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    // Selects which delegate onAnimationUpdate() calls.
    public final int kind;
    public final FlingableContainer container;

    public FlingAnimationUpdateListener(FlingableContainer flingableContainer, int kind) {
        this.kind = kind;
        this.container = flingableContainer;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        FlingableContainer flingableContainer = this.container;
        switch (this.kind) {
            case 0:
                FlingableContainer.onSpringUpdateFromTouch(flingableContainer, dynamicAnimation, value, velocity);
                return;
            default:
                FlingableContainer.onSpringUpdateFromFling(flingableContainer, dynamicAnimation, value, velocity);
                return;
        }
    }
}
