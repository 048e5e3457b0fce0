package unnamed;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.Event;

import kotlin.jvm.functions.Function0;

/**
* Holds an analytics event and passes it to one of several Analytics functions, selected by kind.
*/
public final class AnalyticsEventSupplier implements Function0 {
    /**
     * 0 calls g, 1 calls b, and any other value calls i.
     */
    public final int   kind;
    public final Event event;

    public AnalyticsEventSupplier(Event event, int i) {
        this.kind = i;
        this.event = event;
    }

    @Override // implementation of `Function0.invoke`
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The event is passed as is, and nothing here checks it for null.
                return Analytics.g(this.event);
            case 1:
                return Analytics.b(this.event);
            default:
                return Analytics.i(this.event);
        }
    }
}
