/*
 * Adapts one of four static collector callbacks to the ListenerSet.Event interface, so a listener
 * set can deliver a decoder-counters event to each registered listener. The constructor fixes the
 * event time, the counters and a selector. Each call to invoke then casts the listener it receives
 * to AnalyticsListener and forwards the three values to the collector method that the selector
 * picks.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher2 implements ListenerSet.Event {

    // Chooses which collector event runs.
    public final int selector;
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventDispatcher2(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, int selector) {
        this.selector = selector;
        this.eventTime = eventTime;
        this.counters = decoderCounters;
    }

    @Override
    public final void invoke(Object analyticsListener) {
        // Selectors 0, 1 and 2 pick v, Y and k. Every other value, including 3 or a negative
        // number, falls to i, so an out-of-range selector still dispatches instead of failing.
        switch(this.selector) {

            case 0: {
                DecoderCounters decoderCounters = this.counters;
                // The cast throws ClassCastException if the listener set holds an object that is
                // not an AnalyticsListener.
                AnalyticsListener listener = (AnalyticsListener) analyticsListener;
                DefaultAnalyticsCollector.v(this.eventTime, decoderCounters, listener);
                return;
            }
            case 1: {
                DecoderCounters decoderCounters = this.counters;
                AnalyticsListener listener = (AnalyticsListener) analyticsListener;
                DefaultAnalyticsCollector.Y(this.eventTime, decoderCounters, listener);
                return;
            }
            case 2: {
                DecoderCounters decoderCounters = this.counters;
                AnalyticsListener listener = (AnalyticsListener) analyticsListener;
                DefaultAnalyticsCollector.k(this.eventTime, decoderCounters, listener);
                return;
            }
            default: {
                DecoderCounters decoderCounters = this.counters;
                AnalyticsListener listener = (AnalyticsListener) analyticsListener;
                DefaultAnalyticsCollector.i(this.eventTime, decoderCounters, listener);
                return;
            }

        }
    }
}
