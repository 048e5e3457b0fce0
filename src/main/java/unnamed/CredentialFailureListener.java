/*
 * Forwards a Play services task failure to one of four credential handlers, together with the
 * cancellation signal, executor and CredentialManagerCallback captured at construction. Kind 0
 * targets the digital credential creation controller, 1 restore credential creation, 2 restore
 * credential retrieval, and any other value the Play services provider implementation. The
 * listener only routes the failure; the exception is handed on as received.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final /* synthetic */ class CredentialFailureListener implements OnFailureListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Executor executor;
    public final /* synthetic */ CredentialManagerCallback callback;
    public final /* synthetic */ CancellationSignal signal;

    /**
     * Arguments arrive in the order signal, executor, callback, kind, which differs from the field
     * order. This class never reads any captured field itself, so whatever values are given,
     * including null, reach the target unchanged.
     */
    public /* synthetic */ CredentialFailureListener(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int kind) {
        this.kind = kind;
        this.signal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // The same four values go to every target in the order signal, executor, callback,
        // exception. Each target method must accept them in that order.
        switch (this.kind) {
            case 0:
                CreateDigitalCredentialController.$r8$lambda$EDkHaGlP_mHW1RQZYVppmec_1tc(this.signal, this.executor, this.callback, exception);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$ze7d2_rwDYdgQ7CRcUoA7qz8XOk(this.signal, this.executor, this.callback, exception);
                return;
            case 2:
                CredentialProviderGetRestoreCredentialController.$r8$lambda$tO6y8ElnBXVfZNoZjI_XJpiQLZI(this.signal, this.executor, this.callback, exception);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(this.signal, this.executor, this.callback, exception);
                return;
        }
    }
}
