/*
 * Wraps one analytics callback as a ListenerSet.Event so that a listener set can deliver it to
 * each registered AnalyticsListener. The event time and media metadata are captured at
 * construction. The selector picks which DefaultAnalyticsCollector static handler receives them
 * together with the listener.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event {
    /**
     * Only 0 is matched explicitly; any other value, negatives included, falls to the default
     * branch and DefaultAnalyticsCollector.o.
     */
    public final int selector;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.selector = i;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The obj argument is cast to AnalyticsListener in both branches, so any other type throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                DefaultAnalyticsCollector.B(this.eventTime, this.metadata, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.o(this.eventTime, this.metadata, (AnalyticsListener) obj);
                return;
        }
    }
}
