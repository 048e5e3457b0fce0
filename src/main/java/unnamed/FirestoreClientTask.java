/*
 * Wraps a FirestoreClient as a Runnable so that one of its four static operations can be queued.
 * The mode chosen at construction selects the operation. The client is passed as the only
 * argument, and run returns nothing.
 */
package unnamed;

import com.google.firebase.firestore.core.FirestoreClient;

public final class FirestoreClientTask implements Runnable {
   public final int mode;
   public final FirestoreClient client;

   public FirestoreClientTask(FirestoreClient client, int mode) {
      this.mode = mode;
      this.client = client;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      FirestoreClient client = this.client;
      switch(mode) {
         case 0:
            FirestoreClient.j(client);
            break;
         case 1:
            FirestoreClient.y(client);
            break;
         case 2:
            FirestoreClient.z(client);
            break;
         // Mode 0 maps to j, 1 to y, 2 to z, and every other value, negatives included, falls
         // through to q.
         default:
            FirestoreClient.q(client);
      }

   }
}
