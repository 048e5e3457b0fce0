/*
 * Wraps one of two audio track events for an EventDispatcher as a Runnable, so it can be posted to
 * an executor or handler; the dispatcher and track config captured at construction are passed
 * unchanged to the static method picked by type.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioEventRunnable2 implements Runnable {
    public final AudioSink.AudioTrackConfig config;
    // Selects which dispatcher event this runnable fires.
    public final int type;
    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public AudioEventRunnable2(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        AudioSink.AudioTrackConfig audioTrackConfig = this.config;
        // Type 0 fires the first event and any other value the second; both fields are final, so
        // every run sends the same dispatcher and config references.
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.j(eventDispatcher, audioTrackConfig);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.g(eventDispatcher, audioTrackConfig);
                return;
        }
    }
}
