/*
 * Implements eleven callback interfaces from several libraries in one class, holding two captured
 * objects and a kind. Each callback method forwards first and second, cast to its target's types,
 * plus the callback's own argument, to one static handler. Methods with several targets switch on
 * kind, and the kind values are spread across methods (0 and 7 to 9 in then, 1 and 11 to 13 in
 * onFailure, 16 to 25 in invoke, 28 in getAsBoolean). A kind number therefore means something only
 * for the interface the instance is handed to. Methods without a switch ignore kind, and every
 * cast is unchecked, so the wrong interface or kind fails with ClassCastException when called.
 */
package unnamed;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.AggregateQuery;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.qualadex.android.AppUpdateService;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.CatalogPricingFragment;
import com.qualadex.android.model.CatalogPageAsset;
import com.urbanairship.Airship;
import com.urbanairship.Autopilot;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.Deferred;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailablePredicate;

public final class DispatchingCallback implements Continuation, OnFailureListener, FailableIntFunction, OnSuccessListener, Airship.OnReadyCallback, BaseDialogFragment.OnDismissListener, ViewIndexingTrigger.OnShakeListener, CallbackToFutureAdapter.Resolver, ListenerSet.Event, OnCompleteListener, FailableBooleanSupplier {
    /**
     * Read only by then, getAsBoolean, invoke and onFailure. Every other callback uses the same
     * single target whatever kind holds.
     */
    public final int kind;
    /**
     * The receiver or main context of the handler in most methods. In onShake and onSuccess it is
     * plain data such as settings or a String.
     */
    public final Object first;
    /**
     * The second argument of the handler. Its type changes per case, from a Date or HashMap to a
     * CancellationSignal or a media3 payload.
     */
    public final Object second;

    /**
     * The value returned here becomes the result of the task produced by the continuation, and an
     * exception thrown by the handler fails that task.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Case 9 takes a second Task in second, next to the one being continued. Kind 10 and any
        // value not listed fall to the Datastore branch.
        switch (kind) {
            case 0:
                return AggregateQuery.a((AggregateQuery) first, (TaskCompletionSource) second, task);
            case 7:
                return ConfigFetchHandler.c((ConfigFetchHandler) first, (Date) second, task);
            case 8:
                return ConfigFetchHandler.d((ConfigFetchHandler) first, (HashMap) second, task);
            case 9:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task) second, task);
            default:
                return Datastore.b((Datastore) first, (HashMap) second, task);
        }
    }

    @Override // org.apache.commons.lang3.function.FailableIntFunction
    public final Object apply(int index) {
        // Serves as a per-index generator: the caller supplies index, and first and second supply
        // the function and the array passed along with it.
        return ArrayUtils.q((FailableFunction) this.first, (Object[]) this.second, index);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // CallbackToFutureAdapter calls this once, with the completer of the future it is
        // building. The returned object is kept as that future's debug tag.
        return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
    }

    @Override // org.apache.commons.lang3.function.FailableBooleanSupplier
    public final boolean getAsBoolean() {
        // Only kind 28 reaches the Failable variant. Every other kind, including the ones that
        // belong to other methods, reaches Functions.j.
        switch (this.kind) {
            case 28:
                return Failable.o((FailablePredicate) this.first, this.second);
            default:
                return Functions.j((Functions.FailablePredicate) this.first, this.second);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // ListenerSet calls this once for each registered listener. first holds the event time and
        // second the payload shared by every listener, so one instance delivers one event to all
        // listeners.
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 16:
                DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) first, (PlaybackParameters) second, (AnalyticsListener) listener);
                return;
            case 17:
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) first, (TrackSelectionParameters) second, (AnalyticsListener) listener);
                return;
            case 18:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) first, (Player.Commands) second, (AnalyticsListener) listener);
                return;
            case 19:
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) first, (AudioAttributes) second, (AnalyticsListener) listener);
                return;
            case 20:
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) first, (Metadata) second, (AnalyticsListener) listener);
                return;
            case 21:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) first, (Tracks) second, (AnalyticsListener) listener);
                return;
            case 22:
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) first, (KeyRequestInfo) second, (AnalyticsListener) listener);
                return;
            case 23:
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) first, (List) second, (AnalyticsListener) listener);
                return;
            case 24:
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) first, (DeviceInfo) second, (AnalyticsListener) listener);
                return;
            case 25:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) first, (VideoSize) second, (AnalyticsListener) listener);
                return;
            // This branch covers kind 26 and any value not listed, and casts second to CueGroup.
            default:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) first, (CueGroup) second, (AnalyticsListener) listener);
                return;
        }
    }

    @Override // com.urbanairship.Airship.OnReadyCallback
    public final void onAirshipReady(Airship airship) {
        ((Autopilot.Companion) null).a((Autopilot) this.first, (Application) this.second, airship);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // OnCompleteListener fires on success and on failure alike, so the handler receives the
        // task itself to inspect its outcome.
        EnhancedIntentService.b((EnhancedIntentService) this.first, (Intent) this.second, task);
    }

    @Override // com.qualadex.android.dialog.BaseDialogFragment.OnDismissListener
    public final void onDismiss(Object result) {
        // result is passed through without a cast, so the handler decides how to read what the
        // dialog reported.
        CatalogPricingFragment.onActivateResult((CatalogPricingFragment) this.first, (CatalogPageAsset) this.second, result);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Cases 11 to 14 each pair a credential controller with its CancellationSignal. Case 1
        // instead pairs a job service with its JobParameters.
        switch (kind) {
            case 1:
                AppUpdateService.onUpdateCheckFailure((AppUpdateService) first, (JobParameters) second, e);
                return;
            case 11:
                CredentialProviderBeginSignInController.$r8$lambda$X7C_ZlfIYxWiFWlSmjScArT1Nl0((CredentialProviderBeginSignInController) first, (CancellationSignal) second, e);
                return;
            case 12:
                CredentialProviderCreatePasswordController.$r8$lambda$vX38OjcvKiKpzBghdSGLbxaDUvI((CredentialProviderCreatePasswordController) first, (CancellationSignal) second, e);
                return;
            case 13:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$todgVpRpq5O2Vis5Z7Mgc5ediXo((CredentialProviderCreatePublicKeyCredentialController) first, (CancellationSignal) second, e);
                return;
            // This branch covers kind 14 and any value not listed.
            default:
                CredentialProviderGetSignInIntentController.$r8$lambda$a0GrM5QukP6bmXo0cH2qcS_PXsk((CredentialProviderGetSignInIntentController) first, (CancellationSignal) second, e);
                return;
        }
    }

    @Override // com.facebook.appevents.codeless.ViewIndexingTrigger.OnShakeListener
    public final void onShake() {
        // The shake callback supplies nothing, so both values handed to the handler come from
        // construction.
        CodelessManager.b((FetchedAppSettings) this.first, (String) this.second);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object snapshot) {
        // The success value is cast to DocumentSnapshot, so this listener only suits tasks that
        // produce one.
        AssetHelper.onSocialLobbyUserLoaded((String) this.first, (DocumentReference) this.second, (DocumentSnapshot) snapshot);
    }

    /**
     * No argument is checked, so the kind chosen here must agree with the interface the instance
     * is registered as.
     */
    public DispatchingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
