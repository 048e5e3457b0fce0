/*
 * Sends a dialog button click to one of three static handlers chosen by kind, passing the dialog
 * and the clicked button index through unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.fragment.PerformancePopDetailsFragment;
import com.qualadex.android.fragment.WidgetPerformancePopFragment;

public final class ClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * 0 selects BaseActivity, 1 selects PerformancePopDetailsFragment, and any other value,
     * including negatives, selects WidgetPerformancePopFragment, so no kind is rejected.
     */
    public final int kind;

    public ClickDispatcher(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                BaseActivity.ignoreInAppMessageDialog(dialogInterface, i);
                return;
            case 1:
                PerformancePopDetailsFragment.onDialogClick(dialogInterface, i);
                return;
            default:
                WidgetPerformancePopFragment.onDialogClick(dialogInterface, i);
                return;
        }
    }
}
