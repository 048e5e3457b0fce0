/*
 * A Runnable that pairs an audio renderer event dispatcher with an exception so the report can be
 * posted and run later. Kind 0 calls EventDispatcher.h, and any other kind calls EventDispatcher.l
 * with the same two values.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class EventDispatcherRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.h(this.dispatcher, this.exception);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.l(this.dispatcher, this.exception);
                return;
        }
    }

    public EventDispatcherRunnable(AudioRendererEventListener.EventDispatcher dispatcher, Exception exception, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.exception = exception;
    }
}
