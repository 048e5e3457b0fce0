/*
 * A predicate for use with IntentSanitizer.Builder that holds only caseIndex. On test, it casts
 * the argument to the type its index expects and returns the result of one static Builder check.
 * Indices 0 to 10 cover component names, strings, URIs, clip data and untyped values, and any
 * other value falls to Predicate.e. An argument of the wrong type for the chosen index throws
 * ClassCastException rather than returning false.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SwitchIntentPredicate implements Predicate {
    // Selects which sanitizer check is applied.
    public final int caseIndex;

    public SwitchIntentPredicate(final int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean test(final Object o) {
        switch (this.caseIndex) {
            case 10: {
                // Cases 10 and 1 pass the argument uncast, so they accept any object type.
                return IntentSanitizer.Builder.o(o);
            }
            case 9: {
                // The only case that expects ClipData.
                return IntentSanitizer.Builder.q((ClipData)o);
            }
            case 8: {
                return IntentSanitizer.Builder.m((Uri)o);
            }
            case 7: {
                return IntentSanitizer.Builder.a((ComponentName)o);
            }
            case 6: {
                return IntentSanitizer.Builder.f((String)o);
            }
            case 5: {
                return IntentSanitizer.Builder.k((String)o);
            }
            case 4: {
                return IntentSanitizer.Builder.b((String)o);
            }
            case 3: {
                return IntentSanitizer.Builder.l((Uri)o);
            }
            case 2: {
                return IntentSanitizer.Builder.p((String)o);
            }
            case 1: {
                return IntentSanitizer.Builder.i(o);
            }
            case 0: {
                return IntentSanitizer.Builder.j((ComponentName)o);
            }
            default: {
                // For example, index 11 or -1 reaches Predicate.e with the raw argument.
                return Predicate.e(o);
            }
        }
    }
}
