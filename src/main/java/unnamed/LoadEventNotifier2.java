/*
 * Delivers one media load event to each analytics listener that a ListenerSet hands it. An
 * instance fixes the event time, load details and media data once, and invoke is then called once
 * per listener with that listener as its argument. The listener is passed after the three stored
 * values to one of two static collector helpers, chosen by whether kind is 0.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEventNotifier2 implements ListenerSet.Event {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventNotifier2(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    /**
     * ListenerSet supplies the listener as Object, and a listener that is not an AnalyticsListener
     * fails the cast here.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        LoadEventInfo loadEventInfo = this.loadEventInfo;
        MediaLoadData mediaLoadData = this.mediaLoadData;
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.t(eventTime, loadEventInfo, mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.Z(eventTime, loadEventInfo, mediaLoadData, (AnalyticsListener) obj);
                return;
        }
    }
}
