/*
 * Runs one of thirty deferred actions, chosen by an index fixed at construction, on a single
 * stored target object. run() casts the target to the type its index expects. It then either calls
 * a static helper with the target or calls a library method on it directly, such as invalidate,
 * requestFocus, quit, endOfPeriod or shutdown. The runnable holds no other state and returns
 * nothing. If it is run more than once, it repeats the same call each time.
 */
package unnamed;

import android.os.Bundle;
import android.os.HandlerThread;
import android.widget.EditText;

import androidx.core.util.Consumer;
import androidx.core.view.ViewKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.Util;
import com.qualadex.android.Callback;
import com.qualadex.android.activity.SearchActivity;
import com.qualadex.android.fragment.ProfileNameEditFragment;
import com.qualadex.android.sync.SyncUtils;
import com.urbanairship.android.layout.util.Timer;
import com.urbanairship.android.layout.view.ScoreItemView;
import com.urbanairship.android.layout.widget.PagerRecyclerView;
import com.urbanairship.permission.PermissionsActivity;
import com.urbanairship.push.PushManager;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

import org.apache.commons.lang3.concurrent.TimedSemaphore;

public final class IndexedRunnable implements Runnable {
    /**
     * Values 0 to 28 have their own cases, and every other value, negative ones included, runs the
     * ViewObserver branch.
     */
    public final /* synthetic */ int index;
    /**
     * Not always an instance of the class whose helper is called: index 1 expects a Consumer, 9 a
     * RoomTrackingLiveData, 17 a Callback, 24 a Bundle and 27 a RuntimeException.
     */
    public final /* synthetic */ Object target;

    /**
     * Example: new IndexedRunnable(executor, 26) shuts that ExecutorService down when run. The
     * cast is checked only then, so a wrong target type surfaces as ClassCastException on
     * whichever thread runs it.
     */
    public /* synthetic */ IndexedRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                PagerRecyclerView.b((PagerRecyclerView) obj);
                return;
            case 1:
                PermissionsActivity.Companion.a((Consumer) obj);
                return;
            case 2:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) obj);
                return;
            case 3:
                PlayerControlView.b((PlayerControlView) obj);
                return;
            // Android view calls such as this invalidate, and the requestFocus at index 14, are
            // meant for the thread that owns the view. These indices should therefore only be run
            // on that thread.
            case 4:
                ((PlayerView) obj).invalidate();
                return;
            case 5:
                PreCacheHelper.a((PreCacheHelper) obj);
                return;
            case 6:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) obj);
                return;
            case 7:
                ProfileNameEditFragment.runPendingTask((ProfileNameEditFragment) obj);
                return;
            case 8:
                PushManager.a((PushManager) obj);
                return;
            case 9:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) obj);
                return;
            case 10:
                SQLiteOverlayMigrationManager.a((SQLiteOverlayMigrationManager) obj);
                return;
            case 11:
                ScoreItemView.a((ScoreItemView) obj);
                return;
            case 12:
                SearchActivity.runSearchCompleteTask((SearchActivity) obj);
                return;
            case 13:
                SearchBar.a((SearchBar) obj);
                return;
            case 14:
                ((EditText) obj).requestFocus();
                return;
            // Stops the HandlerThread's looper; messages still waiting in its queue are dropped
            // rather than processed.
            case 15:
                ((HandlerThread) obj).quit();
                return;
            case 16:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) obj);
                return;
            case 17:
                SyncUtils.notifyCallbackCompleted((Callback) obj);
                return;
            case 18:
                Task.Companion.f((TaskCompletionSource) obj);
                return;
            case 19:
                TextInputLayout.a((TextInputLayout) obj);
                return;
            // Ends the semaphore's current period, which resets its acquire count so callers
            // blocked waiting for permits can proceed.
            case 20:
                ((TimedSemaphore) obj).endOfPeriod();
                return;
            case 21:
                Timer.a((Timer) obj);
                return;
            case 22:
                ToolTipPopup.a((ToolTipPopup) obj);
                return;
            case 23:
                TransactionRunner.b((TransactionRunner) obj);
                return;
            case 24:
                UserDataStore.a((Bundle) obj);
                return;
            case 25:
                UserMetadata.a((UserMetadata) obj);
                return;
            // Stops the executor from accepting new tasks while letting already submitted ones
            // finish. It does not wait for them, so run() returns at once.
            case 26:
                ((ExecutorService) obj).shutdown();
                return;
            case 27:
                Util.d((RuntimeException) obj);
                return;
            case 28:
                ViewKt.a((Function0) obj);
                return;
            // Reached for index 29 and for any value outside 0 to 28.
            default:
                ViewObserver.a((ViewObserver) obj);
                return;
        }
    }
}
