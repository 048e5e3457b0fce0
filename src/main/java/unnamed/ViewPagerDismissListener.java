/*
 * Routes a dialog dismissal to one of two ViewPagerActivity static handlers, passing the bound
 * activity and the dismissal's untyped argument. Kind 0 selects runCompleteFinishCardLambda, and
 * any other value selects onRateLimitDialogDismissed.
 */
package unnamed;

import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.dialog.BaseDialogFragment;

public final class ViewPagerDismissListener implements BaseDialogFragment.OnDismissListener {
    public final int kind;
    public final ViewPagerActivity activity;

    public ViewPagerDismissListener(ViewPagerActivity viewPagerActivity, int i) {
        this.kind = i;
        this.activity = viewPagerActivity;
    }

    @Override // com.qualadex.android.dialog.BaseDialogFragment.OnDismissListener
    public final void onDismiss(Object obj) {
        switch (this.kind) {
            case 0:
                ViewPagerActivity.runCompleteFinishCardLambda(this.activity, obj);
                return;
            default:
                ViewPagerActivity.onRateLimitDialogDismissed(this.activity, obj);
                return;
        }
    }
}
