/*
 * Packs an analytics event time with one int and one long so a ListenerSet can replay the same
 * notification to each AnalyticsListener it holds. invoke casts each listener and passes it, with
 * the stored values, to a static DefaultAnalyticsCollector method.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsListenerEvent implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final long longValue;
    public final int intValue;

    /**
     * The two constructors take the same values in swapped order; putting the int before the long
     * builds type 0.
     */
    public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, int intValue, long longValue) {
        this.type = 0;
        this.eventTime = eventTime;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.u(this.eventTime, this.intValue, this.longValue, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.Q(this.eventTime, this.intValue, this.longValue, (AnalyticsListener) listener);
                return;
        }
    }

    /**
     * Putting the long before the int builds type 1.
     */
    public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, long longValue, int intValue) {
        this.type = 1;
        this.eventTime = eventTime;
        this.longValue = longValue;
        this.intValue = intValue;
    }
}
