/*
 * Runnable that passes a captured list to one of two static LocalStore helpers, LocalStore.c for
 * kind 0 and LocalStore.p otherwise, with the same store on every run.
 */
package unnamed;

import com.google.firebase.firestore.local.LocalStore;

import java.util.List;

public final class LocalStoreRunnable implements Runnable {
    public final int kind;
    /**
     * Held by reference, so changes made to the list before run are seen by the helper.
     */
    public final List queries;
    public final LocalStore store;

    public LocalStoreRunnable(LocalStore localStore, List list, int i) {
        this.kind = i;
        this.store = localStore;
        this.queries = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LocalStore.c(this.store, this.queries);
                return;
            default:
                LocalStore.p(this.store, this.queries);
                return;
        }
    }
}
