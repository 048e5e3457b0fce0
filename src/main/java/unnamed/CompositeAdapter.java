/*
 * Gathers small static helpers that cast objects to platform types, read a MediaParser seek
 * point's position and throw preset exceptions. It also holds one instance type that serves as
 * several single-method callbacks at once. Each interface method forwards to one fixed library
 * call, and only get reads id, so an instance built with any id behaves the same for the other
 * callbacks.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.media.MediaParser;
import android.media.metrics.LogSessionId;
import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.work.ListenableWorker;

import com.google.android.datatransport.Transformer;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.urbanairship.Provider;
import com.urbanairship.actions.tags.ModifyTagsAction;

import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;

public final class CompositeAdapter implements CallbackToFutureAdapter.Resolver, Consumer, LoudnessCodecController.LoudnessParameterUpdateListener, ShapeAppearanceModel.CornerSizeUnaryOperator, ProgressiveMediaExtractor.Factory, Transformer, Provider {
    /**
     * Read only by get: 28 selects ModifyTagsAction.c, and every other value selects
     * ModifyTagsAction.d.
     */
    public final int id;

    public CompositeAdapter(int i) {
        this.id = i;
    }

    /**
     * Reads the seek point's position field directly, so a null point throws NullPointerException.
     */
    public static long seekPointPosition(MediaParser.SeekPoint point) {
        return point.position;
    }

    /**
     * Unchecked downcast: an object of another type throws ClassCastException here, while null
     * passes through as null.
     */
    public static MeasurementManager asMeasurementManager(Object obj) {
        return (MeasurementManager) obj;
    }

    public static ForegroundServiceStartNotAllowedException asForegroundServiceStartNotAllowedException(Object obj) {
        return (ForegroundServiceStartNotAllowedException) obj;
    }

    public static MediaParser.SeekPoint asSeekPoint(Object obj) {
        return (MediaParser.SeekPoint) obj;
    }

    public static LogSessionId logSessionIdNone() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    /**
     * Declared void yet it always throws, so no code after a call to it can run.
     */
    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Message example: i = 3 and obj = "row" give "Source subfield 3 is present but null: row".
     */
    public static void throwNullSubfield(int i, Object obj) {
        String message = "Source subfield " + i + " is present but null: " + obj;
        throw new IllegalStateException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The prefix is followed directly by both objects with no separator, so prefix "bad " with 1
     * and 2 gives "bad 12".
     */
    public static void throwIllegalState(String prefix, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(prefix).append(obj).append(obj2).toString());
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * Appends into the caller's builder, so that builder stays changed even though the method
     * throws.
     */
    public static void throwIllegalArgumentOfTwo(StringBuilder builder, Object obj, Object obj2) {
        builder.append(obj);
        builder.append(obj2);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentOfThree(StringBuilder builder, Object obj, Object obj2, Object obj3) {
        builder.append(obj);
        builder.append(obj2);
        builder.append(obj3);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns false for null, since instanceof never matches null.
     */
    public static boolean isForegroundServiceStartNotAllowed(Object obj) {
        return obj instanceof ForegroundServiceStartNotAllowedException;
    }

    public static void throwArithmetic(String message) {
        throw new ArithmeticException(message);
    }

    /**
     * Casts the argument to ExecutorService and calls shutdown, which stops new tasks from being
     * accepted but lets tasks already submitted run.
     */
    @Override
    public final void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    /**
     * This apply(Object) is the Transformer hook and returns the extension's toByteArray result as
     * the transformed value.
     */
    @Override
    public final Object apply(Object obj) {
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ListenableWorker.a(completer);
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    @Override
    public final Object get() {
        // Any id other than 28 reaches the default branch, including negative ids.
        switch (this.id) {
            case 28:
                return ModifyTagsAction.c();
            default:
                return ModifyTagsAction.d();
        }
    }

    @Override
    public final Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return LoudnessCodecController.LoudnessParameterUpdateListener.a(bundle);
    }

    /**
     * This apply is separate from apply(Object): calls made through CornerSizeUnaryOperator reach
     * this one, and calls made through Transformer reach the byte-array one.
     */
    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }
}
