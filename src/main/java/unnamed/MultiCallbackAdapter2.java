/*
 * Packs three captured objects and a mode into one object that can act as any of fifteen callback
 * interfaces from several libraries and the app. Each interface method casts first, second and
 * third to the types its target needs, then forwards them with the call's own arguments to one
 * static method. Some methods switch on the mode and others ignore it. The caller must therefore
 * match the mode and the three objects to the interface the instance is registered under; a
 * mismatch compiles but throws ClassCastException when the callback fires.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.remote.FirestoreChannel;
import com.google.firebase.firestore.remote.RemoteEvent;
import com.google.firebase.firestore.util.Supplier;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.qualadex.android.AppUpdateService;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.dialog.UpgradePlanSectionDialogFragment;
import com.qualadex.android.fragment.BaseUpgradeFragment;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.urbanairship.android.layout.property.ModalPlacement;
import com.urbanairship.android.layout.ui.ModalActivity;
import com.urbanairship.android.layout.view.ModalView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;

public final class MultiCallbackAdapter2 implements OnSuccessListener, PurchasesResponseListener, Continuation, SynchronizationGuard.CriticalSection, DefaultTrackSelector.TrackInfo.Factory, FailableBooleanSupplier, OnCompleteListener, UpgradePlanSectionDialogFragment.ItemSelectedNotification, CancellationSignal.OnCancelListener, Functions.FailableSupplier, Functions.FailableRunnable, CallbackToFutureAdapter.Resolver, Supplier, Consumer, OnApplyWindowInsetsListener {
    public final Object first;
    /**
     * Only attachCompleter, get, getAsBoolean, onComplete, onSuccess and then read the mode; the
     * other eight methods take a single path whatever its value.
     */
    public final int mode;
    public final Object second;
    public final Object third;

    public MultiCallbackAdapter2(Object obj, int i, Object obj2, Object obj3) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The event listener arrives as the argument; the dispatcher, media period id and load data
     * come from first, second and third.
     */
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.first, (MediaSource.MediaPeriodId) this.second, (MediaLoadData) this.third, (MediaSourceEventListener) obj);
    }

    /**
     * Mode 15 reads the captured values as an Executor, a String and a Function0 and calls
     * ListenableFutureKt.d. Every other mode reads them as a CoroutineContext, a CoroutineStart
     * and a Function2 and calls b.
     */
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.mode) {
            case 15:
                return ListenableFutureKt.d((Executor) this.first, (String) this.second, (Function0) this.third, completer);
            default:
                return ListenableFutureKt.b((CoroutineContext) this.first, (CoroutineStart) this.second, (Function2) this.third, completer);
        }
    }

    /**
     * The renderer index, track group and support array from the call are appended to the captured
     * parameters and two strings.
     */
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.g((DefaultTrackSelector.Parameters) this.first, (String) this.second, (String) this.third, i, trackGroup, iArr);
    }

    /**
     * Runs as a SynchronizationGuard critical section and returns DefaultScheduler.a's result for
     * the captured scheduler, context and event.
     */
    public Object execute() {
        return DefaultScheduler.a((DefaultScheduler) this.first, (TransportContext) this.second, (EventInternal) this.third);
    }

    /**
     * Mode 12 passes a FailableBiFunction and its two inputs to Functions.c. Mode 17 expects a
     * LocalStore, a RemoteEvent and a SnapshotVersion for LocalStore.g. Every other mode expects a
     * LocalStore, an ImmutableSortedMap and a TargetData for LocalStore.j. This one method serves
     * both Supplier interfaces, since each declares get.
     */
    public Object get() {
        int i = this.mode;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 12:
                return Functions.c((Functions.FailableBiFunction) obj3, obj2, obj);
            case 17:
                return LocalStore.g((LocalStore) obj3, (RemoteEvent) obj2, (SnapshotVersion) obj);
            default:
                return LocalStore.j((LocalStore) obj3, (ImmutableSortedMap) obj2, (TargetData) obj);
        }
    }

    /**
     * Mode 6 tests second and third, uncast, with a FailableBiPredicate through Failable.q. Any
     * other mode uses a Functions.FailableBiPredicate through Functions.h.
     */
    public boolean getAsBoolean() {
        switch (this.mode) {
            case 6:
                return Failable.q((FailableBiPredicate) this.first, this.second, this.third);
            default:
                return Functions.h((Functions.FailableBiPredicate) this.first, this.second, this.third);
        }
    }

    /**
     * The placement, modal view and activity come from the captured fields, and the insets that
     * ModalActivity.u returns go back unchanged.
     */
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ModalActivity.u((ModalPlacement) this.first, (ModalView) this.second, (ModalActivity) this.third, view, windowInsetsCompat);
    }

    /**
     * On cancellation, both captured Runnables and the Transition go to
     * FragmentTransitionSupport.a.
     */
    public void onCancel() {
        FragmentTransitionSupport.a((Runnable) this.first, (Transition) this.second, (Runnable) this.third);
    }

    /**
     * first is cast to FirestoreChannel before the switch, whatever the mode. Mode 8 expects a
     * TaskCompletionSource in second and calls b; other modes expect a StreamingListener and call
     * a. third passes uncast in both cases.
     */
    public void onComplete(Task task) {
        int i = this.mode;
        Object obj = this.third;
        Object obj2 = this.second;
        FirestoreChannel firestoreChannel = (FirestoreChannel) this.first;
        switch (i) {
            case 8:
                FirestoreChannel.b(firestoreChannel, (TaskCompletionSource) obj2, obj, task);
                return;
            default:
                FirestoreChannel.a(firestoreChannel, (FirestoreChannel.StreamingListener) obj2, obj, task);
                return;
        }
    }

    public void onItemSelected(CatalogPageAsset catalogPageAsset) {
        FragmentFactory.onUpgradeCatalogItemSelected((Activity) this.first, (NavigationItemAsset) this.second, (UserAsset) this.third, catalogPageAsset);
    }

    /**
     * Purchase query results go to handlePurchasesUpdated together with the fragment, billing
     * client and map captured at construction.
     */
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BaseUpgradeFragment.handlePurchasesUpdated((BaseUpgradeFragment) this.first, (BillingClient) this.second, (HashMap) this.third, billingResult, list);
    }

    /**
     * Mode 0 hands a loaded AppUpdateInfo to AppUpdateService with the captured Context and
     * JobParameters. Every other mode casts the result to ConfigContainer for
     * RolloutsStateSubscriptionsHandler.a.
     */
    public void onSuccess(Object obj) {
        int i = this.mode;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                AppUpdateService.onAppUpdateInfoLoaded((AppUpdateService) obj4, (Context) obj3, (JobParameters) obj2, (AppUpdateInfo) obj);
                return;
            default:
                RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) obj4, (Task) obj3, (RolloutsStateSubscriber) obj2, (ConfigContainer) obj);
                return;
        }
    }

    /**
     * Runs the captured FailableBiConsumer through Functions.k with second and third as its
     * inputs.
     */
    public void run() {
        Functions.k((Functions.FailableBiConsumer) this.first, this.second, this.third);
    }

    /**
     * Mode 2 calls ConfigRealtimeHttpClient.b, mode 3 calls CrashlyticsTasks.a, and any other mode
     * calls FirebaseRemoteConfig.i. Mode 2 and the default both expect two captured Tasks, and the
     * finished task is appended last.
     */
    public Object then(Task task) {
        int i = this.mode;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 2:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) obj3, (Task) obj2, (Task) obj, task);
            case 3:
                return CrashlyticsTasks.a((TaskCompletionSource) obj3, (AtomicBoolean) obj2, (CancellationTokenSource) obj, task);
            default:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) obj3, (Task) obj2, (Task) obj, task);
        }
    }
}
