/*
 * A no-argument function that runs one of two static helpers of CreatePasswordCredentialController
 * on the stored controller and returns the helper's result; kind 0 chooses the first helper and
 * any other value the second.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import kotlin.jvm.functions.Function0;

// Runs one of the controller's deferred callbacks, selected by kind.
public final class CreatePasswordInvoker implements Function0
{
    public final int kind;
    public final CreatePasswordCredentialController controller;
    
    /**
     * Nothing runs at construction; the controller is only touched when invoke is called.
     */
    public CreatePasswordInvoker(final CreatePasswordCredentialController controller, final int kind) {
        this.kind = kind;
        this.controller = controller;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return CreatePasswordCredentialController.$r8$lambda$0jRwbJBqQnMvA0jbhiCLiy9nLpI(this.controller);
            }
            default: {
                return CreatePasswordCredentialController.$r8$lambda$RYYU7unT04J82y_G6JL9ut_wHGE(this.controller);
            }
        }
    }
}
