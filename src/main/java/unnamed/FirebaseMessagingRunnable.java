/*
 * Runnable that passes its stored FirebaseMessaging instance to one of two static
 * FirebaseMessaging methods: b for selector 0 and p for any other value.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingRunnable implements Runnable {
  public final int selector;
  public final FirebaseMessaging messaging;

  public FirebaseMessagingRunnable(FirebaseMessaging messaging, int selector) {
    this.selector = selector;
    this.messaging = messaging;
  }

  @Override
  public final void run() {
    int selector = this.selector;
    FirebaseMessaging firebaseMessaging = this.messaging;
    switch (selector) {
      case 0:
        FirebaseMessaging.b(firebaseMessaging);
        return;
      default:
        FirebaseMessaging.p(firebaseMessaging);
        return;
    }
  }
}
