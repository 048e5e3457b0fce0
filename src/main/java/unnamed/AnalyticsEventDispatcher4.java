/*
 * Holds an event time, an int and a selector so that a ListenerSet can later deliver one of seven
 * analytics callbacks to each registered listener. The ListenerSet calls invoke once per listener,
 * and the selector fixed at construction decides which static helper of DefaultAnalyticsCollector
 * receives the stored event time, the stored int and that listener. All fields are final, so one
 * instance can be sent to many listeners.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Delivers an analytics event with an int argument to a listener; kind picks the event.
public final class AnalyticsEventDispatcher4 implements ListenerSet.Event
{
    /**
     * Selects the helper; 0 to 5 have their own cases, and any other value, such as 6 or -1, falls
     * to the default branch.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    
    /**
     * The argument order differs from the field order: the selector comes last.
     */
    public AnalyticsEventDispatcher4(final AnalyticsListener.EventTime eventTime, final int windowIndex, final int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }
    
    @Override
    public final void invoke(final Object o) {
        // The textual order of the cases has no effect; for example, kind 3 reaches the case near
        // the end, while kind 6 reaches default.
        switch (this.kind) {
            default: {
                final int windowIndex = this.windowIndex;
                // The cast assumes the ListenerSet holds AnalyticsListener instances; any other
                // listener type throws ClassCastException here.
                final AnalyticsListener analyticsListener = (AnalyticsListener)o;
                DefaultAnalyticsCollector.r0(this.eventTime, windowIndex, analyticsListener);
                return;
            }
            case 2: {
                final int windowIndex2 = this.windowIndex;
                final AnalyticsListener analyticsListener2 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.h0(this.eventTime, windowIndex2, analyticsListener2);
                return;
            }
            case 1: {
                final int windowIndex3 = this.windowIndex;
                final AnalyticsListener analyticsListener3 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.J(this.eventTime, windowIndex3, analyticsListener3);
                return;
            }
            case 0: {
                final int windowIndex4 = this.windowIndex;
                final AnalyticsListener analyticsListener4 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.E(this.eventTime, windowIndex4, analyticsListener4);
                return;
            }
            case 5: {
                final int windowIndex5 = this.windowIndex;
                final AnalyticsListener analyticsListener5 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.T(this.eventTime, windowIndex5, analyticsListener5);
                return;
            }
            case 4: {
                final int windowIndex6 = this.windowIndex;
                final AnalyticsListener analyticsListener6 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.e(this.eventTime, windowIndex6, analyticsListener6);
                return;
            }
            case 3: {
                final int windowIndex7 = this.windowIndex;
                final AnalyticsListener analyticsListener7 = (AnalyticsListener)o;
                DefaultAnalyticsCollector.s(this.eventTime, windowIndex7, analyticsListener7);
                return;
            }
        }
    }
}
