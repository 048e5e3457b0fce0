/*
 * Runnable that carries a timestamp and an event name and, when run, hands both to a static
 * ActivityLifecycleTracker method chosen by the selector.
 */
package unnamed;

import com.facebook.appevents.internal.ActivityLifecycleTracker;

public final class ActivityLifecycleRunnable implements Runnable {
  public final int selector;
  public final long timestamp;
  public final String eventName;

  public ActivityLifecycleRunnable(int selector, long timestamp, String eventName) {
    this.selector = selector;
    this.timestamp = timestamp;
    this.eventName = eventName;
  }

  @Override
  public final void run() {
    // Selector 0 calls f; every other value, negative ones included, falls through to d.
    switch (selector) {
      case 0:
        ActivityLifecycleTracker.f(this.timestamp, this.eventName);
        return;
      default:
        ActivityLifecycleTracker.d(this.timestamp, this.eventName);
        return;
    }
  }
}
