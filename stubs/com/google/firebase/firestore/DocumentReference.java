// Stand-in for Firebase Firestore (not served here): one document, by path; its reads, writes and listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String parentPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String parentPath, String id) {
        this.firestore = firestore;
        this.parentPath = parentPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getPath() {
        return parentPath + "/" + id;
    }

    String getParentPath() {
        return parentPath;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, getPath() + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    public Task<Void> set(Map<String, ?> data) {
        return write(data, false, false);
    }

    /**
     * Merge here replaces a nested map whole, while Firestore's merge goes into nested maps and
     * keeps their other fields.
     */
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        return write(data, options.merge, false);
    }

    /** Fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, ?> data) {
        return write(data, true, true);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fields(field, value, moreFieldsAndValues));
    }

    /**
     * A dotted name such as "a.b" becomes one literal key, not a nested path as in Firestore, and
     * an unpaired last argument is dropped where Firestore throws.
     */
    static Map<String, Object> fields(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return data;
    }

    public Task<Void> delete() {
        firestore.delete(this);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }

    private Task<Void> write(Map<String, ?> data, boolean merge, boolean mustExist) {
        try {
            firestore.write(this, data, merge, mustExist);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
