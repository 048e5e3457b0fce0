/*
 * Returns a value from one of two static MessageFragment methods for the stored fragment. Selector
 * 0 picks one method and every other value picks the other. Each invoke() calls again, so no
 * result is cached.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.MessageFragment;

import kotlin.jvm.functions.Function0;

public final class MessageFragmentSupplier2 implements Function0 {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final MessageFragment fragment;

    public MessageFragmentSupplier2(MessageFragment messageFragment, int i) {
        this.switching_field = i;
        this.fragment = messageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return MessageFragment.d(this.fragment);
            default:
                return MessageFragment.f(this.fragment);
        }
    }
}
