/*
 * Adapts two static task-chaining helpers to a bolts Continuation. The completion source,
 * follow-up continuation, executor and cancellation token are captured at construction. then
 * passes them, together with the finished task, to Task.d for kind 0 or to Task.b for any other
 * kind, and returns that helper's result.
 */
package unnamed;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Continues a task with the given continuation on an executor, honouring a cancellation token,
 * in one of two ways selected by kind.
 */
public final class TaskContinuation2 implements Continuation {
    public final int  kind;
    public final TaskCompletionSource taskCompletionSource;
    public final Continuation continuation;
    public final Executor executor;
    public final CancellationToken cancellationToken;

    public TaskContinuation2(TaskCompletionSource taskCompletionSource, Continuation continuation, Executor executor, CancellationToken cancellationToken, int i) {
        this.kind = i;
        this.taskCompletionSource = taskCompletionSource;
        this.continuation = continuation;
        this.executor = executor;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final Object then(Task task) {
        int i = this.kind;
        CancellationToken cancellationToken = this.cancellationToken;
        Executor executor = this.executor;
        Continuation continuation = this.continuation;
        // All four captured values and the incoming task go to the helper in the same order for
        // both kinds. Only the helper differs, so changing the kind changes the behaviour but not
        // the inputs.
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        switch (i) {
            case 0:
                return Task.d(taskCompletionSource, continuation, executor, cancellationToken, task);
            default:
                return Task.b(taskCompletionSource, continuation, executor, cancellationToken, task);
        }
    }
}
