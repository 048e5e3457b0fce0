/*
 * Captures a preload manager, a media source and a Guava predicate as a Runnable. Its run()
 * forwards all three to one of two static BasePreloadManager methods picked by the selector, so
 * the work runs on whatever thread executes the task.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.google.common.base.Predicate;

public final class PreloadTask implements Runnable {

    public final BasePreloadManager preloadManager;

    public final MediaSource mediaSource;

    public final Predicate predicate;

    /**
     * Value 0 picks the first method; any other value, including negatives, picks the second.
     */
    public final int selector;

    public PreloadTask(BasePreloadManager basePreloadManager, MediaSource mediaSource, Predicate predicate, int i) {
        this.selector = i;
        this.preloadManager = basePreloadManager;
        this.mediaSource = mediaSource;
        this.predicate = predicate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        Predicate predicate = this.predicate;
        MediaSource mediaSource = this.mediaSource;
        BasePreloadManager basePreloadManager = this.preloadManager;
        switch (i) {
            case 0:
                BasePreloadManager.a(basePreloadManager, mediaSource, predicate);
                return;
            default:
                BasePreloadManager.h(basePreloadManager, mediaSource, predicate);
                return;
        }
    }
}
