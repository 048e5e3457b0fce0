/*
 * Binds a string and a PagerBranchControl into a no-argument Kotlin function that calls one of two
 * static methods on PagerBranchControl with them, string first.
 */
package unnamed;

import com.urbanairship.android.layout.model.PagerBranchControl;

import kotlin.jvm.functions.Function0;

public final class PagerBranchControlInvoker implements Function0 {

    // Chooses which branch control callback runs.
    public final int selector;
    public final String value;
    public final PagerBranchControl control;

    public PagerBranchControlInvoker(String value, PagerBranchControl control, int selector) {
        this.selector = selector;
        this.value = value;
        this.control = control;
    }

    @Override
    public final Object invoke() {
        // Selector 0 calls c; any other value calls g.
        return switch (this.selector) {
            case 0 ->
                    PagerBranchControl.c(value, control);
            default ->
                    PagerBranchControl.g(value, control);
        };
    }
}
