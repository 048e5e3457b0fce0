/*
 * Captures a controller, a cancellation signal, an executor and a credential callback. When a
 * restore-credential creation response arrives, all four are passed with it in one call to a
 * static routine on the controller class. This lets that routine be handed around as a
 * one-argument function.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CreateRestoreResponseMapper implements Function1 {
    public final CredentialProviderCreateRestoreCredentialController controller;
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CreateRestoreResponseMapper(CredentialProviderCreateRestoreCredentialController controller, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
        this.controller = controller;
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CredentialManagerCallback callback = this.callback;
        // The single argument must be a CreateRestoreCredentialResponse; the routine's return
        // value is passed back unchanged as this function's result.
        CreateRestoreCredentialResponse response = (CreateRestoreCredentialResponse) obj;
        return CredentialProviderCreateRestoreCredentialController.$r8$lambda$3jyegWo_SzKM51yfzJw_QBRMYgg(controller, cancellationSignal, executor, callback, response);
    }
}
