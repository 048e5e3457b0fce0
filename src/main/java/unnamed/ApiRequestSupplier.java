/*
 * Defers one of six API client calls until invoked, capturing an identifier string and a
 * RequestResult at construction and handing both to the static method picked by type. Because
 * invoke takes no arguments, all input comes from these captured fields, and the returned object
 * is whatever that method builds.
 */
package unnamed;

import com.urbanairship.channel.ChannelApiClient;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.contacts.ContactChannelsApiClient;
import com.urbanairship.contacts.SubscriptionListApiClient;
import com.urbanairship.http.RequestResult;

import kotlin.jvm.functions.Function0;

public final class ApiRequestSupplier implements Function0 {
    // Selects which API client call this instance forwards to.
    public final int type;
    public final RequestResult result;
    public final String identifier;

    public ApiRequestSupplier(String identifier, RequestResult result, int type) {
        this.type = type;
        this.identifier = identifier;
        this.result = result;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.identifier;
        RequestResult requestResult = this.result;
        // Types 0 to 4 map to fixed methods; any other value, negatives included, falls through to
        // the channel package's SubscriptionListApiClient, not the contacts one used by case 4.
        switch (this.type) {
            case 0:
                return ChannelApiClient.b(str, requestResult);
            case 1:
                return ContactApiClient.i(str, requestResult);
            case 2:
                return ContactApiClient.h(str, requestResult);
            case 3:
                return ContactChannelsApiClient.a(str, requestResult);
            case 4:
                return SubscriptionListApiClient.a(str, requestResult);
            default:
                return com.urbanairship.channel.SubscriptionListApiClient.c(str, requestResult);
        }
    }
}
