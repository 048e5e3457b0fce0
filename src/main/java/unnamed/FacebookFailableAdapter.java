/*
 * Bundles many single-method interfaces into one object, so a single instance can serve as a Graph
 * request creator, a feature-check callback, or any of the commons-lang3 failable primitive
 * functions and consumers. Each interface method forwards its arguments to a static method on the
 * interface of the same name. Only onCompleted reads kind, so one object can be registered in
 * several roles and still give kind-specific results there. The static helpers build a message and
 * throw, and none returns normally.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.FeatureManager;

import org.apache.commons.lang3.function.FailableDoubleFunction;
import org.apache.commons.lang3.function.FailableDoubleToIntFunction;
import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailableIntToDoubleFunction;
import org.apache.commons.lang3.function.FailableIntToFloatFunction;
import org.apache.commons.lang3.function.FailableIntToLongFunction;
import org.apache.commons.lang3.function.FailableLongFunction;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.apache.commons.lang3.function.FailableObjIntConsumer;
import org.apache.commons.lang3.function.FailableObjLongConsumer;
import org.apache.commons.lang3.function.FailableToBooleanFunction;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.apache.commons.lang3.function.FailableToLongFunction;
import org.json.JSONObject;

public final class FacebookFailableAdapter implements FacebookSdk.GraphRequestCreator, FeatureManager.Callback, FailableDoubleFunction, FailableDoubleToIntFunction, FailableDoubleToLongFunction, FailableIntFunction, FailableIntToDoubleFunction, FailableIntToFloatFunction, FailableIntToLongFunction, FailableLongFunction, FailableLongToDoubleFunction, FailableLongToIntFunction, FailableObjDoubleConsumer, FailableObjIntConsumer, FailableObjLongConsumer, FailableToBooleanFunction, FailableToDoubleBiFunction, FailableToDoubleFunction, FailableToIntBiFunction, FailableToIntFunction, FailableToLongBiFunction, FailableToLongFunction {
    /**
     * Read only in onCompleted, where 5 to 8 select distinct FacebookSdk handlers and any other
     * value takes the fallback.
     */
    public final int kind;

    public FacebookFailableAdapter(int i) {
        this.kind = i;
    }

    /**
     * FacebookException is thrown without a throws clause, which compiles only because it is
     * unchecked.
     */
    public static void throwFacebookException(String str) {
        throw new FacebookException(str);
    }

    /**
     * The message is str followed by the string form of obj, with null shown as "null".
     */
    public static void throwIllegalStateWithValue(String str, Object obj) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString().toString());
    }

    public static void throwIllegalStateWithValues(String str, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString().toString());
    }

    /**
     * str becomes the message and e the cause, so the original stack trace stays attached.
     */
    public static void throwIllegalArgumentWithCause(String str, Throwable e) {
        throw new IllegalArgumentException(str, e);
    }

    /**
     * All four arguments go unchanged, and in the same order, to FacebookSdk.b, whose result is
     * returned as the request.
     */
    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public final GraphRequest createPostRequest(AccessToken accessToken, String str, JSONObject jSONObject, GraphRequest.Callback callback) {
        return FacebookSdk.b(accessToken, str, jSONObject, callback);
    }

    /**
     * The object-double variant keeps the interface order, obj then d.
     */
    @Override
    public final void accept(Object obj, double d) {
        FailableObjDoubleConsumer.q(obj, d);
    }

    /**
     * Here the int is passed first and the object second, the reverse of the interface order.
     */
    @Override
    public final void accept(Object obj, int i) {
        FailableObjIntConsumer.b(i, obj);
    }

    /**
     * Same swapped order for the long variant: j first, then obj.
     */
    @Override
    public final void accept(Object obj, long j) {
        FailableObjLongConsumer.e(j, obj);
    }

    @Override
    public final Object apply(double d) {
        return FailableDoubleFunction.n(d);
    }

    @Override
    public final Object apply(int i) {
        return FailableIntFunction.f(i);
    }

    @Override
    public final Object apply(long j) {
        return FailableLongFunction.j(j);
    }

    @Override
    public final boolean applyAsBoolean(Object obj) {
        return FailableToBooleanFunction.r(obj);
    }

    /**
     * The overloads differ only by parameter type, so which body runs depends on the interface
     * through which the caller holds this object; a FailableDoubleToLongFunction reference reaches
     * this one.
     */
    @Override
    public final long applyAsLong(double d) {
        return FailableDoubleToLongFunction.i(d);
    }

    /**
     * Int, long and Object inputs reach three separate applyAsDouble bodies, each forwarding to a
     * different static method.
     */
    @Override
    public final double applyAsDouble(int i) {
        return FailableIntToDoubleFunction.c(i);
    }

    @Override
    public final double applyAsDouble(long j) {
        return FailableLongToDoubleFunction.g(j);
    }

    @Override
    public final double applyAsDouble(Object obj) {
        return FailableToDoubleFunction.k(obj);
    }

    @Override
    public final double applyAsDouble(Object obj, Object obj2) {
        return FailableToDoubleBiFunction.d(obj, obj2);
    }

    @Override
    public final float applyAsFloat(int i) {
        return FailableIntToFloatFunction.a(i);
    }

    @Override
    public final int applyAsInt(double d) {
        return FailableDoubleToIntFunction.h(d);
    }

    @Override
    public final int applyAsInt(long j) {
        return FailableLongToIntFunction.l(j);
    }

    @Override
    public final int applyAsInt(Object obj) {
        return FailableToIntFunction.t(obj);
    }

    @Override
    public final int applyAsInt(Object obj, Object obj2) {
        return FailableToIntBiFunction.p(obj, obj2);
    }

    @Override
    public final long applyAsLong(int i) {
        return FailableIntToLongFunction.s(i);
    }

    @Override
    public final long applyAsLong(Object obj) {
        return FailableToLongFunction.o(obj);
    }

    @Override
    public final long applyAsLong(Object obj, Object obj2) {
        return FailableToLongBiFunction.m(obj, obj2);
    }

    /**
     * Kinds 5, 6, 7 and 8 send z to g, f, a and c respectively, and any other value, including 0,
     * goes to h. Each branch breaks, so exactly one handler runs per call.
     */
    @Override
    public final void onCompleted(boolean z) {
        switch (this.kind) {
            case 5:
                FacebookSdk.g(z);
                break;
            case 6:
                FacebookSdk.f(z);
                break;
            case 7:
                FacebookSdk.a(z);
                break;
            case 8:
                FacebookSdk.c(z);
                break;
            default:
                FacebookSdk.h(z);
                break;
        }
    }
}
