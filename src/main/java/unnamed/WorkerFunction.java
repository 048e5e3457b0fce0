/*
 * Defers a call on a bound Worker until invoke, choosing between two static Worker helpers by kind
 * and returning the helper's result.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerFunction implements Function0 {
    // Selects which worker callback is invoked.
    public final int kind;
    public final Worker worker;

    public WorkerFunction(Worker worker, int i) {
        this.kind = i;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls c, and any other value calls b.
        switch (this.kind) {
            case 0:
                return Worker.c(this.worker);
            default:
                return Worker.b(this.worker);
        }
    }
}
