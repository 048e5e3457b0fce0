package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
* Helpers that build an error message and throw.
*/
public final class ThrowUtil {

    /**
     * Throws an `AssertionError`.
     * @throws AssertionError
     */
    public static void throwAssertion() {
        throw new AssertionError();
    }

    /**
     * Throws an `IllegalArgumentException` reporting a length that is too large.
     */
    public static void throwLengthTooLarge(int a, int b) {
        // The two numbers are appended with no separator: a = 12 and b = 3 give "Length too large:
        // 123".
        StringBuilder feedback = new StringBuilder("Length too large: ");
        feedback.append(a);
        feedback.append(b);
        throw new IllegalArgumentException(feedback.toString());
    }

    /**
     * Throws an `IllegalStateException`; the first int is the builder's initial capacity.
     * @throws IllegalStateException
     */
    public static void throwStateError(int a, int b, Object value) {
        // The first int only sets capacity and never appears in the message. value "x" with b = 5
        // gives "x5".
        StringBuilder message = new StringBuilder(a);
        message.append(value);
        message.append(b);
        throw new IllegalStateException(message.toString());
    }

    /**
     * Throws an `IllegalStateException` for a subfield that is present but null.
     * @throws IllegalStateException
     */
    public static void throwNullSubfield(int subfield, Object obj) {
        StringBuilder sb = new StringBuilder("Source subfield ");
        sb.append(subfield);
        sb.append(" is present but null: ");
        // A null obj throws NullPointerException here, before the IllegalStateException is built.
        sb.append(obj.toString());
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Throws an `IllegalArgumentException`; the first int is the builder's initial capacity.
     * @throws IllegalArgumentException
     */
    public static void throwArgumentMismatch(int a, Object predict, Object actual, int expected, int actualIndex) {
        // The append order is predict, expected, actual, actualIndex, not the parameter order. The
        // first int only sets capacity.
        StringBuilder message = new StringBuilder(a);
        message.append(predict);
        message.append(expected);
        message.append(actual);
        message.append(actualIndex);
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Throws a `FileNotFoundException`.
     * @param message The error message.
     * @throws FileNotFoundException
     */
    public static void throwFileNotFound(String message) throws FileNotFoundException {
        throw new FileNotFoundException(message);
    }

    /**
     * Throws an `IOException`.
     * @param prefix The start of the error message.
     * @throws IOException
     */
    public static void throwIoError(String prefix, Object obj) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        // StringBuilder appends a null obj as "null", so this line never throws for null.
        sb.append(obj);
        throw new IOException(sb.toString());
    }

    /**
     * Throws an `AssertionError`.
     * @param message The error message.
     * @throws AssertionError
     */
    public static void throwDetailedAssertion(String message, Object obj, Object obj2, Object obj3) {
        StringBuilder builder = new StringBuilder(message);
        // The three objects follow the message in parameter order with no separators.
        builder.append(obj);
        builder.append(obj2);
        builder.append(obj3);
        throw new AssertionError(builder.toString());
    }

    /**
     * Throws an `IllegalArgumentException` with a formatted error message.
     * @param messageFormat The format string.
     * @param args The arguments to the format string.
     * @throws IllegalArgumentException
     */
    public static void throwFormattedArgument(String messageFormat, Object[] args) {
        // A format that does not match args throws IllegalFormatException here. It is a subclass
        // of IllegalArgumentException, so callers see the same type either way.
        String fullMessage = String.format(messageFormat, args);
        throw new IllegalArgumentException(fullMessage);
    }


    /**
     * Throws an `IllegalStateException`.
     * @throws IllegalStateException
     */
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * Throws an `IllegalArgumentException`; the first int is the builder's initial capacity.
     */
    public static void throwArgumentError(int sb, int predict, Object actual) {
        // Only capacity comes from sb. The message is actual followed by predict: actual "n=" with
        // predict 4 gives "n=4".
        StringBuilder message = new StringBuilder(sb);
        message.append(actual);
        message.append(predict);
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Throws a `RuntimeException`.
     * @param message The error message.
     * @throws RuntimeException
     */
    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }


    /**
     * Throws a `NullPointerException`.
     * @param message The error message.
     * @throws NullPointerException
     */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

}
