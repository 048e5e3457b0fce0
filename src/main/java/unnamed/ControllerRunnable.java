/*
 * Wraps a password credential controller in a Runnable so one of two controller callbacks can be
 * posted or executed later; id 0 picks the first, every other id the second.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class ControllerRunnable implements Runnable {
    /**
     * Passed unchanged to whichever callback runs; the runnable holds no other state besides the
     * id.
     */
    public final CreatePasswordCredentialController controller;
    public final int classId;

    public ControllerRunnable(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.classId = i;
        this.controller = createPasswordCredentialController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        CreatePasswordCredentialController createPasswordCredentialController = this.controller;
        switch (i) {
            case 0:
                CreatePasswordCredentialController.$r8$lambda$YR__lKTBH2zm3HC5e7AY2lh5Xr0(createPasswordCredentialController);
                return;
            default:
                CreatePasswordCredentialController.$r8$lambda$naIOWdCKAquvY5mpM041Fb8tbi4(createPasswordCredentialController);
                return;
        }
    }
}
