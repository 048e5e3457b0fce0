/*
 * Guava Supplier over a LocalStore that returns its index manager for kind 0 or its local
 * documents view otherwise. Each get asks the store again, so the result reflects the store at
 * that moment, not at construction.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.firebase.firestore.local.LocalStore;

public final class LocalStoreSupplier implements Supplier {
    public final int kind;
    public final LocalStore store;

    public LocalStoreSupplier(LocalStore localStore, int i) {
        this.kind = i;
        this.store = localStore;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.store.getIndexManagerForCurrentUser();
            default:
                return this.store.getLocalDocumentsForCurrentUser();
        }
    }
}
