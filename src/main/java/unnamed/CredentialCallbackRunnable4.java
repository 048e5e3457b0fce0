/*
 * A Runnable that carries a credential callback and an exception and, when run, hands both to one
 * of four static helpers. Modes 0 to 2 go to the digital-credential, create-restore-credential and
 * get-restore-credential controllers, and any other mode goes to
 * CredentialProviderPlayServicesImpl. run returns nothing, so whatever the chosen helper does with
 * the pair is its only effect.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CredentialCallbackRunnable4 implements Runnable {
    public final CredentialManagerCallback callback;
    public final Exception exception;
    public final int mode;

    /**
     * The exception is stored as given and only read in run, so every run of one instance passes
     * the same exception object to the helper.
     */
    public CredentialCallbackRunnable4(CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.mode = i;
        this.callback = credentialManagerCallback;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CreateDigitalCredentialController.$r8$lambda$6AHM4Ecq_jSoj6uE8tvEtNKfUB4(this.callback, this.exception);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$_grL4I3hEFlp7E_aiVKZRHqZH9s(this.callback, this.exception);
                return;
            case 2:
                CredentialProviderGetRestoreCredentialController.$r8$lambda$hHHRU_r8yQ6pC85WTLEcbfy_LJY(this.callback, this.exception);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(this.callback, this.exception);
                return;
        }
    }
}
