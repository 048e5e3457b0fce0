/*
 * Adapts one ResponseParser implementation to thirteen different static parse routines across
 * several API clients, picking one by the kind given to the constructor. Each call passes the int,
 * map and string arguments through unchanged and returns whatever the chosen routine produces, so
 * the type of the result depends on kind.
 */
package unnamed;

import com.urbanairship.actions.WalletLoadingActivity;
import com.urbanairship.analytics.data.EventApiClient;
import com.urbanairship.automation.audiencecheck.AdditionalAudienceCheckApiClient;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.contacts.SubscriptionListApiClient;
import com.urbanairship.deferred.DeferredApiClient;
import com.urbanairship.http.DefaultRequestSession;
import com.urbanairship.http.ResponseParser;
import com.urbanairship.inputvalidation.SmsValidatorApiClient;
import com.urbanairship.json.JsonException;
import com.urbanairship.messagecenter.InboxApiClient;

import java.util.Map;

public final class ApiResponseParser implements ResponseParser {
    /**
     * Values 0 to 11 map to explicit cases; any other value, negative or above 11, falls through
     * to WalletLoadingActivity.r.
     */
    public final int kind;

    public ApiResponseParser(int i) {
        this.kind = i;
    }

    @Override
    public final Object parseResponse(int i, Map map, String str) throws JsonException {
        switch (kind) {
            case 0:
                return AdditionalAudienceCheckApiClient.a(i, map, str);
            case 1:
                return ContactApiClient.b(i, map, str);
            case 2:
                return ContactApiClient.l(i, map, str);
            case 3:
                return DefaultRequestSession.a(i, map, str);
            case 4:
                return DeferredApiClient.a(i, map, str);
            case 5:
                return EventApiClient.a(i, map, str);
            case 6:
                return InboxApiClient.f(i, map, str);
            case 7:
                return InboxApiClient.e(i, map, str);
            case 8:
                return InboxApiClient.c(i, map, str);
            case 9:
                return SmsValidatorApiClient.a(i, map, str);
            case 10:
                return SubscriptionListApiClient.c(i, map, str);
            // Case 10 and case 11 reach different classes that share the simple name
            // SubscriptionListApiClient, one imported from the contacts package and this one
            // written out in full from the channel package.
            case 11:
                return com.urbanairship.channel.SubscriptionListApiClient.a(i, map, str);
            default:
                return WalletLoadingActivity.r(i, map, str);
        }
    }
}
