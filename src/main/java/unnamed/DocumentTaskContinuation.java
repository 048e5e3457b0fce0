/*
 * Continues a Firestore task by passing the completed task and a stored DocumentReference to one
 * of two static methods, and returns that method's result as the continuation's value.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public final class DocumentTaskContinuation implements Continuation {

    // Chooses which continuation body runs.
    public final int selector;
    public final DocumentReference reference;

    public DocumentTaskContinuation(DocumentReference ref, int selector) {
        this.selector = selector;
        this.reference = ref;
    }

    @Override
    public final Object then(Task task) {
        // Selector 0 calls the CollectionReference method; every other value calls the
        // DocumentReference one.
        return switch (selector) {
            case 0 ->
                    CollectionReference.g(reference, task);
            default ->
                    DocumentReference.b(reference, task);
        };
    }
}
