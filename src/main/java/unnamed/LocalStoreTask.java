/*
 * Runs one of three static LocalStore operations on the stored LocalStore as a queueable Runnable.
 * Selectors 0 and 1 pick fixed calls, and every other value runs LocalStore.r.
 */
package unnamed;

import com.google.firebase.firestore.local.LocalStore;

public final class LocalStoreTask implements Runnable {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final LocalStore localStore;

    public LocalStoreTask(LocalStore localStore, int i) {
        this.switching_field = i;
        this.localStore = localStore;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                LocalStore.e(this.localStore);
                return;
            case 1:
                LocalStore.o(this.localStore);
                return;
            default:
                LocalStore.r(this.localStore);
                return;
        }
    }
}
