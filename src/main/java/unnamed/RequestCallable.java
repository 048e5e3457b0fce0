/*
 * Defers an HTTP request to a contacts, contact channels or subscription list client behind a
 * zero-argument Kotlin function, passing the stored string and request each time invoke runs.
 */
package unnamed;

import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.contacts.ContactChannelsApiClient;
import com.urbanairship.contacts.SubscriptionListApiClient;
import com.urbanairship.http.Request;

import kotlin.jvm.functions.Function0;

public final class RequestCallable implements Function0 {
    public final int classId;
    public final String value;
    public final Request request;

    public RequestCallable(String value, Request request, int i) {
        this.classId = i;
        this.value = value;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Request request = this.request;
        String value = this.value;
        switch (i) {
            case 0:
                return ContactApiClient.k(value, request);
            case 1:
                return ContactApiClient.p(value, request);
            case 2:
                return ContactChannelsApiClient.c(value, request);
            case 3:
                return SubscriptionListApiClient.b(value, request);
            default:
                // Written with the full package name because the contacts
                // SubscriptionListApiClient is already imported, so both same-named classes can be
                // called: id 3 reaches the contacts one and every id other than 0 to 3 reaches
                // this one.
                return com.urbanairship.channel.SubscriptionListApiClient.b(value, request);
        }
    }
}
