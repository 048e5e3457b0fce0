/*
 * A Runnable that captures an object, an int and a second object with a kind, then hands them to
 * one static target on run, so the call can be posted and executed later. The int is forwarded in
 * whichever position each target takes it. Both constructors fill the same four fields and differ
 * only in parameter order, so the choice of constructor does not change what run does.
 */
package unnamed;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.qualadex.android.ui.ContentWebView;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jsoup.nodes.Document;

public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * Passed through unchanged. Cases 0, 1 and 3 and the default take it as the second argument,
     * while cases 2 and 4 take it last.
     */
    public final int index;
    public final Object second;

    public DispatchingRunnable(Object first, int index, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        int index = this.index;
        Object first = this.first;
        // Kind 5 and any value not listed reach the ListenerSet branch.
        switch (kind) {
            case 0:
                ComponentActivity$activityResultRegistry$1.d((ComponentActivity$activityResultRegistry$1) first, index, (ActivityResultContract.SynchronousResult) second);
                return;
            case 1:
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) first, index, (IntentSender.SendIntentException) second);
                return;
            case 2:
                ContentWebView.processDocument((ContentWebView) first, (Document) second, index);
                return;
            case 3:
                // second goes to the target uncast, so any object type is accepted here.
                DeviceProfileWriter.a((DeviceProfileWriter) first, index, second);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) first, (DrmSessionEventListener) second, index);
                return;
            default:
                ListenerSet.a((CopyOnWriteArraySet) first, index, (ListenerSet.Event) second);
                return;
        }
    }

    /**
     * Same fields as the first constructor, with second placed before index.
     */
    public DispatchingRunnable(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
