/*
 * A Firestore function applied to a FirestoreClient that carries two captured objects whose types
 * depend on caseIndex. Index 0 treats them as transaction options and a transaction function and
 * calls FirebaseFirestore.e. Any other value treats them as an async event listener and an
 * Activity and calls FirebaseFirestore.g. The client passed to apply always goes last, and the
 * static method's result is returned.
 */
package unnamed;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.TransactionOptions;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Function;

public final class SwitchFirestoreFunction implements Function {
    // Selects which call is applied to the client.
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public SwitchFirestoreFunction(final Object o, final Object o2, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = o;
        this.second = o2;
    }

    @Override
    public final Object apply(final Object o) {
        final int caseIndex = this.caseIndex;
        final Object second = this.second;
        final Object first = this.first;
        switch (caseIndex) {
            default: {
                // The Activity is cast from the second object, so a non-zero index with a
                // non-Activity object fails only when apply runs.
                return FirebaseFirestore.g((AsyncEventListener)first, (Activity)second, (FirestoreClient)o);
            }
            case 0: {
                // The first object must be TransactionOptions and the second a TransactionFunction
                // for this branch.
                return FirebaseFirestore.e((TransactionOptions)first, (TransactionFunction)second, (FirestoreClient)o);
            }
        }
    }
}
