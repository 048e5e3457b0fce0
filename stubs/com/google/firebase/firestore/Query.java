// Stand-in for Firebase Firestore (not served here): the documents of one collection whose fields
// pass every filter.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    interface Filter {
        boolean matches(Map<String, Object> data);
    }

    final FirebaseFirestore firestore;
    private final String collectionPath;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
    }

    String getCollectionPath() {
        return collectionPath;
    }

    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.matches(data)) {
                return false;
            }
        }
        return true;
    }

    private Query where(Filter filter) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(firestore, collectionPath, more);
    }

    public Query whereEqualTo(String field, Object value) {
        Object wanted = FirebaseFirestore.normalize(value);
        // Numbers match only with the same boxed type, so a stored 1L does not equal 1.0 here,
        // while Firestore treats them as equal.
        return where(data -> data.containsKey(field) && Objects.equals(data.get(field), wanted));
    }

    public Query whereIn(String field, List<?> values) {
        Object wanted = FirebaseFirestore.normalize(values);
        // An empty list simply matches nothing here, while Firestore rejects it.
        return where(data -> data.containsKey(field) && ((List<?>) wanted).contains(data.get(field)));
    }

    public Query whereArrayContains(String field, Object value) {
        Object wanted = FirebaseFirestore.normalize(value);
        return where(data -> data.get(field) instanceof List && ((List<?>) data.get(field)).contains(wanted));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.run(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }
}
