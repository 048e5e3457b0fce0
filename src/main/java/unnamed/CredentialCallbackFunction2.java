/*
 * A Kotlin one-argument function holding a cancellation signal, an executor and a
 * credential-manager callback. When invoked, it passes them and its argument, cast to Void, to a
 * static helper on CredentialProviderPlayServicesImpl and returns that helper's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialCallbackFunction2 implements Function1 {
    public final CancellationSignal signal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CredentialCallbackFunction2(final CancellationSignal signal, final Executor executor, final CredentialManagerCallback callback) {
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object o) {
        // Void has no instances, so the argument can only be null here without a
        // ClassCastException.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.signal, this.executor, this.callback, (Void)o);
    }
}
