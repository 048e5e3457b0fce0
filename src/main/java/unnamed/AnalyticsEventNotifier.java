/*
 * Packages one analytics callback as a ListenerSet event. The constructor captures an event time,
 * a window index and a boolean. Later, invoke casts each listener it is handed to
 * AnalyticsListener and passes the captured values to one of three static
 * DefaultAnalyticsCollector methods, picked by kind. All fields are final, so one instance can be
 * replayed to many listeners with the same arguments.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventNotifier implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int windowIndex;

    /**
     * Fixes kind at 1, so invoke always routes through DefaultAnalyticsCollector.i0.
     */
    public AnalyticsEventNotifier(AnalyticsListener.EventTime eventTime, int windowIndex, boolean z) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.flag = z;
    }

    /**
     * Lets the caller pick the route: 0 selects n0, 1 selects i0, and any other value, such as 2
     * or -1, falls to G.
     */
    public AnalyticsEventNotifier(AnalyticsListener.EventTime eventTime, int windowIndex, int kind, boolean z) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.flag = z;
        this.windowIndex = windowIndex;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.windowIndex;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.n0(
                        this.eventTime,
                        i,
                        this.flag,
                        analyticsListener);
                break;
            case 1:
                boolean z = this.flag;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.i0(
                        this.eventTime,
                        this.windowIndex,
                        z,
                        analyticsListener2);
                break;
            default:
                int i2 = this.windowIndex;
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.G(
                        this.eventTime,
                        i2,
                        this.flag,
                        analyticsListener3);
                break;
        }
    }
}
