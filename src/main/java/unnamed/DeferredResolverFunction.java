/*
 * Zero-argument Kotlin function that defers a DeferredResolver call with a captured Uri and
 * Integer until invoked. Kind 0 calls DeferredResolver.k; any other kind calls DeferredResolver.e.
 */
package unnamed;

import android.net.Uri;

import com.urbanairship.deferred.DeferredResolver;

import kotlin.jvm.functions.Function0;

public final class DeferredResolverFunction implements Function0 {
    public final int kind;
    /**
     * Boxed, so it may be null; it is passed on unchanged.
     */
    public final Integer retryCount;
    public final Uri uri;

    public DeferredResolverFunction(Uri uri, Integer num, int i) {
        this.kind = i;
        this.uri = uri;
        this.retryCount = num;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DeferredResolver.k(this.uri, this.retryCount);
            default:
                return DeferredResolver.e(this.uri, this.retryCount);
        }
    }
}
