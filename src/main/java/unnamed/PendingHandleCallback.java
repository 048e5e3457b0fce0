/*
 * A Kotlin one-argument function that keeps a cancellation signal and a digital credential
 * controller. On invoke it casts its argument to PendingGetCredentialHandle and passes all three
 * to a static method of that controller class, returning the result. An argument of another type
 * makes the cast throw.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import kotlin.jvm.functions.Function1;

public final class PendingHandleCallback implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final CredentialProviderGetDigitalCredentialController controller;

    public PendingHandleCallback(CancellationSignal cancellationSignal, CredentialProviderGetDigitalCredentialController controller) {
        this.cancellationSignal = cancellationSignal;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object handle) {
        return CredentialProviderGetDigitalCredentialController.$r8$lambda$42KrmWHVmTbDLoSyLGZlQ0lLk_g(this.cancellationSignal, this.controller, (PendingGetCredentialHandle) handle);
    }
}
