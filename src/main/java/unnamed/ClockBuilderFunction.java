/*
 * Guava Function that takes a Clock and returns what a static ExoPlayer.Builder method makes from
 * it and the stored AnalyticsCollector.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

import com.google.common.base.Function;

public final class ClockBuilderFunction implements Function {
  public final int selector;
  public final AnalyticsCollector collector;

  public ClockBuilderFunction(AnalyticsCollector collector, int selector) {
    this.selector = selector;
    this.collector = collector;
  }

  @Override
  public final Object apply(final Object o) {
    AnalyticsCollector collector = this.collector;
    Clock clock = (Clock)o;
    // The Clock cast comes before the switch, so a wrong input type fails for either selector;
    // selector 0 calls r and any other value calls o.
    switch (selector) {
      case 0:
        return ExoPlayer.Builder.r(collector, clock);
      default:
        return ExoPlayer.Builder.o(collector, clock);
    }
  }
}
