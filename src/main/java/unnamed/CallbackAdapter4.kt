/*
 * Routes callbacks from many single-method listener interfaces to static helpers on other classes.
 * Each override casts the stored target to the type its helper expects, forwards the callback's
 * arguments unchanged, and returns the helper's result where the interface needs one. Five methods
 * (accept, onApplyWindowInsets, the Task onComplete, onResult and then) branch on tag and send
 * every unmatched tag to a fallback; the rest ignore tag. Both fields are fixed at construction
 * and nothing else is stored, so one instance can serve repeated callbacks. A target whose runtime
 * type does not fit the chosen branch fails with ClassCastException only when the callback fires,
 * not when the adapter is built.
 */
package unnamed

import android.animation.Animator
import android.graphics.Canvas
import android.os.Bundle
import android.text.StaticLayout
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.firestore.Query
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.qualadex.android.assistant.fragment.MiraFragment
import com.qualadex.android.dialog.BaseDialogFragment
import com.qualadex.android.fragment.ProfileFragment
import com.qualadex.android.fragment.ProgressFragment
import com.qualadex.android.fragment.TabbedInnerFragment
import com.qualadex.android.ui.ContentWebView
import com.qualadex.android.ui.ScenarioBoxView
import com.urbanairship.ResultCallback
import com.urbanairship.android.layout.ui.ThomasBannerView
import com.urbanairship.android.layout.view.ModalView
import com.urbanairship.android.layout.view.PagerView
import com.urbanairship.android.layout.widget.ClippableFrameLayout
import com.urbanairship.android.layout.widget.PagerRecyclerView
import com.urbanairship.javascript.JavaScriptExecutor
import com.urbanairship.javascript.NativeBridge
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment
import com.urbanairship.messagecenter.ui.widget.MessageListItem
import com.urbanairship.permission.PermissionRequestResult
import com.urbanairship.permission.PermissionsManager

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt

import org.apache.commons.lang3.Strings
import org.apache.commons.lang3.function.ToBooleanBiFunction

/**
 * Shared callback object implementing many single-method interfaces; [tag] selects the body
 * where one interface method serves several call sites.
 */
