/*
 * Continuation that attaches a cancellation token to a task step: when then runs, the stored
 * token, the finished task and either a nested Continuation or a TaskCompletionSource go to one of
 * three static Task methods, and their result is returned.
 */
package unnamed;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

public final class TaskContinuation implements Continuation {
    public final int caseIndex;
    /**
     * Typed as Object because cases 0 and 1 store a Continuation while the default case stores a
     * TaskCompletionSource; the index must agree with what was stored.
     */
    public final Object continuation;
    public final CancellationToken cancellationToken;

    public TaskContinuation(CancellationToken cancellationToken, Object continuation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cancellationToken = cancellationToken;
        this.continuation = continuation;
    }

    @Override
    public final Object then(Task task) {
        switch (this.caseIndex) {
            case 0:
                Continuation continuation = (Continuation) this.continuation;
                return Task.c(this.cancellationToken, continuation, task);
            case 1:
                Continuation continuation2 = (Continuation) this.continuation;
                return Task.a(this.cancellationToken, continuation2, task);
            default:
                TaskCompletionSource completion = (TaskCompletionSource) this.continuation;
                return Task.Companion.e(this.cancellationToken, completion, task);
        }
    }
}
