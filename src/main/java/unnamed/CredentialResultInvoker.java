/*
 * Wraps one of four credential controller callbacks as a no-argument Kotlin function, so an
 * executor, the caller's CredentialManagerCallback and an exception can be delivered later as a
 * single invocation. The general constructor takes an explicit selector, while the three-argument
 * constructor fixes selector 3 and takes the exception first. invoke returns whatever the selected
 * static method returns.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialResultInvoker implements Function0 {

    // Chooses which controller callback runs.
    public final int selector;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    public CredentialResultInvoker(Executor executor, CredentialManagerCallback callback, Exception exception, int selector) {
        this.selector = selector;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Selectors 0, 1 and 2 pick the digital credential creation, restore credential creation
        // and restore credential retrieval controllers. Selector 3 and any other value go to
        // CredentialProviderPlayServicesImpl, which takes the exception as its first argument
        // instead of its last.
        return switch (selector) {
            case 0 ->
                    CreateDigitalCredentialController.$r8$lambda$d65dNeHZ_pvudacsyUobMsQHpDY(executor, callback, exception);
            case 1 ->
                    CredentialProviderCreateRestoreCredentialController.$r8$lambda$UocC3QxRDoycxx6BMp6avlxBbe4(executor, callback, exception);
            case 2 ->
                    CredentialProviderGetRestoreCredentialController.$r8$lambda$82BNbyG1HnSoswvjbSpH7RSPSSc(executor, callback, exception);
            default ->
                    CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(exception, executor, callback);
        };
    }

    /**
     * Builds the CredentialProviderPlayServicesImpl case; its parameter order mirrors the call in
     * the default branch, with the exception first.
     */
    public CredentialResultInvoker(Exception e, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.selector = 3;
        this.exception = e;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }
}
