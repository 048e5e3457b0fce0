/*
 * Binds a Firestore client and an event listener into a Runnable so the pair can be handed to an
 * executor. run passes both to one of two static FirestoreClient methods picked by id.
 */
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.core.FirestoreClient;

public final class FirestoreClientTask2 implements Runnable {
    public final int id;
    public final FirestoreClient client;
    public final EventListener listener;

    public FirestoreClientTask2(FirestoreClient firestoreClient, EventListener eventListener, int i) {
        this.id = i;
        this.client = firestoreClient;
        this.listener = eventListener;
    }

    @Override
    public final void run() {
        // Zero selects e, and every other id selects p.
        switch (this.id) {
            case 0:
                FirestoreClient.e(this.client, this.listener);
                return;
            default:
                FirestoreClient.p(this.client, this.listener);
                return;
        }
    }
}
