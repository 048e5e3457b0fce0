/*
 * Packages a Firestore client and a query listener so one of two client routines can run later on
 * an executor. The choice is fixed by the integer given at construction.
 */
package unnamed;

import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.QueryListener;

public final class FirestoreQueryTask implements Runnable {
    public final int kind;
    public final FirestoreClient client;
    public final QueryListener listener;

    public FirestoreQueryTask(FirestoreClient firestoreClient, QueryListener queryListener, int kind) {
        this.kind = kind;
        this.client = firestoreClient;
        this.listener = queryListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        QueryListener queryListener = this.listener;
        FirestoreClient firestoreClient = this.client;
        // Only 0 selects the first routine; any other value selects the second, and both receive
        // the client and the listener in the same order.
        switch (kind) {
            case 0:
                FirestoreClient.n(firestoreClient, queryListener);
                return;
            default:
                FirestoreClient.r(firestoreClient, queryListener);
                return;
        }
    }
}
