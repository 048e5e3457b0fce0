/*
 * Hands its stored DisplayArgs to one of two static view-building calls: mode 0 goes to
 * AirshipEmbeddedViewManager.b and every other mode to ThomasLayoutViewFactory.b.
 */
package unnamed;

import com.urbanairship.android.layout.AirshipEmbeddedViewManager;
import com.urbanairship.android.layout.display.DisplayArgs;
import com.urbanairship.android.layout.ui.ThomasLayoutViewFactory;

import kotlin.jvm.functions.Function0;

public final class DisplayArgsSupplier implements Function0 {
    public final DisplayArgs args;
    public final int mode;

    public DisplayArgsSupplier(DisplayArgs displayArgs, int i) {
        this.mode = i;
        this.args = displayArgs;
    }

    /**
     * The args come from a final field, so repeated calls pass the same instance.
     */
    public final Object invoke() {
        int i = this.mode;
        DisplayArgs displayArgs = this.args;
        switch (i) {
            case 0:
                return AirshipEmbeddedViewManager.b(displayArgs);
            default:
                return ThomasLayoutViewFactory.b(displayArgs);
        }
    }
}
