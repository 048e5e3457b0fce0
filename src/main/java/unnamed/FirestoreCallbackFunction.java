/*
 * Holds an owner and two extra objects for one of two Firestore callbacks, which are applied later
 * to a client object. With kind 0, owner is a FirebaseFirestore, the other two are an Executor and
 * a Transaction.Function, and apply runs FirebaseFirestore.f on a core Transaction. With any other
 * kind, owner is a RealtimePipeline with listen options and an AsyncEventListener, and apply
 * passes a FirestoreClient to RealtimePipeline.b.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Function;

import java.util.concurrent.Executor;

public final class FirestoreCallbackFunction implements Function {

    public final int kind;
    public final Object owner;
    /**
     * Holds an Executor only when kind is 0; on the other path it holds
     * RealtimePipeline.ListenOptions.
     */
    public final Object executor;
    public final Object callback;

    public FirestoreCallbackFunction(Object owner, int kind, Object executor, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object client) {
        switch (kind) {
            case 0:
                FirebaseFirestore firestore = (FirebaseFirestore) owner;
                Executor executor = (Executor) this.executor;
                Transaction.Function callback = (Transaction.Function) this.callback;
                return FirebaseFirestore.f(firestore, executor, callback,
                        (com.google.firebase.firestore.core.Transaction) client);
            default:
                RealtimePipeline realtimePipeline = (RealtimePipeline) owner;
                RealtimePipeline.ListenOptions otherOptions = (RealtimePipeline.ListenOptions) this.executor;
                AsyncEventListener listener = (AsyncEventListener) this.callback;
                return RealtimePipeline.b(realtimePipeline,
                        otherOptions, listener, (FirestoreClient) client);
        }
    }
}
