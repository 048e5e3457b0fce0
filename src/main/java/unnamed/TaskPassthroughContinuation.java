/*
 * Stateless bolts Continuation that hands each completed Task to Task.e and returns whatever that
 * produces.
 */
package unnamed;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class TaskPassthroughContinuation implements Continuation {
    @Override // com.facebook.bolts.Continuation
    public final Object then(Task task) {
        return Task.e(task);
    }
}
