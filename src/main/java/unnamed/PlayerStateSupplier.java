/*
 * Provides a Guava Supplier that computes a value from a stored SimpleBasePlayer.State and boolean
 * flag when get is called. The mode chooses among four static SimpleBasePlayer methods.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
   public final int mode;
   public final SimpleBasePlayer.State state;
   /**
    * The flag is passed as the second argument to whichever method the mode selects.
    */
   public final boolean flag;

   public PlayerStateSupplier(SimpleBasePlayer.State state, boolean flag, int mode) {
      this.mode = mode;
      this.state = state;
      this.flag = flag;
   }

   @Override
   public final Object get() {
      Object result;
      switch(this.mode) {
         case 0:
            result = SimpleBasePlayer.b0(this.state, this.flag);
            break;
         case 1:
            result = SimpleBasePlayer.a0(this.state, this.flag);
            break;
         case 2:
            result = SimpleBasePlayer.n0(this.state, this.flag);
            break;
         // Modes 0, 1 and 2 map to b0, a0 and n0. Every other value, for example 7, uses m0.
         default:
            result = SimpleBasePlayer.m0(this.state, this.flag);
      }

      return result;
   }
}
