/*
 * Kotlin Function0 that captures a MessageListItem and a Message. invoke returns MessageListItem.a
 * for kind 0 or MessageListItem.b for any other kind, each given the item and message in that
 * order.
 */
package unnamed;

import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.ui.widget.MessageListItem;

import kotlin.jvm.functions.Function0;

public final class MessageListItemFunction implements Function0 {
    public final int kind;
    public final Message message;
    public final MessageListItem item;

    /**
     * Constructor order is item, message, kind; the item and message are held by reference until
     * invoke.
     */
    public MessageListItemFunction(MessageListItem messageListItem, Message message, int i) {
        this.kind = i;
        this.item = messageListItem;
        this.message = message;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MessageListItem.a(this.item, this.message);
            default:
                return MessageListItem.b(this.item, this.message);
        }
    }
}
