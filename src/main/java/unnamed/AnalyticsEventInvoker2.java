/*
 * Packages an event time, a name and two long values as a ListenerSet.Event, so that each
 * AnalyticsListener the set notifies receives them through one of two DefaultAnalyticsCollector
 * static methods. The case index, fixed at construction, picks the method, and the same captured
 * values are reused for every listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final int caseIndex;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;
    public final long primaryValue;
    public final long secondaryValue;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, String name, long primaryValue, long secondaryValue, int caseIndex) {
        this.caseIndex = caseIndex;
        this.eventTime = eventTime;
        this.name = name;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final void invoke(Object obj) {
        // The listener arrives untyped from ListenerSet and is cast to AnalyticsListener, so any
        // other object throws ClassCastException. Index 0 calls a0 and anything else calls d.
        switch (this.caseIndex) {
            case 0:
                DefaultAnalyticsCollector.a0(this.eventTime, this.name, this.primaryValue, this.secondaryValue, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.d(this.eventTime, this.name, this.primaryValue, this.secondaryValue, (AnalyticsListener) obj);
                return;
        }
    }
}
