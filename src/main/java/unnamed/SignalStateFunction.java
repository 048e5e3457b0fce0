/*
 * Receives a SignalCredentialStateResponse as a Kotlin function. It forwards the response, with
 * the executor, controller and CredentialManagerCallback captured at construction, to a static
 * helper on SignalCredentialStateController and returns the helper's result.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class SignalStateFunction implements Function1 {
    public final /* synthetic */ Executor executor;
    public final /* synthetic */ SignalCredentialStateController controller;
    public final /* synthetic */ CredentialManagerCallback callback;

    public /* synthetic */ SignalStateFunction(Executor executor, SignalCredentialStateController signalCredentialStateController, CredentialManagerCallback credentialManagerCallback) {
        this.executor = executor;
        this.controller = signalCredentialStateController;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object response) {
        return SignalCredentialStateController.$r8$lambda$6KEYjefjbL2D35k9qVaXsXXKNtY(this.executor, this.controller, this.callback, (SignalCredentialStateResponse) response);
    }
}
