// Stand-in for Firebase Firestore (not served here): a collection of documents, by path.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>());
    }

    public String getId() {
        String path = getCollectionPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return getCollectionPath();
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(firestore, getCollectionPath(), documentId);
    }

    /** A new document with a generated id. */
    public DocumentReference document() {
        return document(firestore.newId());
    }

    /**
     * Written before this returns, so the task is already done; Firestore's task completes once
     * the server confirms the write.
     */
    public Task<DocumentReference> add(Map<String, ?> data) {
        DocumentReference reference = document();
        try {
            firestore.write(reference, data, false, false);
            return Tasks.forResult(reference);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
