/*
 * Adapts one media load notification for a listener set. It holds an event time and media load
 * data, and when the set invokes it for a listener it forwards both, plus the cast listener, to
 * one of two static collector handlers chosen by kind.
 */
package unnamed;

public final class AnalyticsLoadEvent implements androidx.media3.common.util.ListenerSet.Event {
    /**
     * Selects the handler: 0 goes to I, and any other value, including negatives, goes to q0.
     */
    public final int kind;
    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime;
    public final androidx.media3.exoplayer.source.MediaLoadData data;

    public AnalyticsLoadEvent(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, androidx.media3.exoplayer.source.MediaLoadData data, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.data = data;
    }

    @Override
    public final void invoke(java.lang.Object listener) {
        switch (this.kind) {
            case 0:
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.I(this.eventTime, this.data, (androidx.media3.exoplayer.analytics.AnalyticsListener) listener);
                return;
            default:
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.q0(this.eventTime, this.data, (androidx.media3.exoplayer.analytics.AnalyticsListener) listener);
                return;
        }
    }
}
