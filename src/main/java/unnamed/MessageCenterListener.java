/*
 * Serves as both the click listener and the close listener for message fragments, forwarding each
 * event with the stored MessageCenterFragment to a static method of that class.
 */
package unnamed;

import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.ui.MessageCenterFragment;
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment;
import com.urbanairship.messagecenter.ui.MessageListFragment;

public final class MessageCenterListener implements MessageListFragment.OnMessageClickListener, MessageCenterMessageFragment.OnMessageCloseListener {
  public final MessageCenterFragment fragment;

  public MessageCenterListener(MessageCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCloseMessage() {
    MessageCenterFragment.c(this.fragment);
  }

  @Override
  public void onMessageClick(Message message) {
    // The clicked message is passed along to d.
    MessageCenterFragment.d(this.fragment, message);
  }
}
