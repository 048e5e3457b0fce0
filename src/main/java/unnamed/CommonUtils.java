/*
 * Static helpers that fold small repeated sequences into single calls: appending values to a
 * StringBuilder, integer formulas, building strings or builders, creating a list and storing it in
 * a map, building a BillingResult or a proto-tagged FieldDescriptor, and logging a warning. The
 * class holds no fields. The builder-taking methods mutate the builder the caller passes, and the
 * map-taking methods mutate the caller's map.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Log;

import com.android.billingclient.api.BillingResult;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.qualadex.android.Debug;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;

// Shared helpers for repeated string building, arithmetic and collection operations.
public abstract class CommonUtils {

    /**
     * Appends in the order first, text, second, suffix, with the ints written as decimal digits;
     * for example (3, "/", 10, ")") adds "3/10)".
     */
    public static void appendMixed(StringBuilder builder, int first, String text, int second, String suffix) {
        builder.append(first);
        builder.append(text);
        builder.append(second);
        builder.append(suffix);
    }

    public static void appendStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * Uses int arithmetic from left to right: multiply, then truncating divide, then add. For
     * example (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11. The product can overflow before the
     * divide, and a divisor of 0 throws ArithmeticException.
     */
    public static int multiplyDivideAdd(int value, int factor, int divisor, int offset) {
        return value * factor / divisor + offset;
    }

    /**
     * Subtraction comes first and the division truncates toward zero. For example (10, 3, 2, 5)
     * gives 7 / 2 = 3, then 8, while (1, 4, 2, 0) gives -3 / 2 = -1.
     */
    public static int subtractDivideAdd(int value, int subtrahend, int divisor, int offset) {
        return (value - subtrahend) / divisor + offset;
    }

    /**
     * Throws NullPointerException on null text. Both the add and the multiply wrap on int overflow
     * rather than failing.
     */
    public static int hashTimes(String text, int offset, int factor) {
        return (text.hashCode() + offset) * factor;
    }

    /**
     * For example, a three-element list with (4, 1) gives 13, and an empty list gives just offset.
     */
    public static int sizeScaleOffset(List list, int factor, int offset) {
        return list.size() * factor + offset;
    }

    /**
     * Reads the inclusive upper bound, so for the range 2..5 with amount 1 the result is 6. An
     * empty range still returns its end value plus amount.
     */
    public static int rangeEndPlus(IntRange range, int amount) {
        return range.getEndInclusive().intValue() + amount;
    }

    /**
     * The asset id is turned into a String before DatabaseContractHelper.addOverrideUserId
     * attaches it to the uri.
     */
    public static Uri appendUserIdToUri(UserAsset asset, Uri uri) {
        return DatabaseContractHelper.addOverrideUserId(uri, String.valueOf(asset.getId()));
    }

    /**
     * The response code and debug message of the result come straight from the two arguments, set
     * through a fresh BillingResult builder.
     */
    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(debugMessage);
        return builder.build();
    }

    /**
     * Attaches an AtProtobuf property carrying the given tag to the caller's descriptor builder,
     * then builds the descriptor.
     */
    public static FieldDescriptor withProtoTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Equivalent to prefix + first + text + second; for example ("size ", 2, "x", 3) yields "size
     * 2x3".
     */
    public static String concatMixed(String prefix, int first, String text, int second) {
        return new StringBuilder(prefix).append(first).append(text).append(second).toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends the builder's current contents and leaves the passed builder unchanged.
     */
    public static String concatWithBuilder(String prefix, StringBuilder builder) {
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    /**
     * The flag is appended before text, so ("!", true, an empty builder) returns "true!". The
     * caller's builder keeps the appended characters.
     */
    public static String appendBooleanThenText(String text, boolean flag, StringBuilder builder) {
        builder.append(flag);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Appends value through String.valueOf, so null becomes the text "null". The caller's builder
     * is mutated and its full contents are returned.
     */
    public static String appendObjectThenText(StringBuilder builder, Object value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending; for example
     * ("id=", 42L, ";") holds "id=42;".
     */
    public static StringBuilder builderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderOfFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Calls Debug.v before creating the list, which starts empty.
     */
    public static <T> ArrayList<T> newLoggedArrayList() {
        Debug.v();
        return new ArrayList<>();
    }

    /**
     * Puts a new empty list under key, replacing any value already there, and returns that same
     * instance so the caller fills the stored list directly.
     */
    public static ArrayList putNewListLinked(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    /**
     * Behaves like putNewListLinked but accepts any Map. With a duplicate key, the earlier value
     * is dropped.
     */
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    /**
     * The code is appended after message, so (404, "failed: ", tag) logs "failed: 404" at warning
     * level under tag.
     */
    public static void logWarningWithCode(int code, String message, String tag) {
        Log.w(tag, new StringBuilder(message).append(code).toString());
    }

    // Throws if any argument is null.
    public static void requireNonNulls(String first, String second, String third) {
        // getClass is called only to dereference each argument. Checks run from first to third,
        // and the first null stops them.
        first.getClass();
        second.getClass();
        third.getClass();
    }
}
