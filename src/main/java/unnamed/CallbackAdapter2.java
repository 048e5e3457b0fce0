/*
 * Acts as one shared callback object for many unrelated library interfaces, and also holds static
 * helpers that build exception messages by string concatenation and throw. The single integer
 * field is read only by the three methods that switch on it; the other callbacks ignore it and
 * always forward to one fixed routine. Both then overloads live here, so the same instance can
 * serve as a task continuation or as a success continuation depending on which interface the
 * caller uses, and each method expects different selector values.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory;
import com.bumptech.glide.util.GlideSuppliers;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.qualadex.android.FirebaseABHelper;
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity;

import io.grpc.ClientCall;

import java.io.IOException;

public final class CallbackAdapter2 implements Continuation, OnCompleteListener, LibraryVersionComponent.VersionExtractor, OnFailureListener, SuccessContinuation, OnSuccessListener, Listener, OnApplyWindowInsetsListener, GlideSuppliers.GlideSupplier {
    /**
     * Selector read by extract, then(Task) and then(Object); each of these treats any value it
     * does not list as its default case.
     */
    public final int kind;

    public CallbackAdapter2(int kind) {
        this.kind = kind;
    }

    /**
     * This is an unchecked cast: an argument of another type throws ClassCastException, while null
     * passes through.
     */
    public static ApplicationExitInfo asApplicationExitInfo(Object obj) {
        return (ApplicationExitInfo) obj;
    }

    /**
     * Never returns normally; the message is the number followed by the suffix's string form, so 3
     * and "px" give "3px".
     */
    public static void throwIllegalArgument(int value, Object suffix) {
        throw new IllegalArgumentException("" + value + suffix);
    }

    /**
     * The message puts the prefix first and the number after it, so "size " and 4 give "size 4".
     */
    public static void throwIllegalState(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(int value, String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(first).append(second).toString());
    }

    /**
     * Concatenation turns a null part into the text null instead of failing.
     */
    public static void throwIllegalArgument(Object first, Object second, Object third) {
        throw new IllegalArgumentException("" + first + second + third);
    }

    public static void throwIllegalArgument(Object first, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * Throws the checked IOException from a method that declares none, so callers need no throws
     * clause. A catch of IOException alone around this call will not compile, so catch Exception
     * instead. The outer throw is never reached, because sneakyThrow itself throws the original
     * exception.
     */
    public static void throwIOException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgument(String prefix, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(suffix).toString());
    }

    public static void throwIllegalState(Object first, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        int kind = this.kind;
        Context context = (Context) obj;
        // Values 5, 6 and 7 each pick a routine; every other value falls to the default, including
        // the values used by the continuation methods.
        switch (kind) {
            case 5:
                return FirebaseCommonRegistrar.c(context);
            case 6:
                return FirebaseCommonRegistrar.b(context);
            case 7:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier
    public final Object get() {
        return GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator.a();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Values 0, 1 and 4 are handled; 2, 3 and any other value go to the default branch.
        switch (this.kind) {
            case 0:
                return FcmBroadcastProcessor.d(task);
            case 1:
                return FcmBroadcastProcessor.c(task);
            case 4:
                return FirebaseAppCheckTokenProvider.c(task);
            default:
                return FirestoreClient.g(task);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return FullscreenActivity.u(view, windowInsetsCompat);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        FirebaseABHelper.onTaskComplete(task);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        FirebaseCrashlytics.a(exc);
    }

    /**
     * The success value must be a ClientCall; any other type throws ClassCastException before
     * halfClose is called.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((ClientCall) obj).halfClose();
    }

    @Override // com.google.firebase.firestore.util.Listener
    public final void onValue(Object obj) {
        // The emitted value is cast to String, so a value of any other type fails here.
        FirestoreClient.k((String) obj);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // Values 10 and 11 are handled; every other value treats the object as a fetch response,
        // so in that branch a config container would fail the cast.
        switch (this.kind) {
            case 10:
                return FirebaseRemoteConfig.g((ConfigFetchHandler.FetchResponse) obj);
            case 11:
                return FirebaseRemoteConfig.d((ConfigContainer) obj);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) obj);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
