/*
 * Binds one MessageListItemAnimator to a no-argument function. invoke calls one of six static
 * MessageListItemAnimator methods with the bound animator and returns that method's result.
 * Selector 0 maps to e, 1 to a, 2 to f, 3 to b and 4 to c. 5 or any other value maps to d.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.widget.MessageListItemAnimator;

import kotlin.jvm.functions.Function0;

public final class MessageListItemAnimatorSupplier implements Function0 {
    public final MessageListItemAnimator animator;
    /**
     * Final and set at construction, so a given instance always makes the same call.
     */
    public final int selector;

    public MessageListItemAnimatorSupplier(MessageListItemAnimator messageListItemAnimator, int i) {
        this.animator = messageListItemAnimator;
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MessageListItemAnimator.e(this.animator);
            case 1:
                return MessageListItemAnimator.a(this.animator);
            case 2:
                return MessageListItemAnimator.f(this.animator);
            case 3:
                return MessageListItemAnimator.b(this.animator);
            case 4:
                return MessageListItemAnimator.c(this.animator);
            default:
                return MessageListItemAnimator.d(this.animator);
        }
    }
}
