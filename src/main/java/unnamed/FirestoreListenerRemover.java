/*
 * Acts as the ListenerRegistration returned for a Firestore listener. It keeps the async listener,
 * the client and the query listener, and remove passes all three to a static helper on
 * DocumentReference, Query or RealtimePipeline, chosen by id.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.QueryListener;

public final class FirestoreListenerRemover implements ListenerRegistration {
    public final int id;
    public final FirestoreClient client;
    public final AsyncEventListener asyncListener;
    public final QueryListener queryListener;

    /**
     * The constructor takes the async listener first and the client second, the reverse of the
     * field declarations. remove's helpers receive them in constructor order.
     */
    public FirestoreListenerRemover(AsyncEventListener asyncEventListener, FirestoreClient firestoreClient, QueryListener queryListener, int i) {
        this.id = i;
        this.asyncListener = asyncEventListener;
        this.client = firestoreClient;
        this.queryListener = queryListener;
    }

    @Override
    public final void remove() {
        // Id 0 goes to DocumentReference, 1 to Query, and any other id to RealtimePipeline.
        switch (this.id) {
            case 0:
                DocumentReference.a(this.asyncListener, this.client, this.queryListener);
                return;
            case 1:
                Query.f(this.asyncListener, this.client, this.queryListener);
                return;
            default:
                RealtimePipeline.d(this.asyncListener, this.client, this.queryListener);
                return;
        }
    }
}
