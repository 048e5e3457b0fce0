/*
 * Receives a PendingIntent and forwards it to a static method on
 * CredentialProviderGetSignInIntentController, returning that method's result. The
 * CancellationSignal and controller captured at construction go along with it. The constructor
 * takes the signal first and the controller second, the same order the static method receives
 * them.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function1;

public final class SignInIntentHandler implements Function1 {
    public final CredentialProviderGetSignInIntentController controller;
    public final CancellationSignal cancellationSignal;

    public SignInIntentHandler(CancellationSignal cancellationSignal, CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController) {
        this.cancellationSignal = cancellationSignal;
        this.controller = credentialProviderGetSignInIntentController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return CredentialProviderGetSignInIntentController.$r8$lambda$P3KINCDT6Fp6ZWli2H0uWtoWuiQ(this.cancellationSignal, this.controller, (PendingIntent) obj);
    }
}
