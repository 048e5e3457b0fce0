/*
 * Carries one preload exception to listeners in a media3 ListenerSet. invoke receives a listener
 * and casts it to PreloadManagerListener. It then passes the exception and the listener to static
 * helper b for kind 0, or to g for any other kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

/**
 * Delivers a preload exception to a preload manager listener in one of two ways, selected by kind.
 */
public final class PreloadErrorEvent implements ListenerSet.Event {
    public final int kind;
    public final PreloadException exception;

    public PreloadErrorEvent(PreloadException preloadException, int i) {
        this.kind = i;
        this.exception = preloadException;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        PreloadException preloadException = this.exception;
        // The cast happens before the switch, so a listener of any other type fails for both
        // kinds.
        PreloadManagerListener preloadManagerListener = (PreloadManagerListener) obj;
        switch (i) {
            case 0:
                BasePreloadManager.b(preloadException, preloadManagerListener);
                return;
            default:
                BasePreloadManager.g(preloadException, preloadManagerListener);
                return;
        }
    }
}
