/*
 * Packages one deferred call into a Runnable: an integer picks which of 30 calls to make, and
 * three untyped slots hold its arguments. Either constructor fills the same four fields, and run()
 * casts the slots to the types the chosen call expects before making it. Types are not checked
 * when the object is built, so a mismatch only shows up as a ClassCastException when run()
 * executes, on whatever thread runs it. Running the same object twice repeats the same call.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler

import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper

import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Predicate
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.PipelineResultObserver
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.firestore.v1.ExecutePipelineRequest
import com.qualadex.android.appwidget.AppWidgetResumeUpdateService
import com.qualadex.android.dialog.LoadingDialogFragment
import com.qualadex.android.fragment.CatalogPricingFragment
import com.qualadex.android.fragment.FlashcardFrontFragment
import com.qualadex.android.fragment.LessonReviewFragment
import com.qualadex.android.model.AnnotationAsset
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.LessonAsset
import com.qualadex.android.model.PurchaseReceiptAsset
import com.qualadex.android.ui.ContentWebView
import com.localytics.androidx.InboxRecyclerViewAdapter
import com.urbanairship.PendingResult
import com.urbanairship.android.layout.model.MediaModel
import com.urbanairship.iam.info.InAppMessageMediaInfo
import com.urbanairship.iam.view.MediaView
import com.urbanairship.javascript.JavaScriptEnvironment
import com.urbanairship.javascript.NativeBridge
import com.urbanairship.webkit.AirshipWebView

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore

import kotlin.jvm.internal.Ref

class DispatchRunnable5 : Runnable {
    /**
     * Picks the branch in run(): each value from 0 to 28 names one call, and every other value,
     * negatives included, falls through to the Processor call.
     */
    @JvmField val identifier: Int
    /**
     * deliveryReceipt is the first argument in every case. identityHintStatus is the second and
     * hintAppKey the third, except in cases 11 and 21, where those two swap places.
     */
    @JvmField val deliveryReceipt: Any?
    @JvmField val hintAppKey: Any?
    @JvmField val identityHintStatus: Any?

    constructor(identifier: Int, identityHintStatus: String?, deliveryReceipt: Any?, hintAppKey: Any?) {
        // This constructor accepts only a String or null for identityHintStatus, though the field
        // stores it as Any?. A call that needs another type in that slot must be built through the
        // other constructor.
        this.identifier = identifier
        this.deliveryReceipt = deliveryReceipt
        this.hintAppKey = hintAppKey
        this.identityHintStatus = identityHintStatus
    }

    /**
     * Every cast targets a nullable type, so a null slot passes through to the callee, while a
     * non-null value of the wrong class throws ClassCastException here. Generic casts such as
     * Map<*, *> or List<*> check only the outer class, not the element types.
     */
    override fun run() {
        when (this.identifier) {
            0 -> AirshipWebView.e(this.deliveryReceipt as AirshipWebView?, this.identityHintStatus as String?, this.hintAppKey as Map<*, *>?)
            1 -> AppWidgetResumeUpdateService.runJob(
                this.deliveryReceipt as AppWidgetResumeUpdateService?,
                this.identityHintStatus as JobParameters?,
                this.hintAppKey as ExecutorService?
            )
            2 -> AsyncEventListener.a(this.deliveryReceipt as AsyncEventListener<*>?, this.identityHintStatus, this.hintAppKey as FirebaseFirestoreException?)
            // Array<Throwable> is checked against the array's runtime class. The slot must hold a
            // Throwable array or an array of a subclass, not an Object array that merely contains
            // Throwables.
            3 -> AsyncQueue.b(this.deliveryReceipt as Runnable?, this.identityHintStatus as Array<Throwable>?, this.hintAppKey as Semaphore?)
            4 -> AsyncQueue.c(this.deliveryReceipt as Callable<*>?, this.identityHintStatus as Executor?, this.hintAppKey as TaskCompletionSource<*>?)
            5 -> AudioRendererEventListener.EventDispatcher.i(
                this.deliveryReceipt as AudioRendererEventListener.EventDispatcher?,
                this.identityHintStatus as Format?,
                this.hintAppKey as DecoderReuseEvaluation?
            )
            6 -> AudioTrackAudioOutput.a(this.deliveryReceipt as AudioTrack?, this.identityHintStatus as Handler?, this.hintAppKey as ListenerSet<*>?)
            7 -> BasePreloadManager.e(this.deliveryReceipt as BasePreloadManager<*>?, this.identityHintStatus as MediaItem?, this.hintAppKey as MediaSource?)
            8 -> BasePreloadManager.c(this.deliveryReceipt as BasePreloadManager<*>?, this.identityHintStatus as MediaItem?, this.hintAppKey as Predicate<*>?)
            9 -> CatalogPricingFragment.handlePurchaseReceipt(
                this.deliveryReceipt as CatalogPricingFragment?,
                this.identityHintStatus as PurchaseReceiptAsset?,
                this.hintAppKey as CatalogPageAsset?
            )
            10 -> ConfigGetParameterHandler.a(this.deliveryReceipt as BiConsumer<*, *>?, this.identityHintStatus as String?, this.hintAppKey as ConfigContainer?)
            // Here hintAppKey is passed second and identityHintStatus third, the reverse of most
            // cases, so the annotation belongs in hintAppKey and the string in identityHintStatus.
            11 -> ContentWebView.WebInterface.handleAnnotation(
                this.deliveryReceipt as ContentWebView.WebInterface?,
                this.hintAppKey as AnnotationAsset?,
                this.identityHintStatus as String?
            )
            12 -> CrashlyticsCore.i(this.deliveryReceipt as CrashlyticsCore?, this.identityHintStatus as Throwable?, this.hintAppKey as Map<*, *>?)
            13 -> CustomTabLoginMethodHandler.d(
                this.deliveryReceipt as CustomTabLoginMethodHandler?,
                this.identityHintStatus as LoginClient.Request?,
                this.hintAppKey as Bundle?
            )
            14 -> DrmSessionEventListener.EventDispatcher.d(
                this.deliveryReceipt as DrmSessionEventListener.EventDispatcher?,
                this.identityHintStatus as DrmSessionEventListener?,
                this.hintAppKey as Exception?
            )
            15 -> DrmSessionEventListener.EventDispatcher.f(
                this.deliveryReceipt as DrmSessionEventListener.EventDispatcher?,
                this.identityHintStatus as DrmSessionEventListener?,
                this.hintAppKey as KeyRequestInfo?
            )
            16 -> EnhancedIntentService.a(this.deliveryReceipt as EnhancedIntentService?, this.identityHintStatus as Intent?, this.hintAppKey as TaskCompletionSource<*>?)
            17 -> FirestoreClient.d(this.deliveryReceipt as FirestoreClient?, this.identityHintStatus as List<*>?, this.hintAppKey as TaskCompletionSource<*>?)
            18 -> FirestoreClient.h(this.deliveryReceipt as FirestoreClient?, this.identityHintStatus as BundleReader?, this.hintAppKey as LoadBundleTask?)
            19 -> FirestoreClient.l(
                this.deliveryReceipt as FirestoreClient?,
                this.identityHintStatus as ExecutePipelineRequest?,
                this.hintAppKey as PipelineResultObserver?
            )
            20 -> FirestoreClient.m(this.deliveryReceipt as FirestoreClient?, this.identityHintStatus as String?, this.hintAppKey as TaskCompletionSource<*>?)
            // As in case 11 the slots swap: the SharedPreferences sits in hintAppKey and the
            // String in identityHintStatus.
            21 -> FlashcardFrontFragment.handlePreference(
                this.deliveryReceipt as FlashcardFrontFragment?,
                this.hintAppKey as SharedPreferences?,
                this.identityHintStatus as String?
            )
            22 -> InAppPurchaseAutoLogger.a(
                this.deliveryReceipt as Ref.ObjectRef<*>?,
                this.identityHintStatus as InAppPurchaseUtils.BillingClientVersion?,
                this.hintAppKey as Context?
            )
            23 -> InboxRecyclerViewAdapter.a(
                this.deliveryReceipt as InboxRecyclerViewAdapter?,
                this.identityHintStatus as List<*>?,
                this.hintAppKey as InboxRecyclerViewAdapter.Listener?
            )
            // The first argument is a LoadingDialogFragment, and the LessonReviewFragment travels
            // in identityHintStatus instead.
            24 -> LessonReviewFragment.onLessonLoaded(
                this.deliveryReceipt as LoadingDialogFragment?,
                this.identityHintStatus as LessonReviewFragment?,
                this.hintAppKey as LessonAsset?
            )
            // Cases 25 and 26 call two different classes that share the name MediaView. Case 26
            // names the layout one by its full package, and each expects its own info or model
            // type in the second slot.
            25 -> MediaView.a(this.deliveryReceipt as WeakReference<*>?, this.identityHintStatus as InAppMessageMediaInfo?, this.hintAppKey as MediaView?)
            26 -> com.urbanairship.android.layout.view.MediaView.a(
                this.deliveryReceipt as WeakReference<*>?,
                this.identityHintStatus as MediaModel?,
                this.hintAppKey as com.urbanairship.android.layout.view.MediaView?
            )
            27 -> NativeAppLoginMethodHandler.d(
                this.deliveryReceipt as NativeAppLoginMethodHandler?,
                this.identityHintStatus as LoginClient.Request?,
                this.hintAppKey as Bundle?
            )
            // Case 28 is the last numbered case. Any identifier above it or below 0 runs the
            // Processor call, with a ListenableFuture and a WorkerWrapper.
            28 -> NativeBridge.a(this.deliveryReceipt as PendingResult<*>?, this.identityHintStatus as JavaScriptEnvironment?, this.hintAppKey as Context?)
            else -> Processor.c(this.deliveryReceipt as Processor?, this.identityHintStatus as ListenableFuture<*>?, this.hintAppKey as WorkerWrapper?)
        }
    }

    /**
     * Takes the same values in a different order and leaves identityHintStatus untyped. Use this
     * constructor when that slot holds anything other than a String.
     */
    constructor(deliveryReceipt: Any?, identifier: Int, identityHintStatus: Any?, hintAppKey: Any?) {
        this.identifier = identifier
        this.deliveryReceipt = deliveryReceipt
        this.identityHintStatus = identityHintStatus
        this.hintAppKey = hintAppKey
    }
}
