/*
 * Forwards a ViewStub's inflate callback to one of three static handlers, passing the stored
 * owner, the stub and the inflated view. The variant fixed at construction picks both the handler
 * and the owner's required class: CustomQuizBuilderStepThreeFragment for variants 0 and 1,
 * ProgressMetricsView for any other value.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment;
import com.qualadex.android.ui.ProgressMetricsView;

public final class ViewStubInflateListener implements ViewStub.OnInflateListener {
    /** Selects which inflate callback {@link #onInflate} delegates to. */
    public final int variant;
    /**
     * Typed as Object so one class serves both owner types; a wrong pairing of owner and variant
     * throws ClassCastException when the stub inflates.
     */
    public final Object owner;

    public ViewStubInflateListener(Object obj, int variant) {
        this.variant = variant;
        this.owner = obj;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        switch (this.variant) {
            case 0:
                CustomQuizBuilderStepThreeFragment.onOptionsStubInflated((CustomQuizBuilderStepThreeFragment) this.owner, viewStub, view);
                return;
            case 1:
                CustomQuizBuilderStepThreeFragment.onSummaryStubInflated((CustomQuizBuilderStepThreeFragment) this.owner, viewStub, view);
                return;
            default:
                ProgressMetricsView.onDaysGoalMetInflated((ProgressMetricsView) this.owner, viewStub, view);
                return;
        }
    }
}
