/*
 * Serves as one callback object for five unrelated interfaces: a task continuation, a
 * synchronization critical section, a WebView start-up callback, a dialog dismiss listener and an
 * OkHttp event listener factory. One Object target and one kind are bound at construction, and
 * each interface method casts the target to the type it needs. The methods that switch use
 * separate kind values, so an instance is useful only through the interface its kind belongs to.
 */
package unnamed;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.firestore.core.Transaction;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.WidgetActivityTrackerFragment;
import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;

import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

public final class ServiceCallbackAdapter implements Continuation, SynchronizationGuard.CriticalSection,
        WebViewCompat.WebViewStartUpCallback, BaseDialogFragment.OnDismissListener, EventListener.Factory {
    // Selects which target the shared callbacks dispatch to.
    public final int kind;
    /**
     * Its runtime type must match the method called: a Transaction or latch for then, a store,
     * Uploader or WorkInitializer for execute, a widget fragment for onDismiss, an EventListener
     * for create, and a start-up callback for onSuccess.
     */
    public final Object target;

    public ServiceCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public EventListener create(Call call) {
        // Ignores kind and always hands the call to _UtilJvmKt.b, with the target as an
        // EventListener.
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override
    public Object execute() {
        // Kinds 2, 3 and 4 are named. Any other value, including 0, 1 or 7 meant for the other
        // methods, reaches WorkInitializer.a and throws ClassCastException if the target is not a
        // WorkInitializer.
        switch (this.kind) {
            case 2:
                return ((EventStore) this.target).cleanUp();
            case 3:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 4:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public void onDismiss(Object obj) {
        // Kind 7 notifies the activity tracker fragment, and every other kind treats the target as
        // a WidgetStreakAndGoalFragment.
        switch (this.kind) {
            case 7:
                WidgetActivityTrackerFragment.onDialogDismissed((WidgetActivityTrackerFragment) this.target, obj);
                return;
            default:
                WidgetStreakAndGoalFragment.handleStudyGoalResult((WidgetStreakAndGoalFragment) this.target, obj);
                return;
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // Like create, this ignores kind and forwards the start-up result, with the target as the
        // callback.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.target, webViewStartUpResult);
    }

    @Override
    public Object then(Task task) {
        // Kinds 0 and 1 pick the Transaction helpers from the firestore core package and the
        // top-level firestore package, which share a simple name. Every other kind expects a
        // CountDownLatch target for Utils.a.
        switch (this.kind) {
            case 0:
                return Transaction.a((Transaction) this.target, task);
            case 1:
                return com.google.firebase.firestore.Transaction.a((com.google.firebase.firestore.Transaction) this.target, task);
            default:
                return Utils.a((CountDownLatch) this.target, task);
        }
    }
}
