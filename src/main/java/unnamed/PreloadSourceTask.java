/*
 * Runnable that wraps a PreloadMediaSource so one of three static steps on it can be posted for
 * later execution; the index picks the step.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class PreloadSourceTask implements Runnable {
    /**
     * 0 runs b, 1 runs c, and any other value, including 2 or -1, runs d.
     */
    public final int index;
    public final PreloadMediaSource source;

    public PreloadSourceTask(PreloadMediaSource preloadMediaSource, int index) {
        this.index = index;
        this.source = preloadMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        PreloadMediaSource preloadMediaSource = this.source;
        switch (index) {
            case 0:
                PreloadMediaSource.b(preloadMediaSource);
                return;
            case 1:
                PreloadMediaSource.c(preloadMediaSource);
                return;
            default:
                PreloadMediaSource.d(preloadMediaSource);
                return;
        }
    }
}
