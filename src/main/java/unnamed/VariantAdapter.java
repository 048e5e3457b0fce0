/*
 * Implements ten callback interfaces from media, crash reporting, transport and layout libraries
 * in one class whose only per-instance state is an integer kind fixed at construction. Methods
 * that switch on kind use separate values, so an instance behaves as intended only through the
 * interface matching its kind. The other methods ignore kind and delegate to a single static
 * helper or constructor. Static cast helpers and two exception-throwing helpers sit alongside.
 */
package unnamed;

import android.content.Context;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.media.MediaRouter2;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;

import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.urbanairship.android.layout.environment.DefaultViewEnvironment;
import com.urbanairship.android.layout.util.Factory;

import java.lang.reflect.Constructor;

public final class VariantAdapter implements Transformer, DebugViewProvider, Consumer,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, DefaultGainProvider.FadeProvider,
        DefaultMediaNotificationProvider.NotificationIdProvider, TrackSelector.InvalidationListener,
        TrackSelector.Factory, Factory, DrmSessionManager.DrmSessionReference {
    // Selects which target the shared callbacks dispatch to.
    public final int kind;

    /**
     * Kind is read by five methods: 10 in accept, 12 in getConstructor, 14 to 16 in
     * getGainFactorAt, 18 in getNotificationId and 20 in onTrackSelectionsInvalidated. Any other
     * value takes each method's default branch.
     */
    public VariantAdapter(int i) {
        this.kind = i;
    }

    // Shared cast helpers.
    public static CreateCredentialException asCreateCredentialException(Object value) {
        // Like the four casts below, this throws ClassCastException when the value has another
        // type and passes null through unchanged.
        return (CreateCredentialException) value;
    }

    public static CreateCredentialResponse asCreateCredentialResponse(Object value) {
        return (CreateCredentialResponse) value;
    }

    public static GetCredentialException asGetCredentialException(Object value) {
        return (GetCredentialException) value;
    }

    public static GetCredentialResponse asGetCredentialResponse(Object value) {
        return (GetCredentialResponse) value;
    }

    public static MediaRouter2 asMediaRouter2(Object value) {
        return (MediaRouter2) value;
    }

    // Throws with the value appended and closed by a single quote.
    public static void throwWithQuotedValue(String prefix, Object value) {
        // The message is the prefix, then the value's string form, then a closing quote. For a
        // prefix ending in an opening quote and the value 7, it ends in '7'. This method never
        // returns normally.
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append('\'').toString().toString());
    }

    public static void throwWithValues(String prefix, Object first, Object second, Object third) {
        // Joins the three values with no separators, so the prefix "x=" with 1, 2 and 3 gives
        // x=123. A null value appears as null.
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    @Override
    public void accept(Object target) {
        // The consumed value must be a DrmSessionEventListener.EventDispatcher. Kind 10 reports
        // keys removed, and every other kind reports keys restored.
        DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
        switch (this.kind) {
            case 10:
                dispatcher.drmKeysRemoved();
                return;
            default:
                dispatcher.drmKeysRestored();
                return;
        }
    }

    @Override
    public Object apply(Object report) {
        // Ignores kind. The report must be a CrashlyticsReport or the cast throws.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) report);
    }

    @Override
    public Object create() {
        // Ignores kind and returns whatever DefaultViewEnvironment.a produces.
        return DefaultViewEnvironment.a();
    }

    @Override
    public TrackSelector createTrackSelector(Context context) {
        // Returns a new DefaultTrackSelector on each call, so no two callers share a selector.
        return new DefaultTrackSelector(context);
    }

    @Override
    public Constructor getConstructor() {
        // Kind 12 supplies b's constructor, and any other kind supplies c's.
        switch (this.kind) {
            case 12:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Ignores kind and passes width and height straight through.
        return DebugViewProvider.a(width, height);
    }

    @Override
    public float getGainFactorAt(long positionUs, long durationUs) {
        // Kinds 14, 15 and 16 pick d, c and b in that order, and every other kind falls to a. Both
        // positions are passed unchanged.
        switch (this.kind) {
            case 14:
                return DefaultGainProvider.d(positionUs, durationUs);
            case 15:
                return DefaultGainProvider.c(positionUs, durationUs);
            case 16:
                return DefaultGainProvider.b(positionUs, durationUs);
            default:
                return DefaultGainProvider.a(positionUs, durationUs);
        }
    }

    @Override
    public int getNotificationId(MediaSession mediaSession) {
        // Kind 18 uses the provider's own static helper, and any other kind uses the Builder's.
        switch (this.kind) {
            case 18:
                return DefaultMediaNotificationProvider.b(mediaSession);
            default:
                return DefaultMediaNotificationProvider.Builder.b(mediaSession);
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Kind 20 notifies the preload manager and any other kind calls DownloadHelper.a; neither
        // uses instance state.
        switch (this.kind) {
            case 20:
                DefaultPreloadManager.l();
                return;
            default:
                DownloadHelper.a();
                return;
        }
    }

    @Override
    public void release() {
        // Ignores kind and has no per-instance state to release.
        DrmSessionManager.DrmSessionReference.b();
    }
}
