/*
 * Converts an integer into a float dimension for a stored FrameLayout using one of two LayoutUtils
 * methods. Mode 0 uses f, and any other mode uses b.
 */
package unnamed;

import android.widget.FrameLayout;

import com.urbanairship.android.layout.util.LayoutUtils;

import kotlin.jvm.functions.Function1;

public final class LayoutDimensionConverter implements Function1 {
   public final int mode;
   public final FrameLayout layout;

   public LayoutDimensionConverter(FrameLayout layout, int mode) {
      this.mode = mode;
      this.layout = layout;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      FrameLayout layout = this.layout;
      // Unboxing the argument throws NullPointerException for null and ClassCastException for
      // anything that is not an Integer.
      int intValue = (Integer)value;
      float result;
      switch(mode) {
         case 0:
            result = LayoutUtils.f(layout, intValue);
            break;
         default:
            result = LayoutUtils.b(layout, intValue);
      }

      // The float result is boxed to a Float, since invoke must return an Object.
      return result;
   }
}
