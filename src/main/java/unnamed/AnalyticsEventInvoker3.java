/*
 * Captures an event time, a media format and a decoder reuse evaluation so that a
 * DefaultAnalyticsCollector notification can be replayed to each AnalyticsListener in a
 * ListenerSet. kind picks which static collector method receives them. Every listener the set
 * invokes gets the same three captured values, so the event object holds no per-listener state.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    /**
     * Chosen by the caller: 0 routes to DefaultAnalyticsCollector.x, and any other value routes to
     * DefaultAnalyticsCollector.l.
     */
    public final int kind;
    public final AnalyticsListener.EventTime time;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int i) {
        this.kind = i;
        this.time = eventTime;
        this.format = format;
        this.evaluation = decoderReuseEvaluation;
    }

    /**
     * The argument is cast to AnalyticsListener, so a ListenerSet holding other listener types
     * would throw ClassCastException here.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DecoderReuseEvaluation decoderReuseEvaluation = this.evaluation;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.x(this.time, this.format, decoderReuseEvaluation, analyticsListener);
                return;
            default:
                DecoderReuseEvaluation decoderReuseEvaluation2 = this.evaluation;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.l(this.time, this.format, decoderReuseEvaluation2, analyticsListener2);
                return;
        }
    }
}
