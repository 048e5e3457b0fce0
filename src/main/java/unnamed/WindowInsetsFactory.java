/*
 * Static factories that wrap the WindowInsetsAnimation and WindowInsetsAnimation.Bounds
 * constructors, plus a no-op method; nothing is stored between calls.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsFactory {
  // Intentionally empty
  public static void doNothing() {
  }

  // Factory helpers for windowInsets animation objects
  public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
    // These constructors exist only from API level 30, so callers must guard the call on older
    // devices.
    WindowInsetsAnimation animation = new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    return animation;
  }

  public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
    WindowInsetsAnimation.Bounds bounds = new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    return bounds;
  }
}
