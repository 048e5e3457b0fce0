/*
 * Wraps one of two SyncUtils upload tasks as a Runnable, using a stored context and executor
 * service.
 */
package unnamed;

import android.content.Context;

import com.qualadex.android.sync.SyncUtils;

import java.util.concurrent.ExecutorService;

public final class SyncRunnable implements Runnable {
   public final int mode;
   public final Context context;
   public final ExecutorService executor;

   public SyncRunnable(Context context, ExecutorService executor, int mode) {
      this.mode = mode;
      this.context = context;
      this.executor = executor;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            SyncUtils.runUploadPurchaseReceiptsTask(this.context, this.executor);
            break;
         // Mode 0 uploads purchase receipts. Every other mode runs the user profile states upload,
         // and both get the same context and executor.
         default:
            SyncUtils.runUploadUserProfileStatesTask(this.context, this.executor);
      }

   }
}
