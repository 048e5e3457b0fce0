/*
 * Turns a clear-credential-state result into a call on a CredentialProviderPlayServicesImpl
 * handler, passing along the cancellation signal, executor and manager callback captured at
 * construction so that handler has them when the response arrives.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class ClearCredentialStateCallback implements Function1 {

    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public ClearCredentialStateCallback(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * The argument is cast to ClearCredentialStateResponse, and the handler's return value goes
     * back to the caller unchanged.
     */
    @Override
    public final Object invoke(Object result) {
        return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(
                cancellationSignal, executor, callback, (ClearCredentialStateResponse) result);
    }

}
