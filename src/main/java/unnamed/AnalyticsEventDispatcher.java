/*
 * Bundles an event time, an exception and an integer selector so that a listener set can deliver
 * one of four callbacks to each registered analytics listener. The selector is fixed at
 * construction and decides which static collector routine runs for every listener this event is
 * invoked on.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final int kind;
    public final Exception exception;
    public final AnalyticsListener.EventTime time;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, Exception exc, int kind) {
        this.kind = kind;
        this.time = eventTime;
        this.exception = exc;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.kind;
        Exception exception = this.exception;
        AnalyticsListener.EventTime eventTime = this.time;
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Selectors 0, 1 and 2 each pick their own routine; any other value, including a negative
        // one, falls to the default branch.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.C(eventTime, exception, listener);
                return;
            case 1:
                DefaultAnalyticsCollector.d0(eventTime, exception, listener);
                return;
            case 2:
                DefaultAnalyticsCollector.p0(eventTime, exception, listener);
                return;
            default:
                DefaultAnalyticsCollector.b(eventTime, exception, listener);
                return;
        }
    }
}
