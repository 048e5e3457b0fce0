/*
 * Routes a click to one of two static FilterDialogFragment handlers, passing the stored fragment
 * and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.dialog.FilterDialogFragment;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterDialogFragment fragment;

    public FilterDialogClickListener(FilterDialogFragment filterDialogFragment, int i) {
        this.kind = i;
        this.fragment = filterDialogFragment;
    }

    /**
     * Kind 0 means close; every other value, not only 1, reaches onChoiceClicked.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FilterDialogFragment.onCloseClicked(this.fragment, view);
                return;
            default:
                FilterDialogFragment.onChoiceClicked(this.fragment, view);
                return;
        }
    }
}
