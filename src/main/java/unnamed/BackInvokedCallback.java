/*
 * Back-invoked callback that forwards each back event to a target held as Object, whose type the
 * selector fixes.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallback implements OnBackInvokedCallback {
  public final int selector;
  public final Object target;

  public BackInvokedCallback(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  public final void onBackInvoked() {
    int selector = this.selector;
    Object target = this.target;
    // Selector 0 calls handleBackInvoked on a MaterialBackHandler, 1 passes a Kotlin Function0 to
    // OnBackPressedDispatcher.Api33Impl.a, and any other value runs the target as a Runnable.
    switch (selector) {
      case 0:
        ((MaterialBackHandler)target).handleBackInvoked();
        return;
      case 1:
        OnBackPressedDispatcher.Api33Impl.a((Function0)target);
        return;
      default:
        ((Runnable)target).run();
        return;
    }
  }
}
