/*
 * Routes a dialog button click to the sign-in or sign-up callback of a UserAccountActivity. The
 * constructor fixes the activity, a string and a selector. onClick passes those three along with
 * the clicked dialog and its button index to one of two static helpers, so one class serves both
 * flows.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.activity.UserAccountActivity$signIn$callback$1;
import com.qualadex.android.activity.UserAccountActivity$signUp$callback$1;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    // Selects sign-in (0) or sign-up handling.
    public final int switching_field;
    public final UserAccountActivity activity;
    public final String text;

    public AccountDialogClickListener(UserAccountActivity userAccountActivity, String str, int i) {
        this.switching_field = i;
        this.activity = userAccountActivity;
        this.text = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every selector other than 0, including 1 or negative values, takes the sign-up path.
        switch (this.switching_field) {
            case 0:
                UserAccountActivity$signIn$callback$1.openLoginScreen(this.activity, this.text, dialogInterface, i);
                break;
            default:
                UserAccountActivity$signUp$callback$1.openSignUpScreen(this.activity, this.text, dialogInterface, i);
                break;
        }
    }
}
