/*
 * Wraps thirty single-target actions in one Runnable. The constructor stores an untyped target and
 * an int kind. On run, the target is cast to the type its kind expects and passed to one static
 * method; kind 0 instead calls remove on it directly. Nothing is returned and no other state is
 * kept, so the Runnable can be posted to an executor, handler or queue and run again, repeating
 * the same call. A target of the wrong runtime type fails with ClassCastException only when run
 * executes, not at construction.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.activity.ComponentDialog;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.dynamicanimation.animation.AnimationHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.DefaultTimeBar;

import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.login.DeviceAuthDialog;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.util.AsyncQueue;
import com.qualadex.android.fragment.BaseUpgradeFragment;
import com.urbanairship.PendingResult;
import com.urbanairship.iam.view.BannerView;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;
import com.urbanairship.util.AirshipThreadFactory;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * The target is untyped so that one class can serve listeners, views, dialogs, throwables and
     * flush reasons alike; its meaning depends entirely on kind.
     */
    public final Object target;

    /**
     * The target comes first and the kind last, the reverse of field order. Both fields are final,
     * so the pairing cannot change after construction.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // There is no range check. Kinds 0 to 28 each have a case, and every other value, negative
        // or large, falls to the default dialog call.
        switch (this.kind) {
            case 0:
                ((ListenerRegistration) this.target).remove();
                return;
            case 1:
                AdsMediaSource.d((AdsMediaSource) this.target);
                return;
            case 2:
                AirshipFirebaseIntegration.a((PendingResult) this.target);
                return;
            case 3:
                // The target is itself a Runnable, which is handed to AirshipThreadFactory.a
                // instead of being run directly here.
                AirshipThreadFactory.a((Runnable) this.target);
                return;
            case 4:
                AnimationHandler.a((AnimationHandler) this.target);
                return;
            case 5:
                AppEventQueue.b((FlushReason) this.target);
                return;
            case 6:
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) this.target);
                return;
            case 7:
                // The target is a Throwable rather than an owner object, so this kind carries an
                // error into AsyncQueue.f on whichever thread runs it.
                AsyncQueue.f((Throwable) this.target);
                return;
            case 8:
                AsyncQueue.DelayedTask.a((AsyncQueue.DelayedTask) this.target);
                return;
            case 9:
                AudioCapabilitiesReceiver.a((AudioCapabilitiesReceiver) this.target);
                return;
            case 10:
                AudioTrackAudioOutput.b((ListenerSet) this.target);
                return;
            case 11:
                BannerView.b((LinearLayout) this.target);
                return;
            case 12:
                BaseUpgradeFragment.notifyPurchaseInfoReady((BaseUpgradeFragment) this.target);
                return;
            case 13:
                CancellationTokenSource.a((CancellationTokenSource) this.target);
                return;
            case 14:
                Carousel.a((Carousel) this.target);
                return;
            case 15:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 16:
                // Any AutoCloseable is accepted, because the cast is to the interface rather than
                // to a concrete class.
                ClosingFuture.a((AutoCloseable) this.target);
                return;
            case 17:
                CodelessMatcher.a((CodelessMatcher) this.target);
                return;
            case 18:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 19:
                // Kinds 19 through 22 each take a credentials controller instance and call that
                // controller class's own static helper with it.
                CreateDigitalCredentialController.$r8$lambda$vkKC_qUqVF9_wOBsyy__S1A6Hoo((CreateDigitalCredentialController) this.target);
                return;
            case 20:
                CredentialProviderBeginSignInController.$r8$lambda$XT5K_AZvAW1ghUnM_MzUj7fBAsk((CredentialProviderBeginSignInController) this.target);
                return;
            case 21:
                CredentialProviderCreatePasswordController.$r8$lambda$vcaMDUUzv8I9b2oK0q8enPFn_gQ((CredentialProviderCreatePasswordController) this.target);
                return;
            case 22:
                CredentialProviderGetSignInIntentController.$r8$lambda$jARvyOoIjsftj6YUKJyjuXIVkpY((CredentialProviderGetSignInIntentController) this.target);
                return;
            case 23:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.target);
                return;
            case 24:
                DefaultAudioSink.b((DefaultAudioSink) this.target);
                return;
            case 25:
                DefaultPreloadManager.m((DefaultPreloadManager) this.target);
                return;
            case 26:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 27:
                DefaultTrackSelector.c((DefaultTrackSelector) this.target);
                return;
            case 28:
                DeviceAuthDialog.f((DeviceAuthDialog) this.target);
                return;
            default:
                // Reached for kind 29 and for every value outside 0 to 28.
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) this.target);
                return;
        }
    }
}
