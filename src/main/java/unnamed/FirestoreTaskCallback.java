/*
 * Wraps one TaskCompletionSource so it can be attached to a Task as a continuation, a success
 * listener or a failure listener. No mode is kept, so which method runs depends only on how the
 * instance is attached.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;

import java.util.Map;

public final class FirestoreTaskCallback implements Continuation, OnSuccessListener, OnFailureListener {
    public final TaskCompletionSource source;

    public FirestoreTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    public void onFailure(Exception exc) {
        FirestoreClient.f(this.source, exc);
    }

    /**
     * The result is cast to Map before FirestoreClient.c receives it, so this listener suits only
     * tasks that produce a Map.
     */
    public void onSuccess(Object obj) {
        FirestoreClient.c(this.source, (Map) obj);
    }

    /**
     * Whatever AsyncQueue.g returns for the source and the finished task becomes the
     * continuation's result.
     */
    public Object then(Task task) {
        return AsyncQueue.g(this.source, task);
    }
}
