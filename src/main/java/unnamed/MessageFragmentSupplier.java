/*
 * Delays one of two static MessageCenterMessageFragment calls on a stored fragment until invoke
 * runs. Mode 0 calls i, and every other mode calls g.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment;

import kotlin.jvm.functions.Function0;

public final class MessageFragmentSupplier implements Function0 {
   public final int mode;
   public final MessageCenterMessageFragment fragment;

   public MessageFragmentSupplier(MessageCenterMessageFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      MessageCenterMessageFragment fragment = this.fragment;
      switch(mode) {
         case 0:
            return MessageCenterMessageFragment.i(fragment);
         // Negative and out-of-range modes also end up here, so only mode 0 ever reaches i.
         default:
            return MessageCenterMessageFragment.g(fragment);
      }
   }
}
