/*
 * Runs one of two static helpers of CreatePublicKeyCredentialController with a stored controller
 * and CreateCredentialException, so that call can be queued as a Runnable on an executor or
 * handler.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialCallbackRunnable2 implements Runnable {
    public final int type;
    public final CreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public CredentialCallbackRunnable2(CreatePublicKeyCredentialController controller, CreateCredentialException exception, int type) {
        this.type = type;
        this.controller = controller;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches get the same two arguments, and only the target helper differs; type 0
        // selects the first. Each run repeats the call with the same exception.
        switch (this.type) {
            case 0:
                CreatePublicKeyCredentialController.$r8$lambda$bBGaLg_ROEB_WUhoK5OSTerPB8U(this.controller, this.exception);
                return;
            default:
                CreatePublicKeyCredentialController.$r8$lambda$eKqAcBOVoI3C5613LPG_ls3vZIc(this.controller, this.exception);
                return;
        }
    }
}
