/*
 * Packages one of thirty two-argument static calls as a Runnable, so it can be handed to anything
 * that accepts one. The two values are captured at construction and selector picks the call. run
 * casts the values and discards whatever the call returns. Casts are checked only when run
 * executes, so a mistyped value is reported on whichever thread runs the task, not where the
 * object was built. The captured values stay referenced for as long as the instance is.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.media3.common.Timeline
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerView
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.LoginLogger
import com.facebook.login.widget.LoginButton
import com.google.android.material.button.MaterialButton
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.firestore.bundle.BundleMetadata
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.remote.ConnectivityMonitor
import com.google.firebase.firestore.remote.RemoteStore
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.google.protobuf.ByteString
import com.qualadex.android.activity.SearchActivity
import com.qualadex.android.assistant.fragment.MiraFragment
import com.qualadex.android.fragment.PlayerFragment
import com.urbanairship.util.SerialExecutor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

@Suppress(
    "UNCHECKED_CAST",
)
/**
 * selector values outside 0 to 28, negative ones included, run the final else branch with
 * SerialExecutor.
 */
class SwitchingRunnable(
    val receiver: Any?,
    val argument: Any?,
    val selector: Int,
) : Runnable {
    /**
     * The when is a statement, so helper results are dropped. Any cast failure or exception from a
     * helper propagates out of run to the executing thread.
     */
    override fun run() {
        when (selector) {
            0 -> LocalStore.h(
                receiver as LocalStore,
                argument as BundleMetadata,
            )
            1 -> LocalStore.q(
                receiver as LocalStore,
                argument as ByteString,
            )
            // Branch 2 expects androidx.core.util.Consumer, while branches 7 and 15 expect the
            // media3 Consumer written in full. A consumer of one kind fails the cast in the
            // other's branches despite the shared simple name.
            2 -> LocationManagerCompat.a(
                receiver as Consumer<*>,
                argument as Location,
            )
            3 -> LoginButton.b(
                receiver as LoginButton,
                argument as FetchedAppSettings,
            )
            // The slots are reversed relative to branch 3: receiver holds a String and argument
            // the LoginButton.
            4 -> LoginButton.c(
                receiver as String,
                argument as LoginButton,
            )
            5 -> LoginLogger.a(
                receiver as LoginLogger,
                argument as Bundle,
            )
            6 -> MaterialButton.e(
                receiver as MaterialButton,
                argument as Runnable,
            )
            7 -> MediaBrowser.b(
                receiver as androidx.media3.common.util.Consumer<*>,
                argument as MediaBrowser.Listener,
            )
            8 -> MediaCodecRenderer.a(
                receiver as MediaCodecRenderer,
                argument as FormatHolder,
            )
            // Branches 9 to 13 share a MediaMetricsListener receiver and differ only in event
            // type. For example, a NetworkEvent stored with selector 9 fails the TrackChangeEvent
            // cast; it needs selector 10.
            9 -> MediaMetricsListener.d(
                receiver as MediaMetricsListener,
                argument as TrackChangeEvent,
            )
            10 -> MediaMetricsListener.c(
                receiver as MediaMetricsListener,
                argument as NetworkEvent,
            )
            11 -> MediaMetricsListener.a(
                receiver as MediaMetricsListener,
                argument as PlaybackErrorEvent,
            )
            12 -> MediaMetricsListener.b(
                receiver as MediaMetricsListener,
                argument as PlaybackMetrics,
            )
            13 -> MediaMetricsListener.e(
                receiver as MediaMetricsListener,
                argument as PlaybackStateEvent,
            )
            // This cast is to a nullable type, as in branches 19, 25 and 28, so a null argument
            // reaches the helper instead of failing.
            14 -> MediaSessionService.b(
                receiver as MediaSessionService,
                argument as MediaNotification.Provider?,
            )
            15 -> MediaSourceEventListener.EventDispatcher.a(
                receiver as androidx.media3.common.util.Consumer<*>,
                argument as MediaSourceEventListener,
            )
            16 -> MetadataViewObserver.a(
                receiver as View,
                argument as MetadataViewObserver,
            )
            // The helper receives the IntRef holder, not its value. Any change to its element made
            // after construction but before run executes is what the helper sees.
            17 -> MiraFragment.updateWithIntRef(
                receiver as MiraFragment,
                argument as Ref.IntRef,
            )
            18 -> NetworkTypeObserver.a(
                receiver as NetworkTypeObserver,
                argument as Context,
            )
            19 -> OfflineLicenseHelper.b(
                receiver as OfflineLicenseHelper,
                argument as SettableFuture<*>?,
            )
            20 -> PlayerFragment.onControllerReady(
                receiver as PlayerFragment,
                argument as ListenableFuture<*>,
            )
            21 -> PlayerView.a(
                receiver as PlayerView,
                argument as Bitmap,
            )
            22 -> PreloadMediaSource.f(
                receiver as PreloadMediaSource,
                argument as Timeline,
            )
            23 -> ProgressOutputStream.a(
                receiver as GraphRequestBatch.OnProgressCallback,
                argument as ProgressOutputStream,
            )
            // The class name contains $ characters, so it must be written in backticks to be a
            // legal Kotlin identifier.
            24 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(
                receiver as ProducerScope<*>,
                argument as ConfigUpdate,
            )
            25 -> RemoteStore.a(
                receiver as RemoteStore,
                argument as ConnectivityMonitor.NetworkStatus?,
            )
            26 -> RemovalListeners.a(
                receiver as RemovalListener<*, *>,
                argument as RemovalNotification<*, *>,
            )
            27 -> ResourcesCompat.FontCallback.a(
                receiver as ResourcesCompat.FontCallback,
                argument as Typeface,
            )
            // A null query passes the String? cast. The else branch after this one expects the
            // Runnable in receiver and the SerialExecutor in argument.
            28 -> SearchActivity.applyVoiceSearchQuery(
                receiver as SearchActivity,
                argument as String?,
            )
            else -> SerialExecutor.a(
                receiver as Runnable,
                argument as SerialExecutor,
            )
        }
    }
}
