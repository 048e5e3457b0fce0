/*
 * A deferred Function0 that pairs a JSON payload with a Request. Invoking it passes both to
 * ContactApiClient.n when the mode is 0 and to ContactApiClient.o for any other mode, and returns
 * that call's result unchanged.
 */
package unnamed;

import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.http.Request;
import com.urbanairship.json.JsonSerializable;

import kotlin.jvm.functions.Function0;

public final class ContactRequestFunction implements Function0 {
    public final JsonSerializable payload;
    public final Request request;
    public final int mode;

    /**
     * The payload comes before the request, and the mode is last.
     */
    public ContactRequestFunction(JsonSerializable jsonSerializable, Request request, int i) {
        this.mode = i;
        this.payload = jsonSerializable;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ContactApiClient.n(this.payload, this.request);
            default:
                return ContactApiClient.o(this.payload, this.request);
        }
    }
}
