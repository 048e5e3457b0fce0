/*
 * Static helpers that either cast an object to ContentInfo or build a message and throw. Each
 * throwing helper joins its arguments with StringBuilder in the fixed order shown, so callers pass
 * a message prefix followed by the values to append. None of the throwing helpers returns
 * normally.
 */
package unnamed;

import android.view.ContentInfo;

import java.io.EOFException;

public final class GenericDispatcher {
    /**
     * A non-null argument that is not a ContentInfo throws ClassCastException; null passes through
     * as null.
     */
    public static ContentInfo toContentInfo(Object obj) {
        return (ContentInfo) obj;
    }

    public static void throwEndOfInput() throws EOFException {
        throw new EOFException();
    }

    public static void throwIllegalArgumentWithCode(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(i).toString());
    }

    /**
     * The int is appended as a character, not a number: i = 41 with str "f(" and parts "a", ",",
     * "b" gives "f(a,b)".
     */
    public static void throwIllegalArgumentWithParts(int i, String str, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).append(third).append((char) i).toString());
    }

    /**
     * The message quotes the limit and content and ends with an ellipsis; the leading backslash-n
     * is a literal backslash followed by n, not a line break.
     */
    public static void throwEndOfInputNotFound(long limit, Object obj) throws EOFException {
        throw new EOFException("\\n not found: limit=" + limit + " content=" + obj + "\u2026");
    }

    public static void throwAssertionWithValue(Object obj) {
        throw new AssertionError(obj);
    }

    /**
     * The int becomes a character placed between str and obj; for example, 58 with "key" and "x"
     * gives "key:x".
     */
    public static void throwIllegalArgumentAtChar(Object obj, int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).append(obj).toString());
    }

    /**
     * Message order is str, first, obj, second: "range " with 2, "..", 5 gives "range 2..5".
     */
    public static void throwIllegalArgumentFormatted(Object obj, String str, int first, int second) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(obj).append(second).toString());
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwIllegalArgumentWithValue(String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwAssertionWithMessage(String str, Object obj) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgumentWithDetail(String str, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString().toString());
    }

}
