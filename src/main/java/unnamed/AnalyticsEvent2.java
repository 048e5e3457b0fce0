/*
 * Adapts one analytics callback into a ListenerSet.Event. It keeps an event time, a string and a
 * mode, and each time the listener set invokes it with a listener, it hands all three to one of
 * two DefaultAnalyticsCollector static methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String value;
    public final int mode;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.mode = i;
        this.eventTime = eventTime;
        this.value = str;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Mode 0 selects DefaultAnalyticsCollector.m, and any other value, not just 1, falls to
        // o0.
        switch (this.mode) {
            case 0:
                DefaultAnalyticsCollector.m(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.o0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
        }
    }
}
