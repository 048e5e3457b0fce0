/*
 * Carries a renderer event dispatcher, a label string and two long values so the dispatch can run
 * later as a Runnable. Type 0 treats the dispatcher as the audio one and any other value as the
 * video one.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class EventDispatchRunnable implements Runnable {
    public final int type;
    public final Object dispatcher;
    public final String label;
    public final long first;
    public final long second;

    /**
     * The argument order here differs from the order run uses, which passes label, first, second;
     * if a caller swaps the two longs at construction, they stay swapped with no error.
     */
    public EventDispatchRunnable(long first, String label, int type, long second, Object dispatcher) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.label = label;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) this.dispatcher, this.label, this.first, this.second);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.dispatcher, this.label, this.first, this.second);
                return;
        }
    }
}
