/*
 * Gathers static helpers that each build a message and throw, together with one instance type that
 * adapts several callback interfaces to static methods elsewhere. The kind field set at
 * construction only matters in apply and getInterpolation. countLength, invoke, onPurchasesUpdated
 * and then forward the same way whatever kind holds. Every throw helper is declared void yet never
 * returns normally, so a caller can use it as a terminating branch.
 */
package unnamed;

import android.media.Spatializer;
import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.DependencyException;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.pipeline.Expression;
import com.google.firebase.firestore.util.BiFunction;
import com.qualadex.android.viewmodel.SplashActivityViewModel;
import com.urbanairship.json.JsonException;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

public final class CloseableFallback implements BiFunction, ListenerSet.Event, PurchasesUpdatedListener, TextInputLayout.LengthCounter, Continuation, Interpolator {
    /**
     * Selector read by apply (0 versus anything else) and by getInterpolation (28 versus anything
     * else); the other callbacks ignore it.
     */
    public final int kind;

    public CloseableFallback(int i) {
        this.kind = i;
    }

    /**
     * Plain unchecked cast; an object of any other type fails here with ClassCastException, and
     * null passes through as null.
     */
    public static Spatializer asSpatializer(Object obj) {
        return (Spatializer) obj;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The message is str followed by f and then obj; for str "scale ", f 1.5 and obj " too big"
     * the text is "scale 1.5 too big".
     */
    public static void throwIllegalArgumentWithFloat(float f, String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(f).append(obj).toString());
    }

    /**
     * Example: maximum 2 and minimum 5 produce "Cannot coerce value to an empty range: maximum 2
     * is less than minimum 5.".
     */
    public static void throwEmptyRangeCoercion(int maximum, int minimum) {
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                + " is less than minimum " + minimum + ".");
    }

    /**
     * Mind the argument order: the stream length comes first but appears second in the message, so
     * 10 and 12L give "Content-Length (12) and stream length (10) disagree".
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) {
        // Throws the checked IOException without declaring it
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler sees this
            // branch end.
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalStateWithInt(int i, String str) {
        String message = new StringBuilder(str).append(i).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateOf(Object obj) {
        // A null obj raises NullPointerException from toString before any IllegalStateException is
        // built.
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalStateWithCause(Object obj, Object obj2, Object obj3, Throwable e) {
        // String concatenation renders a null argument as "null", and e becomes the cause of the
        // thrown exception.
        String message = "" + obj + obj2 + obj3;
        throw new IllegalStateException(message, e);
    }

    /**
     * The parts join as str, i, obj, i2: str "Index ", i 7, obj " out of bounds for length " and
     * i2 3 give "Index 7 out of bounds for length 3".
     */
    public static void throwIndexOutOfBounds(Object obj, String str, int i, int i2) {
        String message = new StringBuilder(str).append(i).append(obj).append(i2).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgumentOfFour(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwJsonException(String str) {
        // Throws the checked JsonException without declaring it
        try {
            throw new JsonException(str);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalArgumentWithPeriod(String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append('.').toString());
    }

    public static void throwNoSuchElement(String str, Object obj, Object obj2) {
        throw new NoSuchElementException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalStateOfThree(String str, Object obj, Object obj2, Object obj3) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The caller's builder is changed: i is appended to it before the message is read, so the
     * builder keeps that suffix after the throw.
     */
    public static void throwIndexOutOfBoundsFromBuilder(StringBuilder builder, int i) {
        builder.append(i);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwUnsupportedOperation(String str, Object obj) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalStateOfTwo(String str, Object obj, Object obj2) {
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwStringIndexOutOfBounds(String str) {
        throw new StringIndexOutOfBoundsException(str);
    }

    public static void throwDependencyException(String str, Object obj, Object obj2) {
        throw new DependencyException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentOfTwo(String str, Object obj, Object obj2) {
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentConcat(String str, Object obj, Object obj2) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    /**
     * Kind 0 builds a greater-than expression from obj and obj2, and every other kind builds a
     * less-than one with the same operands. obj must be an Expression or the cast fails.
     */
    @Override // com.google.firebase.firestore.util.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return Expression.greaterThan((Expression) obj, obj2);
            default:
                return Expression.lessThan((Expression) obj, obj2);
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        return TextInputLayout.c(editable);
    }

    /**
     * Only kind 28 maps f through Transition.a; all other kinds use Transition.h.
     */
    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 28:
                return Transition.a(f);
            default:
                return Transition.h(f);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        SplashActivityViewModel.RepositoryImpl.handlePurchasesUpdated(billingResult, list);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return Transaction.b(task);
    }

    /**
     * Because T is erased at runtime, the cast does nothing, and the original Throwable, checked
     * or not, propagates while callers stay free of throws clauses. The RuntimeException return
     * type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
