// Stand-in for Firebase Firestore (not served here; Google's server can't be had): one in-memory
// database shared by every user of the app within one process run. Documents live under
// collection paths; writes apply at once, and snapshot listeners hear each change on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseFirestore {

    /**
     * One process-wide map held only in memory: nothing goes to disk or to a server, so all
     * documents vanish when the process ends, unlike Firestore's persistent cache and backend.
     */
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs the function while the store is held, so no other write comes between its reads and its updates. */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        // The function runs once, on the caller's thread, under the store lock, and the task is
        // finished on return; Firestore runs it off the main thread, retries it on contention and
        // fails the task on any exception, whereas a RuntimeException here escapes the call.
        try {
            Transaction transaction = new Transaction(this);
            TResult result = function.apply(transaction);
            transaction.updates.apply();
            return Tasks.forResult(result);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    // ------- The store, used by the references -------

    synchronized String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    synchronized DocumentSnapshot read(DocumentReference reference) {
        return new DocumentSnapshot(reference, copy(documents.get(reference.getPath())));
    }

    synchronized QuerySnapshot run(Query query) {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            DocumentReference reference = documentAt(entry.getKey());
            if (reference.getParentPath().equals(query.getCollectionPath()) && query.matches(entry.getValue())) {
                found.add(new DocumentSnapshot(reference, copy(entry.getValue())));
            }
        }
        found.sort((a, b) -> a.getId().compareTo(b.getId()));
        return new QuerySnapshot(found);
    }

    /**
     * Sets (or, with merge, merges) the fields, resolving each FieldValue against the stored value.
     * An update (mustExist) of a missing document fails with NOT_FOUND.
     */
    synchronized void write(DocumentReference reference, Map<String, ?> data, boolean merge, boolean mustExist)
            throws FirebaseFirestoreException {
        Map<String, Object> before = documents.get(reference.getPath());
        if (mustExist && before == null) {
            throw new FirebaseFirestoreException("No document to update: " + reference.getPath(),
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Map<String, Object> after = merge && before != null ? new HashMap<>(before) : new HashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            // FieldValue.delete() in a plain set without merge just leaves the field out here,
            // while Firestore rejects such a write with IllegalArgumentException.
            if (value instanceof FieldValue) {
                value = ((FieldValue) value).applyTo(after.get(entry.getKey()));
                if (value == FieldValue.REMOVED) {
                    after.remove(entry.getKey());
                    continue;
                }
            }
            after.put(entry.getKey(), normalize(value));
        }
        documents.put(reference.getPath(), after);
        changed(reference, before, after);
    }

    /** Updates all the documents, or none when one of them does not exist (NOT_FOUND). */
    synchronized void update(List<DocumentReference> references, List<Map<String, ?>> updates)
            throws FirebaseFirestoreException {
        for (DocumentReference reference : references) {
            if (!documents.containsKey(reference.getPath())) {
                throw new FirebaseFirestoreException("No document to update: " + reference.getPath(),
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (int i = 0; i < references.size(); i++) {
            write(references.get(i), updates.get(i), true, true);
        }
    }

    synchronized void delete(DocumentReference reference) {
        Map<String, Object> before = documents.remove(reference.getPath());
        if (before != null) {
            changed(reference, before, null);
        }
    }

    private DocumentReference documentAt(String path) {
        int slash = path.lastIndexOf('/');
        return new DocumentReference(this, path.substring(0, slash), path.substring(slash + 1));
    }

    // ------- Snapshot listeners -------

    synchronized ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(reference, null, listener);
        registrations.add(registration);
        deliver(registration);
        return registration;
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(null, query, listener);
        registrations.add(registration);
        deliver(registration);
        return registration;
    }

    private void changed(DocumentReference reference, Map<String, Object> before, Map<String, Object> after) {
        for (Registration registration : registrations) {
            if (registration.document != null) {
                if (registration.document.getPath().equals(reference.getPath())) {
                    deliver(registration);
                }
            } else if (registration.query.getCollectionPath().equals(reference.getParentPath())
                    && ((before != null && registration.query.matches(before))
                    || (after != null && registration.query.matches(after)))) {
                deliver(registration);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Registration registration) {
        final Object snapshot = registration.document != null ? read(registration.document) : run(registration.query);
        final EventListener listener = registration.listener;
        mainHandler.post(() -> {
            if (registration.active) {
                listener.onEvent(snapshot, null);
            }
        });
    }

    private class Registration implements ListenerRegistration {
        final DocumentReference document;
        final Query query;
        final EventListener<?> listener;
        volatile boolean active = true;

        Registration(DocumentReference document, Query query, EventListener<?> listener) {
            this.document = document;
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }

    // ------- Values -------

    /** Stored as Firestore stores them: whole numbers as Long, decimals as Double, copies of maps and lists. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Dates stay Date here, while Firestore stores them as Timestamp, so get on such a field
        // gives a Timestamp there but a Date in this stub.
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> data) {
        return data == null ? null : (Map<String, Object>) normalize(data);
    }
}
