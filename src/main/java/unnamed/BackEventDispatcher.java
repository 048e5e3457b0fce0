/*
 * Adapts a one-argument callback to an OnBackPressedDispatcher: the incoming object is cast to
 * BackEventCompat and passed, with the stored dispatcher, to one of two static helpers chosen by
 * the selector fixed at construction.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function1;

public final class BackEventDispatcher implements Function1 {
  public BackEventDispatcher(OnBackPressedDispatcher dispatcher, int selector) {
    this.selector = selector;
    this.dispatcher = dispatcher;
  }

  @Override
  public final Object invoke(Object event) {
    // Anything but a BackEventCompat makes this cast throw ClassCastException, while a null
    // argument passes through it.
    BackEventCompat backEvent = (BackEventCompat) event;
    // Selector 0 routes to b, and any other value routes to c.
    switch(selector) {
      case 0: return OnBackPressedDispatcher.b(dispatcher, backEvent);
      default: break;
    }
    return OnBackPressedDispatcher.c(dispatcher, backEvent);
  }

  public final int selector;
  public final OnBackPressedDispatcher dispatcher;
}
