/*
 * Runnable that pairs a MediaSessionService with one of its sessions. When run, it hands both to
 * one of two static service helpers chosen by index, so posting it defers that work to whatever
 * thread or handler executes it.
 */
package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

public final class MediaSessionServiceTask implements Runnable {
    /**
     * 0 calls MediaSessionService.e; every other value calls d, with the same service and session
     * arguments.
     */
    public final int index;
    public final MediaSessionService service;
    public final MediaSession session;

    public MediaSessionServiceTask(MediaSessionService mediaSessionService, MediaSession mediaSession, int index) {
        this.index = index;
        this.service = mediaSessionService;
        this.session = mediaSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        MediaSession mediaSession = this.session;
        MediaSessionService mediaSessionService = this.service;
        switch (index) {
            case 0:
                MediaSessionService.e(mediaSessionService, mediaSession);
                return;
            default:
                MediaSessionService.d(mediaSessionService, mediaSession);
                return;
        }
    }
}
