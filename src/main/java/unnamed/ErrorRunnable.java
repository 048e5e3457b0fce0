/*
 * Carries a failure from a public-key credential creation controller to one of two controller
 * callbacks, so the error can be reported later from a Runnable; id 0 picks the first callback,
 * any other id the second.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class ErrorRunnable implements Runnable {
    public final int classId;
    public final Throwable error;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    /**
     * Parameters arrive as controller, error, id, while the callback receives controller then
     * error; the id itself is never forwarded.
     */
    public ErrorRunnable(CredentialProviderCreatePublicKeyCredentialController controller, Throwable th, int i) {
        this.classId = i;
        this.controller = controller;
        this.error = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        Throwable error = this.error;
        CredentialProviderCreatePublicKeyCredentialController controller = this.controller;
        switch (i) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$VUqNJAznfCJ24r3aYgFf05ZDxj0(controller, error);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$AeGo3nOtF54WcYicQlEAv_rOAcg(controller, error);
                return;
        }
    }
}
