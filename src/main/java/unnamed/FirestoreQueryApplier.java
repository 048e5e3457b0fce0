/*
 * A function applied to a FirestoreClient that starts a snapshot listen for either a document or a
 * query. It uses the listen options, the async listener and the activity captured at construction,
 * and returns what the Firestore helper returns. The stored query object has a different type per
 * branch: a core Query for kind 0 and the public Query for any other kind.
 */
package unnamed;

import android.app.Activity;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.util.Function;

// Registers a snapshot listener on the client, for a document (kind 0) or a query.
public final class FirestoreQueryApplier implements Function
{
    public final int kind;
    /**
     * Must be a core Query when kind is 0 and a com.google.firebase.firestore.Query otherwise, or
     * apply throws ClassCastException.
     */
    public final Object query;
    public final EventManager.ListenOptions listenOptions;
    public final AsyncEventListener listener;
    public final Activity activity;
    
    public FirestoreQueryApplier(final Object query, final EventManager.ListenOptions listenOptions, final AsyncEventListener listener, final Activity activity, final int kind) {
        this.kind = kind;
        this.query = query;
        this.listenOptions = listenOptions;
        this.listener = listener;
        this.activity = activity;
    }
    
    /**
     * The client is supplied at call time, while everything else is fixed when the object is
     * built.
     */
    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return com.google.firebase.firestore.Query.a((com.google.firebase.firestore.Query)this.query, this.listenOptions, this.listener, this.activity, (FirestoreClient)o);
            }
            case 0: {
                return DocumentReference.c((Query)this.query, this.listenOptions, this.listener, this.activity, (FirestoreClient)o);
            }
        }
    }
}
