/*
 * androidx Supplier that reads one fling-velocity threshold from a ViewConfiguration on each get:
 * the scaled maximum for selector 0, and the scaled minimum for any other selector.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class ViewConfigurationSupplier implements Supplier {
  public final int selector;
  public final ViewConfiguration configuration;

  public ViewConfigurationSupplier(ViewConfiguration configuration, int selector) {
    this.selector = selector;
    this.configuration = configuration;
  }

  @Override
  public final Object get() {
    int scaledMaximumFlingVelocity;
    switch (selector) {
      case 0:
        scaledMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        break;
      default:
        scaledMaximumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        break;
    }
    // The int is autoboxed, so callers receive an Integer.
    return scaledMaximumFlingVelocity;
  }
}
