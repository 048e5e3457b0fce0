/*
 * Runnable that bundles a cancellation token, completion source, continuation and task, and when
 * run passes all four, in that order, to one of two Task.Companion statics picked by kind. It does
 * the work on whatever executor runs it.
 */
package unnamed;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

public final class TaskContinuationRunnable implements Runnable{
    public final CancellationToken token;
    public final TaskCompletionSource source;
    public final Continuation continuation;
    public final Task task;
    /**
     * 0 selects Task.Companion.d; any other value selects g.
     */
    public final int kind;

    public TaskContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource taskCompletionSource, Continuation continuation, Task task, int i) {
        this.kind = i;
        this.token = cancellationToken;
        this.source = taskCompletionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Task.Companion.d(this.token, this.source, this.continuation, this.task);
                return;
            default:
                Task.Companion.g(this.token, this.source, this.continuation, this.task);
                return;
        }
    }
}
