/*
 * A value-animator update listener shared by five unrelated animations. On every frame it casts
 * the stored target and arg to the pair its caseIndex expects and forwards them, with the
 * animator, to a static handler. Indices 0 to 3 pick the AppBarLayout, DeterminateDrawable,
 * ExpandCollapseAnimationHelper and PerformanceStatsView handlers, and any other value falls to
 * the ViewPropertyAnimatorCompat handler. Target, arg and index must be chosen together, since a
 * mismatched pair throws ClassCastException on the first update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.qualadex.android.ui.PerformanceStatsView;

public final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which handler receives the animation update.
    public final int caseIndex;
    public final Object target;
    public final Object arg;

    public SwitchAnimatorUpdateListener(final Object target, final Object arg, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }


    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int caseIndex = this.caseIndex;
        final Object arg = this.arg;
        final Object target = this.target;
        switch (caseIndex) {
            // Reached for index 4 or any value outside 0 to 3. Target must be a property-animator
            // update listener and arg the animated view.
            default: {
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener)target, (View)arg, valueAnimator);
                return;
            }
            case 3: {
                // The only case whose arg is a String; target must be the stats view.
                PerformanceStatsView.onStatAnimationUpdate((PerformanceStatsView)target, (String)arg, valueAnimator);
                return;
            }
            case 2: {
                // Arg must be a Rect here.
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper)target, (Rect)arg, valueAnimator);
                return;
            }
            case 1: {
                // Arg must be the progress indicator spec that goes with this drawable.
                DeterminateDrawable.a((DeterminateDrawable)target, (BaseProgressIndicatorSpec)arg, valueAnimator);
                return;
            }
            case 0: {
                // Arg must be the MaterialShapeDrawable handed to the app bar handler.
                AppBarLayout.a((AppBarLayout)target, (MaterialShapeDrawable)arg, valueAnimator);
                return;
            }
        }
    }
}
