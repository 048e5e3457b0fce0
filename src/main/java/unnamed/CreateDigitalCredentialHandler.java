/*
 * Adapts a Kotlin one-argument function to a call on CreateDigitalCredentialController: the
 * cancellation signal and controller are captured at construction, and each invoke casts its
 * argument to a CreateCredentialHandle and hands all three to the controller's static helper,
 * returning that helper's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.identitycredentials.CreateCredentialHandle;

import kotlin.jvm.functions.Function1;

public final class CreateDigitalCredentialHandler implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final CreateDigitalCredentialController controller;

    public CreateDigitalCredentialHandler(final CancellationSignal cancellationSignal, final CreateDigitalCredentialController controller) {
        super();
        this.cancellationSignal = cancellationSignal;
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object o) {
        return CreateDigitalCredentialController.$r8$lambda$Bwqwyg21k0eWuqYQUBONOK5eLJk(this.cancellationSignal, this.controller, (CreateCredentialHandle)o);
    }
}
