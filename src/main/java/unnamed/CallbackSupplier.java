/*
 * Defers one of five CredentialProviderFrameworkImpl static calls on a stored
 * CredentialManagerCallback behind a no-argument Kotlin Function0. The integer kind is fixed at
 * construction and picks which call runs when invoke is called.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;

import kotlin.jvm.functions.Function0;

public final class CallbackSupplier implements Function0 {
    public final int kind;
    public final CredentialManagerCallback callback;

    public CallbackSupplier(CredentialManagerCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 each map to a distinct method. Kind 4 and every value outside 0 to 3 fall
        // to the default branch, so an out-of-range kind is not rejected and runs the fifth call.
        switch (this.kind) {
            case 0:
                return CredentialProviderFrameworkImpl.c(this.callback);
            case 1:
                return CredentialProviderFrameworkImpl.a(this.callback);
            case 2:
                return CredentialProviderFrameworkImpl.b(this.callback);
            case 3:
                return CredentialProviderFrameworkImpl.d(this.callback);
            default:
                return CredentialProviderFrameworkImpl.e(this.callback);
        }
    }
}
