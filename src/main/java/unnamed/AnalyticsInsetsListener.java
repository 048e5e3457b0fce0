/*
 * Adapts one object and two integers to two callback interfaces. As a listener-set event, it hands
 * a stored event time, the two ints and each listener it is invoked for to
 * DefaultAnalyticsCollector.P. As a window-insets listener, it hands stored margin layout params,
 * the ints, the view and the insets to SearchView.l and returns that result. An event time and
 * margin layout params are unrelated types, so calling through the interface that doesn't match
 * the stored object throws ClassCastException at the cast.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

public final class AnalyticsInsetsListener implements ListenerSet.Event, OnApplyWindowInsetsListener {
    // Holds an event time or margin layout params, depending on which interface is used.
    public final Object eventTime;
    public final int offsetX;
    public final int offsetY;

    public AnalyticsInsetsListener(final Object eventTime, final int offsetX, final int offsetY) {
        this.eventTime = eventTime;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void invoke(final Object o) {
        // This cast fails if the instance was built with margin layout params instead of an event
        // time.
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.eventTime;
        final int offsetY = this.offsetY;
        // The listener passed in by the listener set goes last, and offsetX comes before offsetY.
        DefaultAnalyticsCollector.P(eventTime, this.offsetX, offsetY, (AnalyticsListener)o);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // The result of SearchView.l is returned as the insets, so any consuming or changing of
        // insets happens there.
        return SearchView.l((ViewGroup.MarginLayoutParams)this.eventTime, this.offsetX, this.offsetY, view, windowInsetsCompat);
    }
}
