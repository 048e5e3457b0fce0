/*
 * Turns a two-value static call into a Runnable. A receiver and an argument are stored at
 * construction. run casts them to the types the variant expects and passes them, in that order, to
 * one of thirty static handlers, which cover analytics, media playback, background work, crash
 * reporting, credential creation and the app's own views. The casts happen only inside run, so
 * pairing a variant with values of the wrong types is not caught at construction. It fails later,
 * in run, with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Timeline;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.util.AsyncQueue;
import com.qualadex.android.fragment.BaseFlashcardFragment;
import com.qualadex.android.fragment.BaseUserAccountFragment;
import com.qualadex.android.ui.AssetTrayResizableHolderLayout;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.HighlightableTextView;
import com.urbanairship.webkit.AirshipWebView;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TopicLinkClickListener implements Runnable {
    /**
     * Selects the handler. Variant 29 and any value outside 0 to 28 reach the default branch.
     */
    public final int variant;
    /**
     * Passed first to the handler. Despite the name, it is not always an instance of the handler's
     * class: it is a Context in variants 7 and 9, a String in 18 and a List in 20.
     */
    public final Object receiver;
    /**
     * Passed second. Depending on the variant, it may be a callback, a string, a map, a throwable
     * or a credential response.
     */
    public final Object argument;

    public TopicLinkClickListener(Object obj, Object obj2, int i) {
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            // The token manager and the refresh callback are both handed on unchanged.
            case 0:
                AccessTokenManager.e((AccessTokenManager) this.receiver, (AccessToken.AccessTokenRefreshCallback) this.argument);
                return;
            // Variants 1 and 2 both pair an activity with a Runnable. Variant 1 needs a
            // FragmentActivity, while variant 2 accepts any Activity.
            case 1:
                ActivityScope.a((FragmentActivity) this.receiver, (Runnable) this.argument);
                return;
            case 2:
                ActivityScope.b((Activity) this.receiver, (Runnable) this.argument);
                return;
            case 3:
                AdsMediaSource.c((AdsMediaSource) this.receiver, (Timeline) this.argument);
                return;
            case 4:
                AirshipWebView.a((AirshipWebView) this.receiver, (String) this.argument);
                return;
            // Variants 5 and 6 both pass an AccessTokenAppIdPair first. Variant 5 adds a single
            // AppEvent, and variant 6 adds a whole SessionEventsState.
            case 5:
                AppEventQueue.d((AccessTokenAppIdPair) this.receiver, (AppEvent) this.argument);
                return;
            case 6:
                AppEventQueue.a((AccessTokenAppIdPair) this.receiver, (SessionEventsState) this.argument);
                return;
            case 7:
                AppEventsLoggerImpl.Companion.b((Context) this.receiver, (AppEventsLoggerImpl) this.argument);
                return;
            case 8:
                AsyncQueue.e((AsyncQueue) this.receiver, (AsyncQueue.TimerId) this.argument);
                return;
            // The Context goes in the receiver slot and the ConditionVariable in the argument
            // slot.
            case 9:
                AudioManagerCompat.a((Context) this.receiver, (ConditionVariable) this.argument);
                return;
            // Variants 10 and 11 share the same dispatcher receiver and differ only in the
            // argument: codec parameters or a string.
            case 10:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.receiver, (CodecParameters) this.argument);
                return;
            case 11:
                AudioRendererEventListener.EventDispatcher.n((AudioRendererEventListener.EventDispatcher) this.receiver, (String) this.argument);
                return;
            // The argument must be Guava's Function, not a Kotlin or java.util.function one, or
            // the cast fails.
            case 12:
                BackgroundThreadStateHandler.a((BackgroundThreadStateHandler) this.receiver, (Function) this.argument);
                return;
            // Variants 13, 14, 21 and 22 call into the app's own fragments and views. Each passes
            // the owning fragment or view first and the layout, text or view second.
            case 13:
                BaseFlashcardFragment.openAssetTray((BaseFlashcardFragment) this.receiver, (AssetTrayResizableHolderLayout) this.argument);
                return;
            case 14:
                BaseUserAccountFragment.setEmailText((BaseUserAccountFragment) this.receiver, (String) this.argument);
                return;
            // The receiver is a Guava Supplier and the argument is the Runnable.
            case 15:
                Callables.a((Supplier) this.receiver, (Runnable) this.argument);
                return;
            // Variants 16 and 17 both reach CancelWorkRunnable. Variant 16 takes the work manager
            // with a UUID, and 17 takes the work database with the work manager, so the
            // WorkManagerImpl sits in opposite slots.
            case 16:
                CancelWorkRunnable.d((WorkManagerImpl) this.receiver, (UUID) this.argument);
                return;
            case 17:
                CancelWorkRunnable.f((WorkDatabase) this.receiver, (WorkManagerImpl) this.argument);
                return;
            // The receiver here is a String and the argument a Bundle.
            case 18:
                CodelessLoggingEventListener.a((String) this.receiver, (Bundle) this.argument);
                return;
            case 19:
                ComponentActivity.a((ComponentActivity) this.receiver, (OnBackPressedDispatcher) this.argument);
                return;
            // The list comes first and the tracker second.
            case 20:
                ConstraintTracker.a((List) this.receiver, (ConstraintTracker) this.argument);
                return;
            case 21:
                ContentSmartView.notifyContentHeight((ContentSmartView) this.receiver, (HighlightableTextView) this.argument);
                return;
            case 22:
                ContentWebView.WebInterface.invokeViewClick((ContentWebView.WebInterface) this.receiver, (View) this.argument);
                return;
            // Variants 23 to 25 share the CrashlyticsCore receiver, with a Map, a Throwable or a
            // String as the argument.
            case 23:
                CrashlyticsCore.h((CrashlyticsCore) this.receiver, (Map) this.argument);
                return;
            case 24:
                CrashlyticsCore.c((CrashlyticsCore) this.receiver, (Throwable) this.argument);
                return;
            case 25:
                CrashlyticsCore.d((CrashlyticsCore) this.receiver, (String) this.argument);
                return;
            // Variants 26, 27 and the default pass a controller with a successful
            // CreateCredentialResponse. Variant 28 instead passes the caller's
            // CredentialManagerCallback with a CreateCredentialException.
            case 26:
                CreateDigitalCredentialController.$r8$lambda$274CEehyqW22xyQS_KeKm1ZXMUE((CreateDigitalCredentialController) this.receiver, (CreateCredentialResponse) this.argument);
                return;
            case 27:
                CreatePasswordCredentialController.$r8$lambda$XIRfo0sGk007R50jaDwwyr4p0aU((CreatePasswordCredentialController) this.receiver, (CreateCredentialResponse) this.argument);
                return;
            case 28:
                CreatePublicKeyCredentialController.$r8$lambda$BRPev__kVq7w295qbsSiomk3uFU((CredentialManagerCallback) this.receiver, (CreateCredentialException) this.argument);
                return;
            // Reached for 29 and for any unexpected value, which then needs a public-key
            // controller and a response, or the casts throw.
            default:
                CreatePublicKeyCredentialController.$r8$lambda$87J9bQWIR7JRQRUDAAURv25N6wY((CreatePublicKeyCredentialController) this.receiver, (CreateCredentialResponse) this.argument);
                return;
        }
    }
}
