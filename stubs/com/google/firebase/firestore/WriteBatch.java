// Stand-in for Firebase Firestore (not served here): updates of several documents that are written
// together or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<DocumentReference> references = new ArrayList<>();
    private final List<Map<String, ?>> updates = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch update(DocumentReference reference, String field, Object value, Object... moreFieldsAndValues) {
        return update(reference, DocumentReference.fields(field, value, moreFieldsAndValues));
    }

    WriteBatch update(DocumentReference reference, Map<String, ?> data) {
        references.add(reference);
        updates.add(data);
        return this;
    }

    /** Fails with NOT_FOUND, writing nothing, when an updated document does not exist. */
    public Task<Void> commit() {
        try {
            apply();
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    void apply() throws FirebaseFirestoreException {
        firestore.update(references, updates);
    }
}
