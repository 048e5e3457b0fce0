/*
 * Holds a public-key credential creation controller so that one of two of its static helper
 * methods runs whenever this Runnable is run. Kind 0 picks the first helper and every other kind
 * picks the second.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final /* synthetic */ class CredentialControllerRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CredentialProviderCreatePublicKeyCredentialController controller;

    /**
     * The controller is the only data carried. The helpers receive nothing else, so any state they
     * need must already be on the controller.
     */
    public /* synthetic */ CredentialControllerRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, int kind) {
        this.kind = kind;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$pPG6tl2TOCJ1aQHZ_L9_lkML7nc(this.controller);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$h1ZWD_XzS4_A2cK0LC8hIyymuW0(this.controller);
                return;
        }
    }
}
