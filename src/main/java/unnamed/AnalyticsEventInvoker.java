/*
 * Packs an analytics event time, one int and two longs so a listener set can deliver them later.
 * invoke casts each listener to AnalyticsListener and passes it the stored values through one of
 * two static DefaultAnalyticsCollector helpers, chosen by id.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int id;
    public final AnalyticsListener.EventTime eventTime;
    public final int intValue;
    public final long firstLong;
    public final long secondLong;

    /**
     * The first int argument is the payload stored in intValue, while the last int is the selector
     * stored in id, so the two must not be swapped at construction.
     */
    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int i, long j, long j2, int i2) {
        this.id = i2;
        this.eventTime = eventTime;
        this.intValue = i;
        this.firstLong = j;
        this.secondLong = j2;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches pass the values in the same order: event time, int, first long, second
        // long, then listener. An id of 0 picks c and any other value picks g0. An object that is
        // not an AnalyticsListener fails the cast with ClassCastException.
        switch (this.id) {
            case 0:
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.c(this.eventTime, this.intValue, this.firstLong, this.secondLong, listener);
                return;
            default:
                AnalyticsListener listener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.g0(this.eventTime, this.intValue, this.firstLong, this.secondLong, listener2);
                return;
        }
    }
}
