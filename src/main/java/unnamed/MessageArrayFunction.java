/*
 * No-argument function that hands one array of Message objects to one of two static
 * MessageViewModel methods: selector 0 calls d and every other selector calls b.
 */
package unnamed;

import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.ui.view.MessageViewModel;

import kotlin.jvm.functions.Function0;

public final class MessageArrayFunction implements Function0 {
  public MessageArrayFunction(Message[] messages, int selector) {
    this.selector = selector;
    // The array is stored by reference, so changes made to its elements before invoke are seen by
    // the called method.
    this.messages = messages;
  }

  @Override
  public final Object invoke() {
    switch(selector) {
      case 0: return MessageViewModel.d(messages);
      default: break;
    }
    return MessageViewModel.b(messages);
  }

  public final int selector;
  public final Message[] messages;
}
