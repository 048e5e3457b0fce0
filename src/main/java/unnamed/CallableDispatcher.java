/*
 * Callable that defers one of three calls until call runs: a transaction function on
 * FirebaseFirestore, a transaction on FirestoreClient, or a Processor call with a list and a
 * string. The three Object fields are untyped because their meaning changes with kind, and call
 * casts them to match.
 */
package unnamed;

import androidx.work.impl.Processor;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.TransactionOptions;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Function;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Argument order: the first parameter becomes first, the int is kind, and the last two become
     * second and third.
     */
    public CallableDispatcher(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return FirebaseFirestore.j((FirebaseFirestore) this.first, (Transaction.Function) this.second, (com.google.firebase.firestore.core.Transaction) this.third);
            case 1:
                // This branch passes the fields in the order second, third, first. So first must
                // hold the FirestoreClient, second the TransactionOptions and third the Function.
                return FirestoreClient.b((TransactionOptions) this.second, (Function) this.third, (FirestoreClient) this.first);
            default:
                return Processor.a((Processor) this.first, (ArrayList) this.second, (String) this.third);
        }
    }
}
