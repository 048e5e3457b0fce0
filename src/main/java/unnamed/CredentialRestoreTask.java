/*
 * Packages an executor, a credential callback and a credential response into a no-argument Kotlin
 * function, so that the three values can be handed to code that later calls invoke() with no
 * arguments. The kind fixed at construction decides which of two static helpers receives the three
 * values, and invoke() returns whatever that helper returns. All fields are final, so an instance
 * forwards the same values to the same helper on every call.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialRestoreTask implements Function0 {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    /**
     * Stores the arguments unchanged, with kind taken last: 0 picks the restore-credential
     * controller helper and any other value picks the response-utility helper.
     */
    public CredentialRestoreTask(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override
    public final Object invoke() {
        Executor executor = this.executor;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        GetCredentialResponse getCredentialResponse = this.response;
        // Only 0 is matched explicitly, so every other kind, negative ones included, falls through
        // to default.
        switch (this.kind) {
            case 0:
                return CredentialProviderGetRestoreCredentialController.$r8$lambda$YCaZPEfABwcobKMf_mdYs5IJGpc(executor, credentialManagerCallback, getCredentialResponse);
            default:
                return ((ResponseUtils.Companion) null).$r8$lambda$oiqC25vkrJEjP1b7huHgFi11C9A(executor, credentialManagerCallback, getCredentialResponse);
        }
    }
}
