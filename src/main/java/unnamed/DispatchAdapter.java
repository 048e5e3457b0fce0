/*
 * Combines an interpolation curve chosen by kind with three fixed callbacks and a set of static
 * helpers that each build and throw one exception. getInterpolation selects one of five Transition
 * curves by kind. then, onComplete and apply ignore kind and each forward their argument to a
 * single target. Every throw helper builds its message from its arguments and never returns
 * normally.
 */
package unnamed;

import android.content.res.Configuration;
import android.database.SQLException;
import android.view.WindowInsets;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.database.DatabaseIOException;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.VerifyException;
import com.google.firebase.firestore.util.Util;
import com.qualadex.android.Utils;

import java.util.List;
import java.util.NoSuchElementException;

public final class DispatchAdapter implements Interpolator, Continuation, OnCompleteListener, Function {
    /**
     * Read only by getInterpolation: 0 to 3 select f, e, c and g, and every other value selects b.
     */
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 0:
                return Transition.f(f);
            case 1:
                return Transition.e(f);
            case 2:
                return Transition.c(f);
            case 3:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override
    public final Object then(Task task) {
        // The Task goes to Util.e, and whatever it returns becomes the result of the continuation
        // Task.
        return Util.e(task);
    }

    @Override
    public final void onComplete(Task task) {
        // OnCompleteListener runs after the task finishes, whether it succeeded or failed, and the
        // finished task is handed over unchanged.
        Utils.logReviewFlowCompleted(task);
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a List, and WorkSpec.a's result is returned as the mapped value.
        return WorkSpec.a((List) obj);
    }

    public static int fontWeightOf(Configuration configuration) {
        // Returns the raw adjustment stored in the configuration without interpreting it.
        return configuration.fontWeightAdjustment;
    }

    public static WindowInsets consumedInsets() {
        // Returns the shared WindowInsets.CONSUMED constant instead of creating new insets.
        return WindowInsets.CONSUMED;
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwCharIndexError(int i, int i2) {
        // The int is cast to char, so 65 with index 3 gives the message "Failed writing A at index
        // 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    public static void throwIllegalArgumentWithValues(int i, int i2, Object obj, Object obj2, Object obj3) {
        // The leading empty string makes + concatenate rather than add, so obj "x", obj2 "=", i 1,
        // obj3 "," and i2 2 give "x=1,2".
        throw new IllegalArgumentException("" + obj + obj2 + i + obj3 + i2);
    }

    public static void throwWriteIndexLong(int i, long j) {
        // Same message as the int-index variant, but the index is a long, so values past
        // Integer.MAX_VALUE print exactly.
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + j);
    }

    public static void throwIllegalArgumentFormatted(int i, String str, Object obj, Object obj2) {
        // After the prefix it appends obj, then obj2, then i, so the int comes last.
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(i).toString());
    }

    public static void throwUtf8TooLong(long j) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + j);
    }

    public static void throwDatabaseIo(SQLException exception) throws DatabaseIOException {
        // The SQLException becomes the cause of a DatabaseIOException, which the throws clause
        // declares.
        throw new DatabaseIOException(exception);
    }

    public static void throwNoSuchElementWithMessage(String str) {
        throw new NoSuchElementException(str);
    }

    public static void throwIllegalArgumentConcat(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwFormattedOutOfBounds(String str, Object[] args) {
        // The message comes from String.format, so a pattern that does not fit args throws an
        // IllegalFormatException in place of the out-of-bounds exception.
        throw new ArrayIndexOutOfBoundsException(String.format(str, args));
    }

    public static void throwAppendedIllegalArgument(StringBuilder sb, int i) {
        // Appends the int to the caller's builder, so that builder is changed before the exception
        // is thrown.
        throw new IllegalArgumentException(((Object) sb.append(i)).toString());
    }

    public static void throwLessThanMinimum(StringBuilder sb, Object obj) {
        // With sb holding "count" and obj 1, the message reads "count is less than minimum 1.".
        throw new IllegalArgumentException(((Object) sb.append(" is less than minimum ").append(obj).append('.')).toString());
    }

    public static void throwIllegalArgumentAppended(StringBuilder sb, Object obj, Object obj2) {
        throw new IllegalArgumentException(((Object) sb.append(obj).append(obj2)).toString());
    }

    public static void throwIllegalState(Throwable th) {
        throw new IllegalStateException(th);
    }

    public static void throwWriteIndexError(int i, int i2) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    public static void throwIllegalArgumentFormattedInt(int i, String str, Object obj, Object obj2) {
        // Same layout as throwIllegalArgumentFormatted: prefix, obj, obj2, then the int.
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(i).toString());
    }

    public static void throwVerifyException(String str) {
        throw new VerifyException(str);
    }

    public static void throwIllegalStateAppended(StringBuilder sb, Object obj) {
        throw new IllegalStateException(((Object) sb.append(obj)).toString());
    }
}
