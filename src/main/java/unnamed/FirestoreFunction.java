/*
 * Exposes two static FirebaseFirestore calls as a Firestore Function bound to one instance. Kind 0
 * treats the input as an AsyncQueue and calls d, and every other kind treats it as an Executor and
 * calls k, returning that call's result.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Function;

import java.util.concurrent.Executor;

public final class FirestoreFunction implements Function {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final FirebaseFirestore firestore;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return FirebaseFirestore.d(this.firestore, (AsyncQueue) obj);
            default:
                return FirebaseFirestore.k(this.firestore, (Executor) obj);
        }
    }

    public FirestoreFunction(FirebaseFirestore firebaseFirestore, int i) {
        this.kind = i;
        this.firestore = firebaseFirestore;
    }
}
