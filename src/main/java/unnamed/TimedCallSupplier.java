/*
 * Defers one of three calls that take a long alongside two objects, as a Kotlin Function0. Kinds 0
 * and 1 pass a Uri, an Integer and the long to two DeferredResolver methods. Any other kind passes
 * an AFi1eSDK, a String and the long to AFi1eSDK.a, and the result is returned as is.
 */
package unnamed;

import android.net.Uri;

import com.appsflyer.internal.AFi1eSDK;
import com.urbanairship.deferred.DeferredResolver;

import kotlin.jvm.functions.Function0;

public final class TimedCallSupplier implements Function0 {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final long time;
    public final Object target;
    public final Object argument;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DeferredResolver.j((Uri) this.target, (Integer) this.argument, this.time);
            case 1:
                return DeferredResolver.a((Uri) this.target, (Integer) this.argument, this.time);
            default:
                return AFi1eSDK.a((AFi1eSDK) this.target, (String) this.argument, this.time);
        }
    }

    public TimedCallSupplier(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.time = j;
    }
}
