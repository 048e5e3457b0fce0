/*
 * Gathers static helpers that build a message by plain string concatenation and throw a specific
 * exception, next to a small adapter for three callback interfaces. The instance methods forward
 * to static methods on Id3Decoder, ImmutableSortedMap.Builder and InstrumentManager. Only
 * onCompleted reads selector. None of the throw helpers can return normally, so a caller can use
 * one as the last statement of a branch.
 */
package unnamed;

import android.net.http.HttpEngine;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.firebase.database.collection.ImmutableSortedMap;

import java.io.IOException;

import kotlin.KotlinNothingValueException;

public final class ErrorThrowers implements Id3Decoder.FramePredicate, ImmutableSortedMap.Builder.KeyTranslator, FeatureManager.Callback {
    /**
     * Read only by onCompleted; evaluate and translate ignore it.
     */
    public final int selector;

    public ErrorThrowers(int i) {
        this.selector = i;
    }

    /**
     * A plain cast with no prior check: a non-HttpEngine argument throws ClassCastException, while
     * null passes through as null.
     */
    public static HttpEngine castToHttpEngine(Object obj) {
        return (HttpEngine) obj;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIoExceptionWithCode(int i, String str) throws IOException {
        // The code is appended after the message with no separator; for example ("status ", 404)
        // yields "status 404".
        throw new IOException(str + i);
    }

    public static void throwIllegalArgumentWithChar(Object obj, int c, String str) {
        // The int is cast to char before concatenation, so 65 appends the letter A rather than the
        // text 65.
        throw new IllegalArgumentException(str + obj + (char) c);
    }

    public static void throwIoExceptionPair(Object first, Object second) throws IOException {
        // Both values are joined with no separator, so ("a", 1) gives "a1"; a null argument
        // appears as the text null.
        throw new IOException("" + first + second);
    }

    public static void throwIllegalFloatArgument(String str, float value) {
        throw new IllegalArgumentException(str + value);
    }

    public static void throwIllegalState(String str, Object obj) {
        throw new IllegalStateException(str + obj);
    }

    public static void throwIllegalArgumentWithThree(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3);
    }

    public static void throwRuntimeWithFour(String message, Object first, Object second, Object third, Object fourth, Throwable cause) {
        // The cause is chained to the new exception, so its stack trace stays attached.
        throw new RuntimeException(message + first + second + third + fourth, cause);
    }

    /**
     * Same shape as throwRuntimeWithMessage: msg followed by arg, with cause chained.
     */
    public static void throwRuntimeWithCause(String msg, Object arg, Throwable cause) {
        throw new RuntimeException(msg + arg, cause);
    }

    public static void throwRuntimeFromCause(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    public static void throwIllegalStateWithMessage(String msg, Object arg) {
        throw new IllegalStateException(msg + arg);
    }

    public static void throwIoExceptionMulti(String part1, Object part2, Object part3, Object part4) throws IOException {
        throw new IOException(part1 + part2 + part3 + part4);
    }

    public static void throwRuntimeWithMessage(String msg, Object arg, Throwable cause) {
        throw new RuntimeException(msg + arg, cause);
    }

    /**
     * KotlinNothingValueException is the Kotlin runtime exception for reaching a value of type
     * Nothing.
     */
    public static void throwKotlinNothing() {
        throw new KotlinNothingValueException();
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        // 12 selects InstrumentManager.b and 13 selects .a. Every other value, including 0, goes
        // to .c.
        switch (this.selector) {
            case 12:
                InstrumentManager.b(z);
                return;
            case 13:
                InstrumentManager.a(z);
                return;
            default:
                InstrumentManager.c(z);
                return;
        }
    }

    @Override
    public Object translate(Object obj) {
        return ImmutableSortedMap.Builder.a(obj);
    }
}
