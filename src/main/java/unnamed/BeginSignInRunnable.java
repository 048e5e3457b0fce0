/*
 * Runnable that reports a GetCredentialException through a
 * CredentialProviderBeginSignInController. The report is deferred to whatever thread runs it
 * rather than made at construction. kind picks one of three static helpers on the controller, and
 * each receives the same controller and exception, in that order.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class BeginSignInRunnable implements Runnable {
    /**
     * 0 and 1 select the first two helpers; every other value, negatives included, falls to the
     * third.
     */
    public final int kind;
    public final GetCredentialException error;
    public final CredentialProviderBeginSignInController controller;

    public BeginSignInRunnable(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int i) {
        this.kind = i;
        this.controller = credentialProviderBeginSignInController;
        this.error = getCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        GetCredentialException getCredentialException = this.error;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        switch (i) {
            case 0:
                CredentialProviderBeginSignInController.$r8$lambda$hxvlTH6p_6Q13m2wUQfJXWRStzQ(credentialProviderBeginSignInController, getCredentialException);
                return;
            case 1:
                CredentialProviderBeginSignInController.$r8$lambda$_b_lnp2JJ6BeraMH13F3mUAieEk(credentialProviderBeginSignInController, getCredentialException);
                return;
            default:
                CredentialProviderBeginSignInController.$r8$lambda$FSqmH0toWBBnlIPbA1fgpx8SLdQ(credentialProviderBeginSignInController, getCredentialException);
                return;
        }
    }
}
