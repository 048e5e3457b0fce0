/*
 * Defers one of three calls on a stored JsonValue until invoke() runs. Selector 0 goes through
 * InAppRemoteData.Data.Companion, and 1 or any other value goes to InboxJobHandler.
 */
package unnamed;

import com.urbanairship.automation.remotedata.InAppRemoteData;
import com.urbanairship.json.JsonValue;
import com.urbanairship.messagecenter.InboxJobHandler;

import kotlin.jvm.functions.Function0;

public final class JsonValueSupplier implements Function0 {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final JsonValue value;

    public JsonValueSupplier(JsonValue jsonValue, int i) {
        this.switching_field = i;
        this.value = jsonValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values other than 0 and 1, including negative ones, reach InboxJobHandler.e.
        switch (this.switching_field) {
            case 0:
                return ((InAppRemoteData.Data.Companion) null).a(this.value);
            case 1:
                return InboxJobHandler.a(this.value);
            default:
                return InboxJobHandler.e(this.value);
        }
    }
}
