/*
 * Handles the show event of the share-free-trial dialog: once the AlertDialog is shown, the stored
 * dialog, email input field and context are handed, together with the shown DialogInterface, to
 * ShareFreeTrialDialog.onDialogShown. Because the call comes from the show listener, that handler
 * runs only after the dialog is on screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.qualadex.android.dialog.ShareFreeTrialDialog;

public final class ShareTrialDialogShowListener implements DialogInterface.OnShowListener {

    public final ShareFreeTrialDialog trialDialog;
    public final AlertDialog dialog;
    public final TextInputEditText emailInput;
    public final Context context;

    /**
     * The constructor order (dialog, context, input, trialDialog) differs from the order passed to
     * onDialogShown (trialDialog, dialog, input, context).
     */
    public ShareTrialDialogShowListener(AlertDialog dialog,
                                        Context context,
                                        TextInputEditText emailInput,
                                        ShareFreeTrialDialog trialDialog) {
        this.trialDialog = trialDialog;
        this.dialog = dialog;
        this.emailInput = emailInput;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ShareFreeTrialDialog.onDialogShown(this.trialDialog, this.dialog, this.emailInput, this.context, dialogInterface);
    }
}
