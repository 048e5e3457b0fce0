/*
 * Returns a value from one of three static OnBackPressedDispatcher calls, each given the stored
 * dispatcher, with the route fixed by the mode set in the constructor.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;

public final class BackPressedDispatcherSupplier implements Function0 {
    public final OnBackPressedDispatcher dispatcher;
    public final int mode;

    public BackPressedDispatcherSupplier(OnBackPressedDispatcher onBackPressedDispatcher, int i) {
        this.mode = i;
        this.dispatcher = onBackPressedDispatcher;
    }

    /**
     * Mode 0 calls d and mode 1 calls e; any other mode, such as 2 or -1, reaches a.
     */
    public final Object invoke() {
        int i = this.mode;
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                return OnBackPressedDispatcher.d(onBackPressedDispatcher);
            case 1:
                return OnBackPressedDispatcher.e(onBackPressedDispatcher);
            default:
                return OnBackPressedDispatcher.a(onBackPressedDispatcher);
        }
    }
}
