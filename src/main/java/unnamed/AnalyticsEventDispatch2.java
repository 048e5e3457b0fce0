/*
 * Wraps one event time and a variant number as a ListenerSet event, so that a listener set can
 * deliver the same call to each registered analytics listener. The variant picks which
 * DefaultAnalyticsCollector static method receives the event time together with the listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatch2 implements ListenerSet.Event {
    public final int variant;
    public final AnalyticsListener.EventTime eventTime;

    /**
     * The event time comes first and the variant last. The variant is not checked, so any value
     * outside 0 to 3 falls through to the default branch.
     */
    public AnalyticsEventDispatch2(AnalyticsListener.EventTime eventTime, int i) {
        this.variant = i;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Each delivery casts the listener to AnalyticsListener, so a listener of another type
        // makes the cast throw ClassCastException.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.b0(this.eventTime, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.n(this.eventTime, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.f0(this.eventTime, (AnalyticsListener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.s0(this.eventTime, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.W(this.eventTime, (AnalyticsListener) obj);
                return;
        }
    }
}
