/*
 * A no-argument function that defers a ThomasImageSizeResolver computation. The Integer and the
 * resolver are captured at construction. On invoke they go to static method b for selector 0, or
 * to a for any other selector.
 */
package unnamed;

import com.urbanairship.android.layout.util.ThomasImageSizeResolver;

import kotlin.jvm.functions.Function0;

public final class ImageSizeSupplier implements Function0 {
    /**
     * A boxed Integer, so it can hold null; it is passed on as is.
     */
    public final Integer value;
    public final ThomasImageSizeResolver resolver;
    public final int selector;

    public ImageSizeSupplier(Integer num, ThomasImageSizeResolver thomasImageSizeResolver, int i) {
        this.value = num;
        this.resolver = thomasImageSizeResolver;
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ThomasImageSizeResolver.b(this.value, this.resolver);
            default:
                return ThomasImageSizeResolver.a(this.value, this.resolver);
        }
    }
}
