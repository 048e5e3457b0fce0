/*
 * Defers a call on one embedded view as a zero-argument Kotlin function. When invoked, it passes
 * the view to the AirshipEmbeddedView static method chosen by the variant and returns that
 * method's result.
 */
package unnamed;

import com.urbanairship.embedded.AirshipEmbeddedView;

import kotlin.jvm.functions.Function0;

public final class EmbeddedViewFunction implements Function0 {
    public final int variant;
    public final AirshipEmbeddedView view;

    public EmbeddedViewFunction(AirshipEmbeddedView airshipEmbeddedView, int i) {
        this.variant = i;
        this.view = airshipEmbeddedView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values 0 to 3 have their own branches. Variant 4 and any other value take the default.
        switch (this.variant) {
            case 0:
                return AirshipEmbeddedView.g(this.view);
            case 1:
                return AirshipEmbeddedView.a(this.view);
            case 2:
                return AirshipEmbeddedView.d(this.view);
            case 3:
                return AirshipEmbeddedView.f(this.view);
            default:
                return AirshipEmbeddedView.b(this.view);
        }
    }
}
