/*
 * Turns a DynamicScheme into one MaterialDynamicColors result, chosen by a mode fixed at
 * construction. An instance acts as a Function, so the same selector can be applied to many
 * schemes, and each call forwards the scheme to exactly one of thirty static methods. Modes 0
 * through 28 each have their own method, and every other value shares the last one.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
   /**
    * The mode never changes after construction, so one instance always calls the same
    * MaterialDynamicColors method whatever scheme it is given.
    */
   public final int mode;

   public DynamicColorSelector(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object apply(Object value) {
      int mode = this.mode;
      // The cast runs before the switch, so input that is not a DynamicScheme throws
      // ClassCastException in every mode, the default included.
      DynamicScheme scheme = (DynamicScheme)value;
      Object result;
      switch(mode) {
         case 0:
            result = MaterialDynamicColors.F0(scheme);
            break;
         case 1:
            result = MaterialDynamicColors.e2(scheme);
            break;
         case 2:
            result = MaterialDynamicColors.D0(scheme);
            break;
         case 3:
            result = MaterialDynamicColors.V(scheme);
            break;
         case 4:
            result = MaterialDynamicColors.a2(scheme);
            break;
         case 5:
            result = MaterialDynamicColors.s0(scheme);
            break;
         case 6:
            result = MaterialDynamicColors.o(scheme);
            break;
         case 7:
            result = MaterialDynamicColors.s1(scheme);
            break;
         case 8:
            result = MaterialDynamicColors.T1(scheme);
            break;
         case 9:
            result = MaterialDynamicColors.h0(scheme);
            break;
         case 10:
            result = MaterialDynamicColors.A0(scheme);
            break;
         case 11:
            result = MaterialDynamicColors.Y(scheme);
            break;
         case 12:
            result = MaterialDynamicColors.W0(scheme);
            break;
         case 13:
            result = MaterialDynamicColors.H(scheme);
            break;
         case 14:
            result = MaterialDynamicColors.G(scheme);
            break;
         case 15:
            result = MaterialDynamicColors.v(scheme);
            break;
         case 16:
            result = MaterialDynamicColors.I1(scheme);
            break;
         case 17:
            result = MaterialDynamicColors.x1(scheme);
            break;
         case 18:
            result = MaterialDynamicColors.R0(scheme);
            break;
         case 19:
            result = MaterialDynamicColors.E0(scheme);
            break;
         case 20:
            result = MaterialDynamicColors.h1(scheme);
            break;
         case 21:
            result = MaterialDynamicColors.p(scheme);
            break;
         case 22:
            result = MaterialDynamicColors.y(scheme);
            break;
         case 23:
            result = MaterialDynamicColors.M1(scheme);
            break;
         case 24:
            result = MaterialDynamicColors.n1(scheme);
            break;
         case 25:
            result = MaterialDynamicColors.k1(scheme);
            break;
         case 26:
            result = MaterialDynamicColors.N0(scheme);
            break;
         case 27:
            result = MaterialDynamicColors.i1(scheme);
            break;
         case 28:
            result = MaterialDynamicColors.j1(scheme);
            break;
         // The default covers mode 29 and any value out of range. For example, mode 42 and mode -1
         // both end up calling z(scheme).
         default:
            result = MaterialDynamicColors.z(scheme);
      }

      // The chosen method's return value comes back unchanged as an Object, so a caller has to
      // cast it to the type that method returns.
      return result;
   }
}
