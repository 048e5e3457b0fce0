/*
 * Delivers a create-credential response to its CredentialManagerCallback by passing both to a
 * static handler of one of two credential controllers. Because this is a Runnable, the delivery
 * can be handed to any executor or handler and run on that thread later. The callback and response
 * are fixed at construction and passed on unchanged.
 */
package unnamed;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CreateCredentialRunnable implements Runnable {
    // Selects which controller callback this instance dispatches to.
    public final int switching_field;
    public final CredentialManagerCallback callback;
    public final CreateCredentialResponse response;

    public CreateCredentialRunnable(CredentialManagerCallback credentialManagerCallback, CreateCredentialResponse createCredentialResponse, int i) {
        this.switching_field = i;
        this.callback = credentialManagerCallback;
        this.response = createCredentialResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 uses the public-key credential controller, and every other value uses the
        // restore-credential controller. Both receive the same callback and response pair.
        switch (this.switching_field) {
            case 0:
                CreatePublicKeyCredentialController.$r8$lambda$lNb_ZF5uCy7UxIj9iUzcU3gyEYM(this.callback, this.response);
                break;
            default:
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$iBaXXDfBoOTZ3CAIA8M4jEMrOm4(this.callback, this.response);
                break;
        }
    }
}
