/*
 * Wraps delivery of a CreateCredentialException from the create-password controller in a Runnable,
 * so it can be posted for later execution. The int passed last to the constructor picks one of two
 * static controller handlers: 0 picks the first and any other value picks the second.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

public final class CreatePasswordErrorRunnable2 implements Runnable {

    public final int action;
    public final CredentialProviderCreatePasswordController controller;
    public final CreateCredentialException exception;

    /**
     * invokerRef is stored as the controller, luckyIter as the exception and ruleSummary as the
     * action selector.
     */
    public CreatePasswordErrorRunnable2(CredentialProviderCreatePasswordController invokerRef, CreateCredentialException luckyIter, int ruleSummary) {
        this.action = ruleSummary;
        this.controller = invokerRef;
        this.exception = luckyIter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CredentialProviderCreatePasswordController.$r8$lambda$F4yvEbzzLNxHmolTubPunqP988U(controller, exception);
                return;
            default:
                CredentialProviderCreatePasswordController.$r8$lambda$rsryYGHbfBdkL822r4J2ES3qDUs(controller, exception);
                return;
        }
    }

}
