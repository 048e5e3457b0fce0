/*
 * Kotlin Function1 bound to an AirshipLayoutDisplayDelegate that forwards its single argument,
 * with the delegate, to one of two static delegate methods and returns their result.
 */
package unnamed;

import com.urbanairship.android.layout.analytics.DisplayResult;
import com.urbanairship.iam.adapter.layout.AirshipLayoutDisplayDelegate;

import kotlin.jvm.functions.Function1;

public final class LayoutDisplayFunction implements Function1 {
  public final int selector;
  public final AirshipLayoutDisplayDelegate delegate;

  public LayoutDisplayFunction(AirshipLayoutDisplayDelegate delegate, int selector) {
    this.selector = selector;
    this.delegate = delegate;
  }

  @Override
  public final Object invoke(final Object o) {
    int selector = this.selector;
    AirshipLayoutDisplayDelegate airshipLayoutDisplayDelegate = this.delegate;
    // Selector 0 expects a DisplayResult and calls d; any other value expects a String and calls
    // b, so the argument type must match the selector.
    switch (selector) {
      case 0:
        return AirshipLayoutDisplayDelegate.d(airshipLayoutDisplayDelegate, (DisplayResult)o);
      default:
        return AirshipLayoutDisplayDelegate.b(airshipLayoutDisplayDelegate, (String)o);
    }
  }
}
