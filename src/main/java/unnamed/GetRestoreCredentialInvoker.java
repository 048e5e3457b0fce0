/*
 * Adapts a restore-credential response into a call on the static handler of
 * CredentialProviderGetRestoreCredentialController. The constructor captures the controller,
 * cancellation signal, executor and callback. invoke() receives the response as its single
 * argument, passes all five values on and returns the handler's result. The captured fields are
 * final, so one instance always reports through the same callback and executor.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class GetRestoreCredentialInvoker implements Function1 {
    public final CredentialProviderGetRestoreCredentialController controller;
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public GetRestoreCredentialInvoker(CredentialProviderGetRestoreCredentialController credentialProviderGetRestoreCredentialController, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.controller = credentialProviderGetRestoreCredentialController;
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CredentialProviderGetRestoreCredentialController credentialProviderGetRestoreCredentialController = this.controller;
        CancellationSignal cancellationSignal = this.cancellationSignal;
        Executor executor = this.executor;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        return CredentialProviderGetRestoreCredentialController.$r8$lambda$RzDSQNuMWPQN0LmT82FX7UtPaM8(credentialProviderGetRestoreCredentialController, cancellationSignal, executor, credentialManagerCallback, (GetRestoreCredentialResponse) obj);
    }
}
