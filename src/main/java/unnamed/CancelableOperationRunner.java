/*
 * Runnable that, on each run, hands the stored CancelableOperation to one of two static methods:
 * selector 0 chooses b and every other value chooses a.
 */
package unnamed;

import com.urbanairship.CancelableOperation;

public final class CancelableOperationRunner implements Runnable {
  public CancelableOperationRunner(CancelableOperation operation, int selector) {
    this.selector = selector;
    this.operation = operation;
  }

  @Override
  public final void run() {
    switch(selector) {
      // The explicit return keeps case 0 from also reaching the call to a below the switch.
      case 0: CancelableOperation.b(operation);
              return;
      default: break;
    }
    CancelableOperation.a(operation);
  }

  public final int selector;
  public final CancelableOperation operation;
}
