/*
 * Defers delivery of a CreateCredentialException for a password credential controller into a
 * Runnable, so it can run on whatever thread or executor it is posted to. run hands the controller
 * and the exception to one of two static controller methods, chosen by id.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordErrorRunnable implements Runnable {
    public final int id;
    public final CreatePasswordCredentialController controller;
    public final CreateCredentialException createCredentialException;

    public CreatePasswordErrorRunnable(CreatePasswordCredentialController createPasswordCredentialController, CreateCredentialException exception, int i) {
        this.id = i;
        this.controller = createPasswordCredentialController;
        this.createCredentialException = exception;
    }

    @Override
    public final void run() {
        // Id 0 takes the first controller method and any other id takes the second, so ids other
        // than 0 and 1 act like 1.
        switch (this.id) {
            case 0:
                CreatePasswordCredentialController.$r8$lambda$7hGjwWXCeLAYqMWxDzFfoJv_6w4(this.controller, this.createCredentialException);
                return;
            default:
                CreatePasswordCredentialController.$r8$lambda$eaMWeJGgmTAdp_rnPfcm8sJpXI8(this.controller, this.createCredentialException);
                return;
        }
    }
}
