/*
 * Adapts an InAppMessageDisplayListener to a Kotlin one-argument function: invoke casts its
 * argument to Duration and passes it, with the stored listener, to static helper d, a or b, chosen
 * by kind.
 */
package unnamed;

import com.urbanairship.iam.adapter.InAppMessageDisplayListener;

import kotlin.jvm.functions.Function1;
import kotlin.time.Duration;

public final class DurationCallback implements Function1 {
    public final int kind;
    public final InAppMessageDisplayListener listener;

    public DurationCallback(InAppMessageDisplayListener inAppMessageDisplayListener, int i) {
        this.kind = i;
        this.listener = inAppMessageDisplayListener;
    }

    /**
     * Kind 0 uses d, 1 uses a and any other value uses b; a non-Duration argument fails the cast.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return InAppMessageDisplayListener.d(this.listener, (Duration) obj);
            case 1:
                return InAppMessageDisplayListener.a(this.listener, (Duration) obj);
            default:
                return InAppMessageDisplayListener.b(this.listener, (Duration) obj);
        }
    }
}
