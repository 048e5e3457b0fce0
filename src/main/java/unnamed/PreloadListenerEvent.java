/*
 * Listener-set event that tells each preload manager listener about one media source holder, by
 * calling one of two static BasePreloadManager methods chosen by kind.
 */
package unnamed;

public final class PreloadListenerEvent implements androidx.media3.common.util.ListenerSet.Event {
    /**
     * 0 calls f, and any other value calls d.
     */
    public final int kind;
    public final androidx.media3.exoplayer.source.preload.BasePreloadManager.MediaSourceHolder holder;

    public PreloadListenerEvent(androidx.media3.exoplayer.source.preload.BasePreloadManager.MediaSourceHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void invoke(java.lang.Object listener) {
        switch (this.kind) {
            case 0:
                androidx.media3.exoplayer.source.preload.BasePreloadManager.f(this.holder, (androidx.media3.exoplayer.source.preload.PreloadManagerListener) listener);
                return;
            default:
                androidx.media3.exoplayer.source.preload.BasePreloadManager.d(this.holder, (androidx.media3.exoplayer.source.preload.PreloadManagerListener) listener);
                return;
        }
    }
}
