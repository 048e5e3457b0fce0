/*
 * Binds an analytics event time and an audio track configuration so that a ListenerSet can later
 * run the event against each AnalyticsListener through invoke. The kind fixed at construction
 * picks which static DefaultAnalyticsCollector method gets the pair plus the listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEventInvoker4 implements ListenerSet.Event {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig trackConfig;

    public AnalyticsEventInvoker4(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.trackConfig = audioTrackConfig;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 calls K and any other value, such as 1, calls X. The break in one branch and the
        // return in the other both just end the method.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.K(this.eventTime, this.trackConfig, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.X(this.eventTime, this.trackConfig, (AnalyticsListener) obj);
                return;
        }
    }
}
