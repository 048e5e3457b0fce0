/*
 * Zero-argument Kotlin function that captures a begin-sign-in controller and a
 * GetCredentialException. On invoke it returns whatever one of two static helpers on
 * CredentialProviderBeginSignInController returns for that pair. The kind field picks the helper,
 * and the result comes back untyped as Object, so callers cast it themselves.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import kotlin.jvm.functions.Function0;

public final class CredentialSignInSupplier implements Function0 {
    public final CredentialProviderBeginSignInController controller;
    public final GetCredentialException exception;
    /**
     * 0 picks the first helper shown in invoke; any other value picks the second.
     */
    public final int kind;

    public CredentialSignInSupplier(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int i) {
        this.kind = i;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        switch (i) {
            // Both branches receive the same controller and exception and differ only in the
            // target helper, so swapping kinds changes behaviour without any compile error.
            case 0:
                return CredentialProviderBeginSignInController.$r8$lambda$44MsiZlR_CUjGNnZfLkOd0Hys3k(credentialProviderBeginSignInController, getCredentialException);
            default:
                return CredentialProviderBeginSignInController.$r8$lambda$eTZAmLqkj1qZUxDjGlpLTelvv2c(credentialProviderBeginSignInController, getCredentialException);
        }
    }
}
