/*
 * Wraps a caching device-info provider in a no-argument Kotlin function, so that one piece of
 * device information is fetched when invoke() runs rather than when the function is built. Each
 * instance is bound to one provider and one kind. Nine static helpers on the provider are
 * reachable: kinds 0 through 7 each select one, and every other value selects the last.
 */
package unnamed;

import com.urbanairship.audience.CachingDeviceInfoProvider;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoSupplier implements Function0 {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final CachingDeviceInfoProvider provider;

    public DeviceInfoSupplier(CachingDeviceInfoProvider cachingDeviceInfoProvider, int kind) {
        this.kind = kind;
        this.provider = cachingDeviceInfoProvider;
    }

    @Override
    public final Object invoke() {
        CachingDeviceInfoProvider cachingDeviceInfoProvider = this.provider;
        // Kind numbers do not follow the helper names' order; for example, kind 0 calls e and kind
        // 6 calls a. Any change to this table therefore changes what existing instances return.
        switch (this.kind) {
            case 0:
                return CachingDeviceInfoProvider.e(cachingDeviceInfoProvider);
            case 1:
                return CachingDeviceInfoProvider.h(cachingDeviceInfoProvider);
            case 2:
                return CachingDeviceInfoProvider.f(cachingDeviceInfoProvider);
            case 3:
                return CachingDeviceInfoProvider.g(cachingDeviceInfoProvider);
            case 4:
                return CachingDeviceInfoProvider.d(cachingDeviceInfoProvider);
            case 5:
                return CachingDeviceInfoProvider.b(cachingDeviceInfoProvider);
            case 6:
                return CachingDeviceInfoProvider.a(cachingDeviceInfoProvider);
            case 7:
                return CachingDeviceInfoProvider.c(cachingDeviceInfoProvider);
            default:
                return CachingDeviceInfoProvider.i(cachingDeviceInfoProvider);
        }
    }
}
