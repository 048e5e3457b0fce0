/*
 * Runnable that, when run, passes a stored CreatePublicKeyCredentialController to one of two of
 * that controller's static methods, chosen by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class ControllerRunnable2 implements Runnable {

    public final int kind;
    public final CreatePublicKeyCredentialController controller;

    @Override
    public final void run() {
        // Kind 0 runs the first method and any non-zero kind runs the second. Nothing is returned
        // or caught here, so exceptions propagate to whatever runs the task.
        switch (this.kind) {
            case 0:
                CreatePublicKeyCredentialController.$r8$lambda$RI_yp9D8O45MTQNTh9uwcvGFNWk(this.controller);
                break;
            default:
                CreatePublicKeyCredentialController.$r8$lambda$6BTjUpmKVr3y_fTTYfRsim6m_5w(this.controller);
                break;
        }
    }

    public ControllerRunnable2(CreatePublicKeyCredentialController createPublicKeyCredentialController, int i) {
        this.kind = i;
        this.controller = createPublicKeyCredentialController;
    }
}
