/*
 * A Runnable that, when run, passes its AudioBecomingNoisyManager to one of two static methods of
 * that class, chosen by the mode fixed at construction.
 */
package unnamed;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class AudioNoisyRunnable implements Runnable {
    public final AudioBecomingNoisyManager manager;
    public final int mode;

    public AudioNoisyRunnable(AudioBecomingNoisyManager audioBecomingNoisyManager, int i) {
        this.mode = i;
        this.manager = audioBecomingNoisyManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 reaches a; every other value runs b.
        switch (this.mode) {
            case 0:
                AudioBecomingNoisyManager.a(this.manager);
                return;
            default:
                AudioBecomingNoisyManager.b(this.manager);
                return;
        }
    }
}
