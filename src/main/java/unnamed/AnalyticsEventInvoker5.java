/*
 * ListenerSet event that passes the stored EventTime and timestamp, plus each listener the set
 * hands to invoke, to one of four static DefaultAnalyticsCollector methods. The selector is final,
 * so one instance makes the same call for every listener it is invoked with.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker5 implements ListenerSet.Event {
  public final int selector;
  public final AnalyticsListener.EventTime eventTime;
  public final long timestamp;

  public AnalyticsEventInvoker5(AnalyticsListener.EventTime eventTime, long timestamp, int selector) {
    this.selector = selector;
    this.eventTime = eventTime;
    this.timestamp = timestamp;
  }

  @Override
  public final void invoke(Object listener) {
    // Selectors 0, 1 and 2 pick V, k0 and j, and any other value picks h; the cast to
    // AnalyticsListener throws ClassCastException if the set passes another type.
    switch (selector) {
      case 0:
        {
          long timestamp = this.timestamp;
          AnalyticsListener analyticsListener = (AnalyticsListener)listener;
          DefaultAnalyticsCollector.V(eventTime, timestamp, analyticsListener);
          return;
        }
      case 1:
        {
          long timestamp = this.timestamp;
          AnalyticsListener analyticsListener = (AnalyticsListener)listener;
          DefaultAnalyticsCollector.k0(eventTime, timestamp, analyticsListener);
          return;
        }
      case 2:
        {
          long timestamp = this.timestamp;
          AnalyticsListener analyticsListener = (AnalyticsListener)listener;
          DefaultAnalyticsCollector.j(eventTime, timestamp, analyticsListener);
          return;
        }
      default:
        {
          long timestamp = this.timestamp;
          AnalyticsListener analyticsListener = (AnalyticsListener)listener;
          DefaultAnalyticsCollector.h(eventTime, timestamp, analyticsListener);
          return;
        }
    }
  }
}
