/*
 * Forwards each update of a ValueAnimator to one of four static handlers on
 * CategoryCompletedTransitionFragment, picked by an integer fixed at construction. Every handler
 * receives three arguments: the stored fragment, the animator captured when this listener was
 * built, and the animator that reported the current update.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qualadex.android.dialog.CategoryCompletedTransitionFragment;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /** Selects which animation callback {@link #onAnimationUpdate} delegates to. */
    public final int variant;
    public final CategoryCompletedTransitionFragment fragment;
    /**
     * Held from construction and passed to the handler next to the animator that reports each
     * update, so the handler gets both objects.
     */
    public final ValueAnimator animator;

    public AnimatorUpdateDispatcher(CategoryCompletedTransitionFragment categoryCompletedTransitionFragment, ValueAnimator valueAnimator, int variant) {
        this.variant = variant;
        this.fragment = categoryCompletedTransitionFragment;
        this.animator = valueAnimator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.variant) {
            case 0:
                CategoryCompletedTransitionFragment.animateProgress(this.fragment, this.animator, valueAnimator);
                return;
            case 1:
                CategoryCompletedTransitionFragment.animateScale(this.fragment, this.animator, valueAnimator);
                return;
            case 2:
                CategoryCompletedTransitionFragment.animateAlpha(this.fragment, this.animator, valueAnimator);
                return;
            // Any variant other than 0, 1 or 2 runs the translation handler, negative values
            // included.
            default:
                CategoryCompletedTransitionFragment.animateTranslation(this.fragment, this.animator, valueAnimator);
                return;
        }
    }
}
