/*
 * Runs one of two static helpers on a shared AtomicBoolean: ListenableFutureKt.c when the case
 * index is 0, and WorkerKt.b otherwise.
 */
package unnamed;

import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicBooleanRunnable implements Runnable {
    public final int caseIndex;
    /**
     * The same AtomicBoolean instance is handed over, so whatever the helper writes to it is
     * visible to every other holder of the flag.
     */
    public final AtomicBoolean flag;

    public AtomicBooleanRunnable(AtomicBoolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ListenableFutureKt.c(this.flag);
                return;
            default:
                WorkerKt.b(this.flag);
                return;
        }
    }
}
