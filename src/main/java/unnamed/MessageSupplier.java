/*
 * Wraps one Message so that a later invoke can pass it to one of five static methods, three on
 * Message and two on MessageWebView, and return the result.
 */
package unnamed;

import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.ui.widget.MessageWebView;

import kotlin.jvm.functions.Function0;

public final class MessageSupplier implements Function0 {
  public MessageSupplier(Message message, int selector) {
    this.selector = selector;
    this.message = message;
  }

  @Override
  public final Object invoke() {
    // Selectors 0 to 2 call Message.g, f and e in that order, 3 calls MessageWebView.f, and any
    // other value, such as 4, calls MessageWebView.g.
    switch(selector) {
      case 0: return Message.g(message);
      case 1: return Message.f(message);
      case 2: return Message.e(message);
      case 3: return MessageWebView.f(message);
      default: break;
    }
    return MessageWebView.g(message);
  }

  public final int selector;
  public final Message message;
}
