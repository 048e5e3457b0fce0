/*
 * Defers one of two boolean queries on a stored PagerRecyclerView until invoke runs. Mode 0 calls
 * c, and every other mode calls d.
 */
package unnamed;

import com.urbanairship.android.layout.widget.PagerRecyclerView;

import kotlin.jvm.functions.Function0;

public final class PagerBooleanSupplier implements Function0 {
   public final int mode;
   public final PagerRecyclerView view;

   public PagerBooleanSupplier(PagerRecyclerView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      PagerRecyclerView view = this.view;
      boolean result;
      switch(mode) {
         case 0:
            result = PagerRecyclerView.c(view);
            break;
         default:
            result = PagerRecyclerView.d(view);
      }

      // The boolean is boxed to a Boolean, since Function0.invoke returns an Object.
      return result;
   }
}
