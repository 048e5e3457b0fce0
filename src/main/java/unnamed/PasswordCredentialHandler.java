/*
 * Binds a cancellation signal and a password-credential controller into a one-argument Kotlin
 * function. Given a CreateCredentialHandle, it passes all three to a static method on
 * CreatePasswordCredentialController and returns that method's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.google.android.gms.identitycredentials.CreateCredentialHandle;

import kotlin.jvm.functions.Function1;

public final class PasswordCredentialHandler implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final CreatePasswordCredentialController controller;

    public PasswordCredentialHandler(CancellationSignal cancellationSignal, CreatePasswordCredentialController createPasswordCredentialController) {
        this.cancellationSignal = cancellationSignal;
        this.controller = createPasswordCredentialController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a CreateCredentialHandle; any other type fails the cast before the
        // controller is reached.
        return CreatePasswordCredentialController.$r8$lambda$yqDM2zFGm2G5TJdyP0MtKfsCGlQ(this.cancellationSignal, this.controller, (CreateCredentialHandle) obj);
    }
}
