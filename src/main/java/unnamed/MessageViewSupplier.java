/*
 * Produces a value from a held MessageView on demand by calling one of three static MessageView
 * helpers; selector 0 calls c, 1 calls a, and any other value calls b.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.view.MessageView;

import kotlin.jvm.functions.Function0;

public final class MessageViewSupplier implements Function0 {
    public final MessageView view;
    public final int type;

    public MessageViewSupplier(MessageView messageView, int type) {
        this.type = type;
        this.view = messageView;
    }

    public final Object invoke() {
        switch (this.type) {
            case 0:
                return MessageView.c(this.view);
            case 1:
                return MessageView.a(this.view);
            default:
                return MessageView.b(this.view);
        }
    }
}
