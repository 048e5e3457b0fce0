/*
 * Captures one Uri and defers a call into DeferredResolver until invoke() runs, then returns that
 * call's result. The kind field chooses among five static helpers: kinds 0 to 3 each map to their
 * own helper, and any other value, such as 4 or -1, goes to the default.
 */
package unnamed;

import android.net.Uri;

import com.urbanairship.deferred.DeferredResolver;

import kotlin.jvm.functions.Function0;

public final class DeferredUriResolver implements Function0 {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final Uri uri;

    public DeferredUriResolver(Uri uri, int kind) {
        this.kind = kind;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        Uri uri = this.uri;
        switch (this.kind) {
            case 0:
                return DeferredResolver.g(uri);
            case 1:
                return DeferredResolver.f(uri);
            case 2:
                return DeferredResolver.d(uri);
            case 3:
                return DeferredResolver.h(uri);
            default:
                return DeferredResolver.c(uri);
        }
    }
}
