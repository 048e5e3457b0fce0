/*
 * Packages a credential callback and a get-credential exception as a Runnable. Its run() passes
 * both to one of three static helpers chosen by the selector, so the failure reaches the callback
 * on whatever thread executes the task.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

public final class CredentialExceptionTask implements Runnable {
    /**
     * Value 0 targets the digital credential controller, 1 one response helper, and any other
     * value a second response helper.
     */
    public final int selector;
    public final CredentialManagerCallback callback;
    public final GetCredentialException exception;

    public CredentialExceptionTask(CredentialManagerCallback credentialManagerCallback, GetCredentialException getCredentialException, int i) {
        this.selector = i;
        this.callback = credentialManagerCallback;
        this.exception = getCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                CredentialProviderGetDigitalCredentialController.$r8$lambda$dEhfUFOIs3S_6RwWyT9DxgprdBU(this.callback, this.exception);
                return;
            case 1:
                ((ResponseUtils.Companion) null).$r8$lambda$u7ojyQKDmKKfz1_tCnTZEKMpmR8(this.callback, this.exception);
                return;
            default:
                ((ResponseUtils.Companion) null).$r8$lambda$dCdZlrjuJxGw6qcci___6ElYZ7U(this.callback, this.exception);
                return;
        }
    }
}
