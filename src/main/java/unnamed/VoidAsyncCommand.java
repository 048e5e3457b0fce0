/*
 * Each run returns Futures.immediateVoidFuture, a future already done with a null value, so
 * anything chained on it goes ahead without waiting.
 */
package unnamed;

import androidx.media3.session.ConnectedControllersManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Async command that completes immediately.
 */
public final class VoidAsyncCommand implements ConnectedControllersManager.AsyncCommand {
    @Override
    public final ListenableFuture run() {
        return Futures.immediateVoidFuture();
    }
}
