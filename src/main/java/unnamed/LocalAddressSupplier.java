/*
 * Supplies an InetAddress chosen by a stored mode, through the FailableSupplier interface so that
 * checked exceptions can pass through.
 */
package unnamed;

import java.net.InetAddress;

import org.apache.commons.lang3.function.FailableSupplier;

public final class LocalAddressSupplier implements FailableSupplier {
   public final int mode;

   public LocalAddressSupplier(int mode) {
      this.mode = mode;
   }

   @Override
   public Object get() throws Throwable {
      // InetAddress.getLocalHost can throw UnknownHostException, so get declares Throwable.
      // getLoopbackAddress does not throw.
      switch(this.mode) {
         case 0:
            return FailableSupplier.a();
         case 1:
            return InetAddress.getLocalHost();
         default:
            return InetAddress.getLoopbackAddress();
      }
   }
}
