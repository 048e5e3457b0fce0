/*
 * Packages a call on a FirebaseInstallations instance as a Runnable so it can run later, carrying
 * one boolean flag that is passed through unchanged.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final FirebaseInstallations installations;
    public final boolean flag;
    public final int type;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean flag, int type) {
        this.type = type;
        this.installations = firebaseInstallations;
        this.flag = flag;
    }

    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        FirebaseInstallations firebaseInstallations = this.installations;
        // Selector 0 runs FirebaseInstallations.c and any other value runs b, both with the same
        // instance and flag.
        switch (type) {
            case 0:
                FirebaseInstallations.c(firebaseInstallations, flag);
                return;
            default:
                FirebaseInstallations.b(firebaseInstallations, flag);
                return;
        }
    }
}
