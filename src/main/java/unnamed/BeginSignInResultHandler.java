/*
 * Function1 that receives a sign-in result and hands it to a static handler on the begin-sign-in
 * controller, together with the stored cancellation signal and controller, then returns whatever
 * that handler returns.
 */
package unnamed;

public final class BeginSignInResultHandler implements kotlin.jvm.functions.Function1 {
    public final android.os.CancellationSignal signal;
    public final androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController controller;

    public BeginSignInResultHandler(android.os.CancellationSignal signal, androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController controller) {
        this.signal = signal;
        this.controller = controller;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object result) {
        androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        return androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController.$r8$lambda$1p_ZE_A12pkutKgK_hdgnOulY6Y(this.signal, credentialProviderBeginSignInController, (com.google.android.gms.auth.api.identity.BeginSignInResult) result);
    }
}
