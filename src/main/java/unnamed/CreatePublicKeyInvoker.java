/*
 * A no-argument function that hands a stored CreateCredentialException and its controller to one
 * of two static helpers of CredentialProviderCreatePublicKeyCredentialController and returns the
 * helper's result. An integer fixed at construction picks the helper: 0 selects one and every
 * other value selects the other.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

// Reports the creation exception through one of the controller's callbacks, selected by kind.
public final class CreatePublicKeyInvoker implements Function0
{
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    /**
     * The exception is captured when the object is built, so the same exception is reported
     * however late invoke runs.
     */
    public final CreateCredentialException exception;
    
    public CreatePublicKeyInvoker(final CredentialProviderCreatePublicKeyCredentialController controller, final CreateCredentialException exception, final int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }
    
    @Override
    public final Object invoke() {
        // Both branches pass the same controller and exception; only the helper differs.
        switch (this.kind) {
            case 0: {
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$iKFfRkDUQzn61dV_PjEc3lKL3iA(this.controller, this.exception);
            }
            default: {
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$1xal5EcOrqxKwSMl2tXgYESvv4g(this.controller, this.exception);
            }
        }
    }
}
