/*
 * Binds two strings and, on invoke, passes them in stored order to AutomationStore.e when kind is
 * 0, or to MessageListFragmentKt.a for any other kind. The callee's result is returned.
 */
package unnamed;

import com.urbanairship.automation.engine.AutomationStore;
import com.urbanairship.messagecenter.ui.MessageListFragmentKt;

import kotlin.jvm.functions.Function0;

public final class StringPairSupplier implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    /**
     * Both strings have the same type, so swapping the first two constructor arguments still
     * compiles but changes which value each callee sees as first.
     */
    public StringPairSupplier(String str, String str2, int i) {
        this.kind = i;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AutomationStore.e(this.first, this.second);
            default:
                return MessageListFragmentKt.a(this.first, this.second);
        }
    }
}
