/*
 * Packs two objects and a kind into a Runnable, so that one of twenty-three static two-argument
 * calls runs later on whichever thread or executor runs it. The calls span futures, window layout,
 * credentials, media playback and video events, web views, work scheduling, crash metadata and app
 * fragments. run() casts the stored objects to the types the chosen call expects and passes them
 * in. Nothing is returned, and any exception from the call propagates to the thread running the
 * task.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.session.SessionToken;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.codeless.ViewIndexer$schedule$indexingTask$1;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.qualadex.android.fragment.WidgetLessonsFragment;
import com.qualadex.android.fragment.WidgetStartFragment;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObjectDispatchRunnable implements Runnable {
    // Selects which delegate run() calls.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * In every case, first is passed as the call's first argument and second as its second. This
     * holds even where first is not the owning object, as with kind 7 (a Runnable, then a
     * TransactionExecutor) and kind 16 (a String, then a ViewIndexer).
     */
    public ObjectDispatchRunnable(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // The local names are swapped relative to the fields: obj holds second and obj2 holds
        // first, which matters when reading the casts below.
        Object obj = this.second;
        Object obj2 = this.first;
        // A kind that does not match the stored types fails with ClassCastException at the cast,
        // before the target call starts.
        switch (this.kind) {
            case 0:
                SessionToken.a((CallbackToFutureAdapter.Completer) obj2, (Supplier) obj);
                return;
            case 1:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) obj2, (WindowLayoutInfo) obj);
                return;
            case 2:
                SignalCredentialStateController.$r8$lambda$KrTtx6vXoS47G4MDU3Ul3ZfTkJ4((CredentialManagerCallback) obj2, (SignalCredentialStateResponse) obj);
                return;
            case 3:
                SimpleBasePlayer.g0((SimpleBasePlayer) obj2, (ListenableFuture) obj);
                return;
            case 4:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) obj2, (SurfaceTexture) obj);
                return;
            case 5:
                Task.Companion.b((ScheduledFuture) obj2, (TaskCompletionSource) obj);
                return;
            case 6:
                TimeLimiter.a((TimeLimiter) obj2, (StartStopToken) obj);
                return;
            case 7:
                TransactionExecutor.a((Runnable) obj2, (TransactionExecutor) obj);
                return;
            case 8:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) obj2, (Uri) obj);
                return;
            case 9:
                UserMetadata.b((UserMetadata) obj2, (List) obj);
                return;
            case 10:
                Util.b((SettableFuture) obj2, (ListenableFuture) obj);
                return;
            // Kinds 11 to 14 all go to the video renderer event dispatcher and differ only in the
            // second value: a String, a VideoSize, an Exception or CodecParameters.
            case 11:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) obj2, (String) obj);
                return;
            case 12:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) obj2, (VideoSize) obj);
                return;
            case 13:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) obj2, (Exception) obj);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.k((VideoRendererEventListener.EventDispatcher) obj2, (CodecParameters) obj);
                return;
            case 15:
                ViewIndexer.b((ViewIndexer) obj2, (ViewIndexer$schedule$indexingTask$1) obj);
                return;
            case 16:
                ViewIndexer.a((String) obj2, (ViewIndexer) obj);
                return;
            case 17:
                ViewTransition.a((ViewTransition) obj2, (View[]) obj);
                return;
            // Kind 18 and the default both pass an AtomicBoolean, to the wake lock manager and the
            // wifi lock manager respectively. Any kind above 21 or below 0 therefore takes the
            // wifi path.
            case 18:
                WakeLockManager.b((WakeLockManager) obj2, (AtomicBoolean) obj);
                return;
            case 19:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) obj2, (WebViewStartUpResult) obj);
                return;
            // Kinds 20 and 21 reach app fragments, and the RecyclerView, fragment or text they use
            // stay referenced by this Runnable until it is released.
            case 20:
                WidgetLessonsFragment.updateRecyclerView((RecyclerView) obj2, (WidgetLessonsFragment) obj);
                return;
            case 21:
                WidgetStartFragment.applyText((WidgetStartFragment) obj2, (String) obj);
                return;
            default:
                WifiLockManager.b((WifiLockManager) obj2, (AtomicBoolean) obj);
                return;
        }
    }
}
