/*
 * Carries a frame count and a duration to one of two static event-dispatcher helpers, so the event
 * is delivered on whatever thread later runs this Runnable.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventDispatch implements Runnable {
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final long duration;
    public final int frameCount;
    public final int type;

    /**
     * The two constructors differ only in parameter order: (long, int) sets selector 1 and leads
     * to helper g, while the (int, long) one below sets 0 and leads to helper c. Both helpers
     * still receive the count first and the duration second.
     */
    public VideoEventDispatch(VideoRendererEventListener.EventDispatcher eventDispatcher, long duration, int frameCount) {
        this.type = 1;
        this.dispatcher = eventDispatcher;
        this.duration = duration;
        this.frameCount = frameCount;
    }

    public VideoEventDispatch(VideoRendererEventListener.EventDispatcher eventDispatcher, int frameCount, long duration) {
        this.type = 0;
        this.dispatcher = eventDispatcher;
        this.frameCount = frameCount;
        this.duration = duration;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                VideoRendererEventListener.EventDispatcher.c(this.dispatcher, this.frameCount, this.duration);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(this.dispatcher, this.frameCount, this.duration);
                return;
        }
    }
}
