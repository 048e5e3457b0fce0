/*
 * Packs thirty different deferred actions into one Runnable class. The constructor stores an
 * untyped target and a kind, and run casts the target to the type that kind requires and calls the
 * matching static helper or instance method. Kinds 0 through 28 each have their own case; any
 * other value, including negatives, falls to the PagerAdapter.ViewHolder helper. The cast happens
 * only inside run, so a target of the wrong type for its kind is not caught when the object is
 * built but throws ClassCastException when the runnable finally executes.
 */
package unnamed;

import androidx.activity.FullyDrawnReporter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSessionService;
import androidx.work.ListenableFutureKt;

import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.installations.FirebaseInstallations;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.assistant.adapter.MessageAdapter;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.fragment.FlashcardFrontFragment;
import com.qualadex.android.ui.HighlightableTextView;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;
import com.urbanairship.android.layout.view.ModalView;
import com.urbanairship.android.layout.widget.PagerAdapter;
import com.urbanairship.app.GlobalActivityMonitor;
import com.urbanairship.iam.adapter.html.HtmlActivity;

import java.io.File;
import java.util.concurrent.Future;

import kotlinx.coroutines.Job;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;

/**
* Runs one of several actions on the target object; the kind selects the action
* and the type the target is cast to.
*/
public final class CleanupRunnable implements Runnable {
    /**
     * Typed only as Object; its real type is fixed by the kind it is paired with, for example kind
     * 3 needs a File array and kind 11 a Future.
     */
    public final Object target;
    public final int kind;

    /**
     * Takes the target first and the kind second; the two must be chosen together, since nothing
     * here checks that they match.
     */
    public CleanupRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so exactly one action runs per invocation and no
        // case falls through.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 10 both take a failable runnable, but of two different commons-lang
                // types, Failable's FailableRunnable and Functions.FailableRunnable, so the target
                // must match the kind exactly.
                Failable.a((FailableRunnable) this.target);
                return;
            case 1:
                FetchedAppGateKeepersManager.b((FetchedAppGateKeepersManager.Callback) this.target);
                return;
            case 2:
                FetchedAppSettingsManager.b((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target);
                return;
            case 3:
                // The only case whose target is an array rather than a single object.
                FileLruCache.a((File[]) this.target);
                return;
            case 4:
                FileLruCache.b((FileLruCache) this.target);
                return;
            case 5:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 6:
                FlashcardFrontFragment.hideSwipeHint((MultipleChoiceAnswerHolder) this.target);
                return;
            case 7:
                Fragment.a((Fragment) this.target);
                return;
            case 8:
                FragmentManager.c((FragmentManager) this.target);
                return;
            case 9:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 10:
                Functions.f((Functions.FailableRunnable) this.target);
                return;
            case 11:
                // Any Future is accepted here, not only a ListenableFuture.
                Futures.b((Future) this.target);
                return;
            case 12:
                GlobalActivityMonitor.a((GlobalActivityMonitor) this.target);
                return;
            case 13:
                HighlightableTextView.restoreHighlights((HighlightableTextView) this.target);
                return;
            case 14:
                HomeWidgetActivity.openMiraDeferred((HomeWidgetActivity) this.target);
                return;
            case 15:
                HtmlActivity.u((HtmlActivity) this.target);
                return;
            case 16:
                IndexBackfiller.Scheduler.a((IndexBackfiller.Scheduler) this.target);
                return;
            case 17:
                // Kind 17 expects a coroutine Job even though the helper belongs to
                // ListenableFutureKt.
                ListenableFutureKt.e((Job) this.target);
                return;
            case 18:
                LruGarbageCollector.GCScheduler.a((LruGarbageCollector.GCScheduler) this.target);
                return;
            case 19:
                MaterialButton.b((MaterialButton) this.target);
                return;
            case 20:
                MaterialTimePicker.e((MaterialTimePicker) this.target);
                return;
            // Kinds 21, 24 and 27 call instance members directly instead of a static helper. Kind
            // 24 fetches the holder's rotate runnable and runs it on the current thread, so it
            // executes synchronously inside this run.
            case 21:
                ((MediaController) this.target).release();
                return;
            case 22:
                MediaSessionService.c((MediaSessionService) this.target);
                return;
            case 23:
                MessageAdapter.ContextViewHolder.runDeferred((MessageAdapter.ContextViewHolder) this.target);
                return;
            case 24:
                ((MessageAdapter.LoadingViewHolder) this.target).getRotateRunnable().run();
                return;
            case 25:
                MetadataRetrieverInternal.c((MetadataRetrieverInternal) this.target);
                return;
            case 26:
                ModalView.a((ModalView) this.target);
                return;
            case 27:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 28:
                NoteDialogFragment.resizeSoftInput((NoteDialogFragment) this.target);
                return;
            // Any kind outside 0 through 28 ends here, so an out-of-range kind runs the pager view
            // holder action instead of failing.
            default:
                PagerAdapter.ViewHolder.a((PagerAdapter.ViewHolder) this.target);
                return;
        }
    }
}
