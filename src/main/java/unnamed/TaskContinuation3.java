/*
 * Acts as a continuation for a bolts Task. It gives one of two companion helpers a stored
 * AtomicBoolean, a completion source and the finished task, and returns that helper's result.
 * Because the flag and source are held by reference, continuations built with the same pair share
 * them.
 */
package unnamed;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskContinuation3 implements Continuation {
    // Selects which delegate then() calls.
    public final int kind;
    public final AtomicBoolean flag;
    public final TaskCompletionSource source;

    public TaskContinuation3(AtomicBoolean atomicBoolean, TaskCompletionSource taskCompletionSource, int kind) {
        this.kind = kind;
        this.flag = atomicBoolean;
        this.source = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = this.source;
        AtomicBoolean atomicBoolean = this.flag;
        switch (this.kind) {
            case 0:
                return Task.Companion.h(atomicBoolean, taskCompletionSource, task);
            default:
                return Task.Companion.c(atomicBoolean, taskCompletionSource, task);
        }
    }
}
