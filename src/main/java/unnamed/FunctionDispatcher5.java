/*
 * A single java.util.function.Function implementation covering many unrelated conversions. The
 * stored target and the kind pick a call, and apply casts both the target and its input to the
 * types that call needs. Some cases are plain library calls, such as reading a Properties value,
 * looking up a Map entry or casting with a Class. Others hand off to static helpers in color,
 * collection, credential, exception and app utility code. Kinds 0 through 24 each have a case, and
 * any other value reaches the TemperatureCache call.
 */
package unnamed;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.activity.SearchActivity;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import kotlin.internal.jdk8.JDK8PlatformImplementations;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.stream.Streams;
import org.jsoup.nodes.Node;

public final class FunctionDispatcher5 implements Function {
    public final int kind;
    /**
     * Its type depends on kind: a Properties for 22, a Map for 15, a Class for 11, a Throwable for
     * 12, and so on; a wrong pairing fails in apply with ClassCastException.
     */
    public final Object target;

    public FunctionDispatcher5(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object o) {
        // Every case returns directly, so none falls through into the next despite the descending
        // order.
        switch(this.kind) {
        default:
            return TemperatureCache.a((TemperatureCache)this.target, (Hct)o);
        case 24:
            return org.apache.commons.lang3.Streams.ArrayCollector.a((org.apache.commons.lang3.Streams.ArrayCollector)this.target, (List)o);
        case 23:
            return Streams.ArrayCollector.a((Streams.ArrayCollector)this.target, (List)o);
        case 22:
            // Returns null when the key is absent, as Properties.getProperty does; the input must
            // be a String.
            return ((Properties)this.target).getProperty((String)o);
        case 21:
            return SearchActivity.invokeResourceIdFunction((DispatchFunction)this.target, o);
        case 20:
            return ((PendingIntentHandler.Api34Impl.Companion)null).b((CredentialEntryHandler)this.target, o);
        case 19:
            return Memoizer.b((Computable)this.target, o);
        case 18:
            return JDK8PlatformImplementations.b((DelegatingFunction1)this.target, o);
        case 17:
            return ImmutableSortedMultiset.e((Comparator)this.target, (Multiset)o);
        case 16:
            return Functions.e((Functions.FailableFunction)this.target, o);
        case 15:
            // Map.get yields null for a missing key, and the String cast rejects a non-string
            // input before the lookup.
            return ((Map)this.target).get((String)o);
        case 14:
            return FlashcardUtils.applyFunction((DispatchingFunction2)this.target, o);
        case 13:
            return Failable.t((FailableFunction)this.target, o);
        case 12:
            // The argument roles are reversed here: the input string goes first and the stored
            // Throwable second.
            return ExceptionUtils.a((String)o, (Throwable)this.target);
        case 11:
            // Class.cast throws ClassCastException if the node is not an instance of the stored
            // class and returns null for a null input.
            return ((Class)this.target).cast((Node)o);
        case 10:
            return DynamicColor.a((Hct)this.target, (DynamicScheme)o);
        case 9:
            return DynamicColor.b((TonalPalette)this.target, (DynamicScheme)o);
        case 8:
            return ((BeginGetCredentialUtil.Companion)null).c((CredentialEntryHandler)this.target, o);
        case 7:
            return ((BeginGetCredentialUtil.Companion)null).e((ArgumentDispatcher)this.target, o);
        case 6:
            return ((BeginGetCredentialUtil.Companion)null).b((ArgumentDispatcher)this.target, o);
        case 5:
            return ((BeginGetCredentialUtil.Companion)null).f((CredentialEntryHandler)this.target, o);
        case 4:
            return ((BeginGetCredentialUtil.Companion)null).h((ArgumentDispatcher)this.target, o);
        case 3:
            return ((BeginGetCredentialUtil.Companion)null).q((CredentialEntryHandler)this.target, o);
        case 2:
            return ((BeginGetCredentialUtil.Companion)null).s((ArgumentDispatcher)this.target, o);
        case 1:
            return ((BeginCreateCredentialUtil.Companion)null).c((ArgumentDispatcher)this.target, o);
        case 0:
            return ((BeginCreateCredentialUtil.Companion)null).a((CredentialEntryHandler)this.target, o);
        }
    }
}
