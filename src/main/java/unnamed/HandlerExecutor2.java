/*
 * An Executor that posts each runnable to a media HandlerWrapper, so the task runs on that
 * handler's thread instead of the caller's.
 */
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

// Executes runnables by posting them to the wrapped handler.
public final class HandlerExecutor2 implements Executor
{
    public final int kind;
    public final HandlerWrapper handler;
    
    public HandlerExecutor2(final HandlerWrapper handler, final int kind) {
        this.kind = kind;
        this.handler = handler;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        this.handler.post(runnable);
    }
}
