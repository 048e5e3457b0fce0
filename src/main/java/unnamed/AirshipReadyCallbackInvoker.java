/*
 * Adapts an Airship ready callback into a one-argument Kotlin function. When invoked with an
 * Airship instance, it forwards that instance and the stored callback to one of three static
 * Airship methods, picked by the selector fixed at construction.
 */
package unnamed;

import com.urbanairship.Airship;

import kotlin.jvm.functions.Function1;

public final class AirshipReadyCallbackInvoker implements Function1 {

    public final Airship.OnReadyCallback callback;

    /**
     * Values 0 and 1 pick their own cases; every other value, negatives included, reaches the
     * default branch.
     */
    public final int selector;

    public AirshipReadyCallbackInvoker(Airship.OnReadyCallback onReadyCallback, int i) {
        this.selector = i;
        this.callback = onReadyCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        Airship.OnReadyCallback onReadyCallback = this.callback;
        Airship airship = (Airship) obj;
        switch (i) {
            case 0:
                return Airship.c(onReadyCallback, airship);
            case 1:
                return Airship.d(onReadyCallback, airship);
            default:
                return Airship.a(onReadyCallback, airship);
        }
    }
}
