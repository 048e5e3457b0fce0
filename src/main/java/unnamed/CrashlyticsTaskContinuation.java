/*
 * Turns a Callable into a Play services Task continuation so it can be chained after an earlier
 * task. When that task completes, then passes the stored callable and the task to one of four
 * static CrashlyticsWorker methods chosen by kind. It returns that method's result as the
 * continuation's result. Kind 3 and any unlisted value take the default branch.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.Callable;

// Task continuation running a Callable through CrashlyticsWorker
public final class CrashlyticsTaskContinuation implements Continuation {
    public final int kind;
    public final Callable callable;

    public CrashlyticsTaskContinuation(final Callable callable, final int kind) {
        this.kind = kind;
        this.callable = callable;
    }

    public final Object then(final Task task) {
        switch (this.kind) {
            case 0: {
                return CrashlyticsWorker.b(this.callable, task);
            }
            case 1: {
                return CrashlyticsWorker.g(this.callable, task);
            }
            case 2: {
                return CrashlyticsWorker.a(this.callable, task);
            }
            default: {
                return CrashlyticsWorker.f(this.callable, task);
            }
        }
    }
}
