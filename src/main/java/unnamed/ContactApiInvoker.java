/*
 * A no-argument function that passes the stored JSON payload and RequestResult to one of two
 * static helpers on ContactApiClient and returns that helper's result. Kind 0 picks one helper,
 * and any other value picks the other.
 */
package unnamed;

import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.http.RequestResult;
import com.urbanairship.json.JsonSerializable;

import kotlin.jvm.functions.Function0;

// Builds a contact API value from the payload and request result, selected by kind.
public final class ContactApiInvoker implements Function0
{
    public final int kind;
    public final JsonSerializable serializable;
    /**
     * Both fields are captured at construction, so invoke can run later, any number of times, with
     * the same inputs.
     */
    public final RequestResult result;
    
    public ContactApiInvoker(final JsonSerializable serializable, final RequestResult result, final int kind) {
        this.kind = kind;
        this.serializable = serializable;
        this.result = result;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return ContactApiClient.g(this.serializable, this.result);
            }
            case 0: {
                return ContactApiClient.c(this.serializable, this.result);
            }
        }
    }
}
