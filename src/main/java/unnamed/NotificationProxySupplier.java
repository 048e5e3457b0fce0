/*
 * A no-argument function that holds a Unit and hands it to a static b method. Selector 0 uses the
 * one on NotificationProxyActivity; any other value uses the one on NotificationProxyReceiver.
 * Each call returns the chosen method's result, so one class serves both the activity and the
 * receiver.
 */
package unnamed;

import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.NotificationProxyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationProxySupplier implements Function0 {
    public final Unit unit;
    public final int selector;

    public NotificationProxySupplier(Unit unit, int i) {
        this.unit = unit;
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return NotificationProxyActivity.b(this.unit);
            default:
                return NotificationProxyReceiver.b(this.unit);
        }
    }
}
