/*
 * Binds a cancellation signal and a public key credential creation controller into a one-argument
 * Kotlin function whose argument must be a PendingIntent. When invoked, it hands the signal, the
 * controller and that intent to a static method on the controller class and returns that method's
 * result.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function1;

public final class PublicKeyIntentHandler implements Function1 {

    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CancellationSignal signal;

    public PublicKeyIntentHandler(CancellationSignal cancellationSignal, CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController) {
        this.signal = cancellationSignal;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
    }

    @Override
    public final Object invoke(Object obj) {
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        CancellationSignal cancellationSignal = this.signal;
        // A non-PendingIntent argument throws ClassCastException, while null passes the cast and
        // reaches the static method.
        return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$xh5VtBVOIlmQ20dRuDYGIUKJzjc(cancellationSignal, credentialProviderCreatePublicKeyCredentialController, (PendingIntent) obj);
    }
}
