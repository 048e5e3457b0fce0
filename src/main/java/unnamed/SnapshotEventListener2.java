/*
 * A Firestore EventListener that wraps an outer listener. For each event, it passes its source,
 * the outer listener, the incoming value as a ViewSnapshot and any error to DocumentReference.d in
 * mode 0 or to Query.e otherwise.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.ViewSnapshot;

public final class SnapshotEventListener2 implements EventListener {
    public final EventListener listener;
    public final Object source;
    public final int mode;

    /**
     * The source goes first and must be a DocumentReference for mode 0 or a Query for other modes.
     * An event whose value is a non-null non-ViewSnapshot fails the cast.
     */
    public SnapshotEventListener2(Object obj, EventListener eventListener, int i) {
        this.mode = i;
        this.source = obj;
        this.listener = eventListener;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        switch (this.mode) {
            case 0:
                DocumentReference.d((DocumentReference) this.source, this.listener, (ViewSnapshot) obj, firebaseFirestoreException);
                return;
            default:
                Query.e((Query) this.source, this.listener, (ViewSnapshot) obj, firebaseFirestoreException);
                return;
        }
    }
}