class CallbackAdapter4(val target: Any, val tag: Int) : Toolbar.OnMenuItemClickListener, AccessibilityViewCommand,
    FragmentResultListener, OnApplyWindowInsetsListener, FileDownloadTask.Callback, ResultCallback<Any?>,
    CanvasCompat.CanvasOperation, OnCompleteListener<Any?>, ImageRequest.Callback, BaseDialogFragment.OnDismissListener,
    CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, Continuation<Any?, Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, Deferred.DeferredHandler<Any?>,
    ContentWebView.OnContentHeightChangedListener, AnimatableView.Listener, ReorderingBufferQueue.OutputConsumer,
    OnSuccessListener<Any?>, ToBooleanBiFunction<Any?, Any?>, Consumer<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, StaticLayoutBuilderConfigurer {

    /**
     * The value is cast to non-null CuesWithTiming in both branches, so a null value throws
     * NullPointerException. With tag 24 it goes to the SubtitleExtractor target. With any other
     * tag it is appended to the target list builder, so repeated calls collect cues in arrival
     * order.
     */
    override fun accept(value: Any?) {
        when (tag) {
            24 -> SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
            else -> (target as ImmutableList.Builder<Any?>).add(value as CuesWithTiming)
        }
    }

    /**
     * Both arguments are cast to non-null CharSequence, so a null in either throws instead of
     * returning false. The result is whatever the target Strings instance's contains reports for
     * finding o1 inside o.
     */
    override fun applyAsBoolean(o: Any?, o1: Any?): Boolean {
        return (target as Strings).contains(o as CharSequence, o1 as CharSequence)
    }

    /**
     * Returns nothing, so the helper can only affect the outcome by changing the builder passed
     * in.
     */
    override fun configure(builder: StaticLayout.Builder) {
        TextInputLayout.b(target as TextInputLayout, builder)
    }

    /**
     * Passes the long and the byte array through unchanged to the SeiReader target; the queue that
     * owns this consumer sets the order of calls.
     */
    override fun consume(l: Long, array: ParsableByteArray) {
        SeiReader.a(target as SeiReader, l, array)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * The target here is an ExtractorsFactory, not a ProgressiveMediaSource.Factory. Each call
     * with a PlayerId returns the helper's extractor.
     */
    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, id)
    }

    override fun handle(provider: Provider<Any?>) {
        RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
    }

    /**
     * Like applyAsBoolean, this calls the target directly. Each end notification starts the
     * Animator again, so the animation keeps repeating for as long as the view keeps reporting
     * ends.
     */
    override fun onAnimationEnd() {
        (target as Animator).start()
    }

    /**
     * Tag 3 casts the target to ClippableFrameLayout even though the helper lives on ModalView,
     * and tags 7 and 8 pass pager views. Any other tag, for example 4, treats the target as a
     * Ref.ObjectRef. The helper's returned insets become this listener's result.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return when (tag) {
            3 -> ModalView.b(target as ClippableFrameLayout, view, compat)
            7 -> PagerRecyclerView.a(target as PagerRecyclerView, view, compat)
            8 -> PagerView.d(target as PagerView, view, compat)
            else -> ThomasBannerView.a(target as Ref.ObjectRef<*>, view, compat)
        }
    }

    /**
     * Tag 10 hands the finished task to the ProfileFragment target. Every other tag forwards it
     * with the target cast to CompletableDeferred, so the tag decides whether a fragment or a
     * coroutine Deferred receives the outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            10 -> ProfileFragment.handleTaskComplete(target as ProfileFragment, task)
            else -> TasksKt.b(target as CompletableDeferred<Any?>, task)
        }
    }

    override fun onCompleted(response: ImageResponse) {
        ProfilePictureView.a(target as ProfilePictureView, response)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        TabbedInnerFragment.configureTab(target as TabbedInnerFragment, tab, i)
    }

    /**
     * The argument is typed Any? and may be null; it is passed on as is.
     */
    override fun onDismiss(o: Any?) {
        ProgressFragment.handleDialogDismiss(target as ProgressFragment, o)
    }

    override fun onFragmentResult(s: String, bundle: Bundle) {
        MiraFragment.handleFragmentResult(target as MiraFragment, s, bundle)
    }

    override fun onHeightChanged(i: Int) {
        ScenarioBoxView.handleContentHeightChanged(target as ScenarioBoxView, i)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return MessageCenterMessageFragment.k(target as MessageCenterMessageFragment, item)
    }

    override fun onProgress(l: Long, l1: Long, l2: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, l, l1, l2)
    }

    /**
     * With tag 5 the result must be a String for the JavaScriptExecutor target. Otherwise it must
     * be a PermissionRequestResult for the Consumer target. A null result throws in either branch.
     */
    override fun onResult(value: Any?) {
        when (tag) {
            5 -> NativeBridge.b(target as JavaScriptExecutor, value as String)
            else -> PermissionsManager.a(target as androidx.core.util.Consumer<PermissionRequestResult>, value as PermissionRequestResult)
        }
    }

    override fun onSuccess(value: Any?) {
        // The success value is passed on uncast, so a null result reaches the helper as null.
        SignalCredentialStateController.`$r8$lambda$8j3IRezhVACEvG39T8XlexhzcMY`(target as SignalStateFunction, value)
    }

    /**
     * Null arguments are passed on as null. The Boolean from the helper tells the accessibility
     * framework whether the command was handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return MessageListItem.c(target as Function0<*>, view, arguments)
    }

    override fun run(canvas: Canvas) {
        NavigationView.a(target as NavigationView, canvas)
    }

    /**
     * The helper's return value becomes the continuation's result. The chained task's value
     * therefore comes from Query for tag 15 and from SessionReportingCoordinator for any other
     * tag.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (tag) {
            15 -> Query.c(target as Query, task)
            else -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
        }
    }

    /**
     * This onComplete overload takes a File and comes from FileDownloadTask.Callback. It ignores
     * tag and passes the file on, with the target cast to List.
     */
    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.b(target as List<*>, file)
    }
}
