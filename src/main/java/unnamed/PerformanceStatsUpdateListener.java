/*
 * Animator update listener for PerformanceStatsView. On every frame the animator reports, it calls
 * one of two static view methods, passing the view, a label, a NumberFormat, an int, a suffix and
 * the running ValueAnimator. Kind 0 picks updateAnsweredCorrectly, and any other kind picks
 * updateUniqueQuestionsAnswered.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qualadex.android.ui.PerformanceStatsView;

import java.text.NumberFormat;

public final class PerformanceStatsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final String label;
    public final int digits;
    public final NumberFormat format;
    public final String suffix;
    public final PerformanceStatsView view;

    /**
     * Arguments arrive as view, label, format, digits, suffix, kind. Both trailing ints are plain
     * int, so swapping digits and kind at a call site compiles but changes behaviour.
     */
    public PerformanceStatsUpdateListener(PerformanceStatsView performanceStatsView, String str, NumberFormat numberFormat, int i, String str2, int i2) {
        this.kind = i2;
        this.view = performanceStatsView;
        this.label = str;
        this.format = numberFormat;
        this.digits = i;
        this.suffix = str2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                PerformanceStatsView.updateAnsweredCorrectly(this.view, this.label, this.format, this.digits, this.suffix, valueAnimator);
                return;
            default:
                PerformanceStatsView.updateUniqueQuestionsAnswered(this.view, this.label, this.format, this.digits, this.suffix, valueAnimator);
                return;
        }
    }
}
