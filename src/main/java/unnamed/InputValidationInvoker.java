/*
 * Delays one of two DefaultInputValidator calls on a stored validation request until invoke runs.
 * Mode 0 calls d, and every other mode calls b. The result is returned without changes.
 */
package unnamed;

import com.urbanairship.inputvalidation.AirshipInputValidation;
import com.urbanairship.inputvalidation.DefaultInputValidator;

import kotlin.jvm.functions.Function0;

public final class InputValidationInvoker implements Function0 {
   public final int mode;
   public final AirshipInputValidation.Request request;

   public InputValidationInvoker(int mode, AirshipInputValidation.Request request) {
      this.mode = mode;
      this.request = request;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      AirshipInputValidation.Request request = this.request;
      switch(mode) {
         case 0:
            return DefaultInputValidator.d(request);
         // The request is not checked here, so whatever it holds is passed on as is.
         default:
            return DefaultInputValidator.b(request);
      }
   }
}
