/*
 * Forwards each frame of a ValueAnimator to one of two static routines on Protection. Both the
 * target Protection and the routine are fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Protection protection;

    public ProtectionAnimatorListener(Protection protection, int kind) {
        this.kind = kind;
        this.protection = protection;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Protection protection = this.protection;
        // Runs on every animation update, so the chosen routine is called once per frame; 0 picks
        // one routine and any other value picks the other.
        switch (kind) {
            case 0:
                Protection.b(protection, valueAnimator);
                return;
            default:
                Protection.a(protection, valueAnimator);
                return;
        }
    }
}
