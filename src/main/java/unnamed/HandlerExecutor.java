/*
 * Executor that runs each task by posting it to the stored Handler, so tasks run on that handler's
 * thread rather than on the caller's.
 */
package unnamed;

public final class HandlerExecutor implements java.util.concurrent.Executor {
    public final int kind;
    public final android.os.Handler handler;

    public HandlerExecutor(int kind, android.os.Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(java.lang.Runnable runnable) {
        int i = this.kind;
        this.handler.post(runnable);
    }
}
