/*
 * Routes a dialog button click, together with the dialog and the clicked button index, to one of
 * three profile fragment handlers chosen by the selector.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.fragment.ProfileFragment;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    // Chooses which dialog handler runs.
    public final int selector;
    public final ProfileFragment fragment;

    public ProfileDialogClickListener(ProfileFragment profileFragment, int selector) {
        this.selector = selector;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Selector 0 handles sign-out, 1 handles account deletion, and 2 or any other value
        // handles the discard dialog. The button index i is passed on unchanged, so the handler
        // decides what each button means.
        switch (this.selector) {
            case 0:
                ProfileFragment.onSignOutDialogClick(this.fragment, dialogInterface, i);
                return;
            case 1:
                ProfileFragment.onDeleteAccountDialogClick(this.fragment, dialogInterface, i);
                return;
            default:
                ProfileFragment.onDiscardDialogClick(this.fragment, dialogInterface, i);
        }
    }
}
