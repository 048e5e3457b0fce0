/*
 * Collects small static helpers, most of which build a message by appending values to a prefix
 * with StringBuilder and throw it, and also serves as one implementation of seven callback
 * interfaces. Each interface method keeps no state and forwards its arguments to one static method
 * elsewhere. One stateless instance can therefore stand in as provider, frame predicate,
 * permission delegate, completion callback, billing listener or int function. No throw helper
 * returns normally, so a call to one ends the caller's path.
 */
package unnamed;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.os.ProfilingManager;

import androidx.core.util.Consumer;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.util.IntFunction;
import com.qualadex.android.Callback;
import com.qualadex.android.PurchaseHelper;
import com.qualadex.android.fragment.ProfileAdditionalSettingsFragment;
import com.urbanairship.Provider;
import com.urbanairship.actions.tags.ModifyTagsAction;
import com.urbanairship.json.JsonException;
import com.urbanairship.push.NotificationsPermissionDelegate;

public final class FunctionBridge implements Provider, Id3Decoder.FramePredicate, NotificationsPermissionDelegate.PermissionRequestDelegate, Callback, ConsumeResponseListener, AcknowledgePurchaseResponseListener, IntFunction{
    /**
     * Reads the mediaFormat field straight from the track data; a null trackData throws
     * NullPointerException.
     */
    public static MediaFormat extractMediaFormat(MediaParser.TrackData trackData) { return trackData.mediaFormat; }

    /**
     * Unchecked cast: an object that is not a ProfilingManager throws ClassCastException here,
     * while null passes through.
     */
    public static ProfilingManager toProfilingManager(Object o) { return (ProfilingManager) o; }

    /**
     * The index is appended after the message, so ("bad slot ", 3) gives "bad slot 3".
     */
    public static void throwIllegalStateIndexed(int index, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(index).toString().toString()) ;
    }

    /**
     * Calls arg.toString() directly, so a null arg throws NullPointerException;
     * throwIllegalArgumentValue instead turns null into "null".
     */
    public static void throwIllegalArgument(Object arg) {
        throw new IllegalArgumentException(arg.toString());
    }

    /**
     * Although first is the first parameter, the prefix is written first: ("A", "p:", "B", "C",
     * "D") gives "p:ABCD".
     */
    public static void throwIllegalStateFormatted(Object first, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString().toString());
    }

    /**
     * Width and height are joined with an x, so ("size ", 4, 3) gives "size 4x3".
     */
    public static void throwDimensionMismatch(String code, int width, int height) {
        throw new IllegalArgumentException(new StringBuilder(code).append(width).append('x').append(height).toString());
    }

    /**
     * The operator is rendered through its toString before the value is appended, so a null op
     * throws NullPointerException.
     */
    public static void throwInvalidOperator(String path, FieldFilter.Operator op, Object value) {
        throw new IllegalArgumentException(new StringBuilder(path).append(op.toString()).append(value).toString());
    }

    /**
     * StringBuilder appends a null data object as "null".
     */
    public static void throwRuntime(String message, Object data) {
        throw new RuntimeException(new StringBuilder(message).append(data).toString());
    }

    /**
     * Prefix, left and right are appended with no separator, so any spacing must come from the
     * values themselves.
     */
    public static void throwIllegalArgumentPair(String prefix, Object left, Object right) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(left).append(right).toString());
    }

    public static void throwIllegalArgumentTriple(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString().toString());
    }

    /**
     * Keeps the given throwable as the cause so its stack trace is preserved.
     */
    public static void throwIllegalStateCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static Class getProfilingManagerClass() { return ProfilingManager.class; }

    /**
     * String.valueOf turns a null v into the message "null".
     */
    public static void throwIllegalArgumentValue(Object v) {
        throw new IllegalArgumentException(String.valueOf(v));
    }

    /**
     * Same layout as throwIllegalStateFormatted, but as IllegalArgumentException: prefix first,
     * then first through fourth.
     */
    public static void throwIllegalArgumentFormatted(Object first, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalStateValue(String prefix, Object value) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    /**
     * As with the pair variant above, nothing is inserted between prefix, first and second.
     */
    public static void throwIllegalStatePair(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * Ends with a single quote, so a prefix ending in an opening quote brackets the field:
     * ("Invalid '", "id") gives "Invalid 'id'". Because JsonException is declared in throws,
     * callers must handle it.
     */
    public static void throwJsonException(String prefix, Object field) throws JsonException {
        throw new JsonException(new StringBuilder(prefix).append(field).append("'").toString());
    }

    /**
     * Each override below forwards its arguments unchanged to one static method and returns that
     * method's result, if there is one.
     */
    @Override
    public Object apply(int id)
    {
        return Query.a(id);
    }
    @Override
    public boolean evaluate(int tagId, int id0, int id1, int id2, int id3)
    {
        return Mp3Extractor.c(tagId, id0, id1, id2, id3);
    }
    @Override
    public Object get()
    {
        return ModifyTagsAction.e();
    }
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result)
    {
        PurchaseHelper.onAcknowledgeResult(result);
    }
    @Override
    public void onCompleted(boolean granted)
    {
        ProfileAdditionalSettingsFragment.onCallbackCompleted(granted);
    }
    @Override
    public void onConsumeResponse(BillingResult result, String message)
    {
        PurchaseHelper.onConsumeResult(result, message);
    }
    @Override
    public void requestPermissions(Context context, String permission, Consumer consumer)
    {
        NotificationsPermissionDelegate.a(context, permission, consumer);
    }
}
