/*
 * Wraps a sign-in intent controller and a GetCredentialException in a Runnable, so that a chosen
 * controller callback can be posted and run later. The kind picks one of three static controller
 * methods, and each gets the controller first and the stored exception second.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class CredentialSignInRunnable implements Runnable {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final GetCredentialException exception;
    public final CredentialProviderGetSignInIntentController controller;

    public CredentialSignInRunnable(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, int i) {
        this.kind = i;
        this.controller = credentialProviderGetSignInIntentController;
        this.exception = getCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 have their own branches. Kind 2 and every other value, negative ones
        // included, reach the default branch.
        switch (this.kind) {
            case 0:
                CredentialProviderGetSignInIntentController.$r8$lambda$5RPyhB3CzKio_gnyjjM7_vSpksQ(this.controller, this.exception);
                break;
            case 1:
                CredentialProviderGetSignInIntentController.$r8$lambda$kfFPq8IdHBtQMcnAjIoYcEQP6oI(this.controller, this.exception);
                break;
            default:
                CredentialProviderGetSignInIntentController.$r8$lambda$75cMnGZobBgp8TqBJX_EmYRaSjg(this.controller, this.exception);
                break;
        }
    }
}
