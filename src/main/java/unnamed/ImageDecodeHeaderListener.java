/*
 * Resizes image decodes through ImageUtils while an ImageDecoder reads a header. The four size
 * limits and a mode are stored when the listener is built. When the header is decoded, they are
 * forwarded together with the decoder, image info and source to one of two static handlers.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.urbanairship.util.ImageUtils;

public final class ImageDecodeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
   public final int mode;
   public final int targetWidth;
   public final int targetHeight;
   public final int maxWidth;
   public final int maxHeight;

   public ImageDecodeHeaderListener(int targetWidth, int targetHeight, int maxWidth, int maxHeight, int mode) {
      this.mode = mode;
      this.targetWidth = targetWidth;
      this.targetHeight = targetHeight;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
   }

   @Override
   public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
      // The stored sizes are read into locals and passed in the same order to both handlers:
      // target width, target height, max width, max height.
      int mode = this.mode;
      int targetWidth = this.targetWidth;
      int targetHeight = this.targetHeight;
      int maxWidth = this.maxWidth;
      int maxHeight = this.maxHeight;
      switch(mode) {
         case 0:
            ImageUtils.b(targetWidth, targetHeight, maxWidth, maxHeight, decoder, info, source);
            break;
         // Any mode except 0 uses d. The decoder's three callback arguments always follow the four
         // stored sizes.
         default:
            ImageUtils.d(targetWidth, targetHeight, maxWidth, maxHeight, decoder, info, source);
      }

   }
}
