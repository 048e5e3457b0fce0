// Stand-in for Firebase Firestore (not served here): a transaction's reads and updates. The store is
// held while the function runs, and its updates are written together when it returns.
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final WriteBatch updates;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
        this.updates = new WriteBatch(firestore);
    }

    public DocumentSnapshot get(DocumentReference reference) {
        return firestore.read(reference);
    }

    public Transaction update(DocumentReference reference, Map<String, Object> data) {
        updates.update(reference, data);
        return this;
    }
}
