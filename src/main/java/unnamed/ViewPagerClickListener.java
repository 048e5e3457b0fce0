/*
 * Forwards dialog clicks to one of three static handlers on ViewPagerActivity, picked by an
 * integer fixed at construction. The activity, the dialog and the clicked button or item index are
 * passed through unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.activity.ViewPagerActivity;

public final class ViewPagerClickListener implements DialogInterface.OnClickListener {
    /** Selects which {@link ViewPagerActivity} handler {@link #onClick} delegates to. */
    public final int variant;
    public final ViewPagerActivity activity;

    public ViewPagerClickListener(ViewPagerActivity viewPagerActivity, int variant) {
        this.variant = variant;
        this.activity = viewPagerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                ViewPagerActivity.onDialogPositiveClick(this.activity, dialogInterface, i);
                return;
            case 1:
                ViewPagerActivity.onDialogNegativeClick(this.activity, dialogInterface, i);
                return;
            // Any variant other than 0 or 1 reaches the neutral handler, not only 2.
            default:
                ViewPagerActivity.onDialogNeutralClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
