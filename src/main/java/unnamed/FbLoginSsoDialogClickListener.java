/*
 * Routes clicks on the views of the no-app single-sign-on login dialog to one of three static
 * dialog handlers, with the handler fixed by the id chosen at construction.
 */
package unnamed;

import android.view.View;

import com.facebook.login.FBLoginSSONoAppDialog;

public final class FbLoginSsoDialogClickListener implements View.OnClickListener {
    public final int id;
    public final FBLoginSSONoAppDialog dialog;

    public FbLoginSsoDialogClickListener(FBLoginSSONoAppDialog fBLoginSSONoAppDialog, int i) {
        this.id = i;
        this.dialog = fBLoginSSONoAppDialog;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 picks c, 1 picks d and every other id picks b, so ids and handlers must stay paired
        // exactly as written.
        switch (this.id) {
            case 0:
                FBLoginSSONoAppDialog.c(this.dialog, view);
                return;
            case 1:
                FBLoginSSONoAppDialog.d(this.dialog, view);
                return;
            default:
                FBLoginSSONoAppDialog.b(this.dialog, view);
                return;
        }
    }
}
