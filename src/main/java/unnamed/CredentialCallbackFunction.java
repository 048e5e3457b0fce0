/*
 * Captures an executor, a credential callback and a GetCredentialException so the failure can be
 * handled later through a no-argument Kotlin function. invoke passes all three, unchanged, to a
 * static helper chosen by the type and returns that helper's result.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackFunction implements Function0 {
    public final int type;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    /**
     * The same exception object is passed again on every invoke, so calling the function twice
     * hands the helper the same failure twice.
     */
    public final GetCredentialException exception;

    public CredentialCallbackFunction(Executor executor, CredentialManagerCallback callback, GetCredentialException exception, int type) {
        this.type = type;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Type 0 uses the helper of the digital-credential get controller.
                return CredentialProviderGetDigitalCredentialController.$r8$lambda$VgFJQVU0Mq3s0QE5EFmAIP_MF3Q(this.executor, this.callback, this.exception);
            default:
                return ((ResponseUtils.Companion) null).$r8$lambda$udknnXJUkCi6PtqNHxZRjz_MAXc(this.executor, this.callback, this.exception);
        }
    }
}
