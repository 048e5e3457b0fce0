/*
 * Runnable carrying a video renderer EventDispatcher and a DecoderCounters instance, where each
 * run passes both to one of two static EventDispatcher methods chosen once by the constructor's
 * selector.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DecoderCountersRunnable implements Runnable {
  public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int selector) {
    this.selector = selector;
    this.dispatcher = dispatcher;
    this.counters = counters;
  }

  @Override
  public final void run() {
    // Selector 0 calls e and returns at once, and any other value skips the switch and calls d, so
    // exactly one method runs per call.
    switch(selector) {
      case 0: VideoRendererEventListener.EventDispatcher.e(dispatcher, counters);
              return;
      default: break;
    }
    VideoRendererEventListener.EventDispatcher.d(dispatcher, counters);
  }

  public final int selector;
  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;
}
