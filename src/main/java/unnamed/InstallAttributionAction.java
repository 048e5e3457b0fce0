/*
 * Binds an InstallAttributionEvent into a Kotlin Function1 that takes an Airship instance. Kind 0
 * passes the event and the Airship to InstallReceiver.b, any other kind passes them to
 * InstallReceiver.d, and that call's result is returned unchanged.
 */
package unnamed;

import com.urbanairship.Airship;
import com.urbanairship.analytics.InstallAttributionEvent;
import com.urbanairship.analytics.InstallReceiver;

import kotlin.jvm.functions.Function1;

public final class InstallAttributionAction implements Function1 {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final InstallAttributionEvent event;

    public InstallAttributionAction(InstallAttributionEvent installAttributionEvent, int i) {
        this.kind = i;
        this.event = installAttributionEvent;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return InstallReceiver.b(this.event, (Airship) obj);
            default:
                return InstallReceiver.d(this.event, (Airship) obj);
        }
    }
}
