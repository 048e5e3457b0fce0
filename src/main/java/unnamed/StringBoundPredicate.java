/*
 * An androidx Predicate bound to one string at construction. test checks that string against the
 * input in one of seven ways, chosen by kind: through IntentSanitizer.Builder helpers on a Uri or
 * ComponentName, a ChannelAuthTokenProvider check on an AuthToken, or plain string equality.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

import com.urbanairship.channel.ChannelAuthTokenProvider;
import com.urbanairship.http.AuthToken;

public final class StringBoundPredicate implements Predicate {
    public final String value;
    public final int kind;

    public StringBoundPredicate(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ChannelAuthTokenProvider.a(this.value, (AuthToken) obj);
            case 1:
                // The argument order differs: the Uri cases pass the input first and the stored
                // string second, while cases 0 and 3 pass the string first.
                return IntentSanitizer.Builder.g((Uri) obj, this.value);
            case 2:
                // equals is called on the stored string, so a null stored value throws
                // NullPointerException, while a null input just gives false.
                return this.value.equals((String) obj);
            case 3:
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            case 4:
                return IntentSanitizer.Builder.n((Uri) obj, this.value);
            case 5:
                return IntentSanitizer.Builder.d((Uri) obj, this.value);
            default:
                return IntentSanitizer.Builder.h((Uri) obj, this.value);
        }
    }
}
