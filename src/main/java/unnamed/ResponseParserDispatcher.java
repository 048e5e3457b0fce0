/*
 * Adapts several Airship HTTP clients to the ResponseParser interface. Each instance stores one
 * object, cast per kind to a layout model, a UrlBuilder, a String or an API client. parseResponse
 * passes that object, the status code, the headers map and the body string to the matching class's
 * static parser. A JsonException from the parser propagates unchanged.
 */
package unnamed;

import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.channel.ChannelApiClient;
import com.urbanairship.config.UrlBuilder;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.contacts.ContactChannelsApiClient;
import com.urbanairship.http.ResponseParser;
import com.urbanairship.json.JsonException;

import java.util.Map;

// ResponseParser forwarding to the parser selected by kind
public final class ResponseParserDispatcher implements ResponseParser {
    public final int kind;
    public final Object target;

    public ResponseParserDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object parseResponse(final int n, final Map map, final String s) throws JsonException {
        switch (this.kind) {
            case 0: {
                return AsyncLayoutModel.j((AsyncLayoutModel)this.target, n, map, s);
            }
            // Kind 1 stores a UrlBuilder rather than the ChannelApiClient, and kind 2 stores a
            // plain String, so target is not always the client object itself.
            case 1: {
                return ChannelApiClient.d((UrlBuilder)this.target, n, map, s);
            }
            case 2: {
                return ContactApiClient.f((String)this.target, n, map, s);
            }
            case 3: {
                return ContactApiClient.m((ContactApiClient)this.target, n, map, s);
            }
            default: {
                return ContactChannelsApiClient.b((ContactChannelsApiClient)this.target, n, map, s);
            }
        }
    }
}
