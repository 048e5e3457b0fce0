/*
 * Bridges a pending credential handle back into GetCredentialController. The cancellation signal,
 * controller, executor and callback are captured at construction. When invoked with a
 * PendingGetCredentialHandle, all five go to a static method on the controller, and its return
 * value is passed back unchanged.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialHandleCallback implements Function1 {
    public final CancellationSignal signal;
    public final GetCredentialController controller;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CredentialHandleCallback(CancellationSignal cancellationSignal, GetCredentialController getCredentialController, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.signal = cancellationSignal;
        this.controller = getCredentialController;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object p0) {
        // An argument that is not a PendingGetCredentialHandle fails here with ClassCastException
        // before the controller is reached.
        PendingGetCredentialHandle handle = (PendingGetCredentialHandle) p0;
        return GetCredentialController.$r8$lambda$GyDDE5ful1wYW65o8QGlZvX14Gk(this.signal, this.controller, this.executor, this.callback, handle);
    }
}
