/*
 * Captures a digital-credential creation controller and the exception from a failed request, so
 * both can be handed to code that runs a Runnable later. The variant picks which of two static
 * controller handlers receives the pair when run is called.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CredentialErrorRunnable implements Runnable {
    public final int variant;
    public final CreateDigitalCredentialController controller;
    public final CreateCredentialException exception;

    public CredentialErrorRunnable(CreateDigitalCredentialController createDigitalCredentialController, CreateCredentialException createCredentialException, int i) {
        this.variant = i;
        this.controller = createDigitalCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 has its own branch. Variant 1 and any other value run the second handler, always
        // with the controller first and the exception second.
        switch (this.variant) {
            case 0:
                CreateDigitalCredentialController.$r8$lambda$PPWmakEiZE_x4OzgSZmQ1EKEEZU(this.controller, this.exception);
                return;
            default:
                CreateDigitalCredentialController.$r8$lambda$YavMLMsRzQU8BMmQVnW8gKLEu38(this.controller, this.exception);
                return;
        }
    }
}
