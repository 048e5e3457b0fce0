/*
 * Bundles the cancellation signal, controller, executor and result callback of a public key
 * credential creation into a Function1, so that when a CreateCredentialHandle arrives all five
 * values reach the controller's static handler in one call.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.google.android.gms.identitycredentials.CreateCredentialHandle;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class PublicKeyCredentialHandler implements Function1 {
    public final Executor executor;
    public final CancellationSignal cancellationSignal;
    public final CredentialManagerCallback callback;
    public final CreatePublicKeyCredentialController controller;

    /**
     * Constructor order is signal, controller, executor, callback, which differs from the field
     * declaration order; invoke passes them in constructor order, with the handle last.
     */
    public PublicKeyCredentialHandler(CancellationSignal cancellationSignal, CreatePublicKeyCredentialController controller, Executor executor, CredentialManagerCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.controller = controller;
        this.executor = executor;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CredentialManagerCallback credentialManagerCallback = this.callback;
        CreateCredentialHandle createCredentialHandle = (CreateCredentialHandle) obj;
        return CreatePublicKeyCredentialController.$r8$lambda$qGhktyn4yrwbaYVeRIYX3YUyRnU(this.cancellationSignal, this.controller, this.executor, credentialManagerCallback, createCredentialHandle);
    }
}
