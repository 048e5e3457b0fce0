/*
 * Runnable carrying a BackgroundThreadStateHandler and a state object, which it passes to one of
 * two of the handler's static methods when run. Kind 0 picks the first method and any other kind
 * picks the second. The state is held as Object and passed on unchanged.
 */
package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class HandlerTask implements Runnable {

    public final int kind;
    public final BackgroundThreadStateHandler handler;
    public final Object state;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BackgroundThreadStateHandler.b(this.handler, this.state);
                break;
            default:
                BackgroundThreadStateHandler.c(this.handler, this.state);
                break;
        }
    }

    public HandlerTask(BackgroundThreadStateHandler backgroundThreadStateHandler, Object obj, int i) {
        this.kind = i;
        this.handler = backgroundThreadStateHandler;
        this.state = obj;
    }
}
