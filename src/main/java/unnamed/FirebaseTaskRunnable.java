/*
 * Runnable pairing FirebaseMessaging with a TaskCompletionSource, where running it hands both to
 * one of four static FirebaseMessaging methods chosen by the selector.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskRunnable implements Runnable {
  public FirebaseTaskRunnable(FirebaseMessaging messaging, TaskCompletionSource source, int selector) {
    this.selector = selector;
    this.messaging = messaging;
    this.source = source;
  }

  @Override
  public final void run() {
    // Selector 0 calls i, 1 calls h, 2 calls e, and any other value, such as 3, calls d. Each case
    // returns right after its call, so only one method runs.
    switch(selector) {
      case 0: FirebaseMessaging.i(messaging, source);
              return;
      case 1: FirebaseMessaging.h(messaging, source);
              return;
      case 2: FirebaseMessaging.e(messaging, source);
              return;
      default: break;
    }
    FirebaseMessaging.d(messaging, source);
  }

  public final int selector;
  public final FirebaseMessaging messaging;
  public final TaskCompletionSource source;
}
