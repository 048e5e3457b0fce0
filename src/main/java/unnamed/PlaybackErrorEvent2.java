/*
 * Delivers one playback error, with the event time it belongs to, to the analytics listeners of a
 * media3 ListenerSet. The set calls invoke() with each listener in turn. Each call forwards the
 * time, the error and that listener to one of two static collector methods chosen by the selector.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackErrorEvent2 implements ListenerSet.Event {
    public final int selector;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;

    public PlaybackErrorEvent2(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int i) {
        this.selector = i;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Value 0 uses one collector method and any other value the second; both receive the same
        // time and error.
        switch (this.selector) {
            case 0:
                AnalyticsListener.EventTime eventTime = this.eventTime;
                PlaybackException playbackException = this.error;
                // Every listener in the set must be an AnalyticsListener, or this cast throws
                // ClassCastException.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.S(eventTime, playbackException, analyticsListener);
                return;
            default:
                AnalyticsListener.EventTime eventTime2 = this.eventTime;
                PlaybackException playbackException2 = this.error;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.f(eventTime2, playbackException2, analyticsListener2);
                return;
        }
    }
}
