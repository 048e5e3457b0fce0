/*
 * Carries a stored long into one of two callbacks as a Runnable: kind 0 passes it with the
 * dispatcher to AudioRendererEventListener.EventDispatcher.f, and any other kind passes it with
 * the source to PreloadMediaSource.e.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class TimedDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Captured when the runnable is built, so run passes this value rather than the time at which
     * it executes.
     */
    public final long time;

    public TimedDispatchRunnable(Object obj, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.time = j;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) target, this.time);
                return;
            default:
                PreloadMediaSource.e((PreloadMediaSource) target, this.time);
                return;
        }
    }
}
