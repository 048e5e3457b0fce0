/*
 * Bundles a cancellation flag, a future completer and a block so a work helper can run them later
 * as a Runnable. Type 0 goes to ListenableFutureKt and any other value to WorkerKt, and each
 * receives the three in the same order.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class FutureCompletionRunnable implements Runnable {
    public final int type;
    /**
     * Held by reference, so if the flag is set elsewhere after construction, the helper sees that
     * value when run executes.
     */
    public final AtomicBoolean cancelled;
    public final CallbackToFutureAdapter.Completer completer;
    public final Function0 block;

    public FutureCompletionRunnable(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Function0 block, int type) {
        this.type = type;
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ListenableFutureKt.a(this.cancelled, this.completer, this.block);
                return;
            default:
                WorkerKt.a(this.cancelled, this.completer, this.block);
                return;
        }
    }
}
