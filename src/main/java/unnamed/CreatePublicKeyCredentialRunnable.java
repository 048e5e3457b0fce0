/*
 * Packages a step of the public-key credential creation flow as a Runnable so it can be posted and
 * run later. The controller and the exception are fixed at construction, and run picks one of
 * three static controller helpers by kind, giving each the same two objects.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CreatePublicKeyCredentialRunnable implements Runnable {
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public CreatePublicKeyCredentialRunnable(final CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, final CreateCredentialException ex, final int n) {
        super();
        // Kinds 0 and 1 select their own helpers; any other value, such as 2, takes the default
        // branch.
        this.kind = n;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = ex;
    }

    @Override
    public final void run() {
        switch(this.kind) {
        case 0:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$hifV1KO6O5d6x10tHqihqNqiriQ(this.controller, this.exception);
            break;
        case 1:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$V34xah0kXeEspVi57vwVreq9Wjw(this.controller, this.exception);
            break;
        default:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$bCd5Jy2AYJhGXNLDNqzJGx__OPo(this.controller, this.exception);
            break;
        }
    }
}
