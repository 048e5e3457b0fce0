/*
 * Turns a click on one of a CustomDialogFragment's buttons into the matching fragment handler,
 * passing the fragment and the clicked view. Kind 0 is close, 1 positive, 2 negative, and any
 * other value neutral.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.dialog.CustomDialogFragment;

public final /* synthetic */ class DialogClickListener3 implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CustomDialogFragment fragment;

    public /* synthetic */ DialogClickListener3(CustomDialogFragment customDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = customDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CustomDialogFragment.handleCloseClick(this.fragment, view);
                return;
            case 1:
                CustomDialogFragment.handlePositiveClick(this.fragment, view);
                return;
            case 2:
                CustomDialogFragment.handleNegativeClick(this.fragment, view);
                return;
            // The default branch takes every unlisted kind, so values such as 3 or 7 both end up
            // in handleNeutralClick.
            default:
                CustomDialogFragment.handleNeutralClick(this.fragment, view);
                return;
        }
    }
}
