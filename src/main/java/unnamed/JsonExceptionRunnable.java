/*
 * Packs a public-key credential controller and a JSONException into a Runnable, so the exception
 * can be reported on whatever thread later runs it. Kind 0 and any other value each call a
 * different static method of the controller, passing the controller and the exception.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

// Runnable reporting a JSON exception to the controller
public final class JsonExceptionRunnable implements Runnable {
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    /**
     * Kept until run() is called. run() passes the exception on rather than throwing it, so the
     * thread running this only sees a failure if the controller's method throws.
     */
    public final JSONException exception;

    public JsonExceptionRunnable(final CredentialProviderCreatePublicKeyCredentialController controller, final JSONException exception, final int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk(this.controller, this.exception);
                break;
            }
            default: {
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM(this.controller, this.exception);
                break;
            }
        }
    }
}
