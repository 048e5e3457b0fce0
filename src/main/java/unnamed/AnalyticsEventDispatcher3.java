/*
 * Holds an analytics event time and a boolean flag so that invoke can pass them, together with the
 * listener it is handed, to one of four DefaultAnalyticsCollector methods chosen by kind. The same
 * time and flag go to every listener this event is invoked on.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final /* synthetic */ class AnalyticsEventDispatcher3 implements ListenerSet.Event {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AnalyticsListener.EventTime time;
    public final /* synthetic */ boolean flag;

    /**
     * The event time comes before the kind here, unlike the field order, so callers must pass
     * arguments in this order.
     */
    public /* synthetic */ AnalyticsEventDispatcher3(AnalyticsListener.EventTime eventTime, int kind, boolean flag) {
        this.kind = kind;
        this.time = eventTime;
        this.flag = flag;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.F(this.time, this.flag, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.M(this.time, this.flag, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.t0(this.time, this.flag, (AnalyticsListener) listener);
                return;
            // Every kind outside 0 to 2 reaches U, because no kind value is rejected. A listener
            // that is not an AnalyticsListener fails the cast in any branch.
            default:
                DefaultAnalyticsCollector.U(this.time, this.flag, (AnalyticsListener) listener);
                return;
        }
    }
}
