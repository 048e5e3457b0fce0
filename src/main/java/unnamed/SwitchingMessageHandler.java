/*
 * Routes Android Handler messages to one of six media3 components, chosen by kind, by calling that
 * component's static handler with the stored target and the message. The boolean result goes back
 * to the Handler: true means the message was handled, and the Handler's own handleMessage is then
 * skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.StuckPlayerDetector;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.ui.PlayerNotificationManager;

public final class SwitchingMessageHandler implements Handler.Callback {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final Object target;

    public SwitchingMessageHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                return ConcatenatingMediaSource.b((ConcatenatingMediaSource) this.target, message);
            case 1:
                return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2) this.target, message);
            case 2:
                return DownloadManager.b((DownloadManager) this.target, message);
            case 3:
                return ListenerSet.b((ListenerSet) this.target, message);
            case 4:
                return PlayerNotificationManager.a((PlayerNotificationManager) this.target, message);
            // Kind 5 and any other unlisted value reach StuckPlayerDetector, so an unexpected kind
            // paired with some other target throws ClassCastException on the first message.
            default:
                return StuckPlayerDetector.a((StuckPlayerDetector) this.target, message);
        }
    }
}
