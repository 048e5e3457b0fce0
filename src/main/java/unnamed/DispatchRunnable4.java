/*
 * Packs a timestamp and two objects into a Runnable that, when run, calls a static method on
 * ActivityLifecycleTracker, CrashlyticsCore or VideoRendererEventListener.EventDispatcher. Each of
 * the three constructors fixes its own selector, so the argument types given at construction
 * decide the target. run then casts the stored fields back to those types.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class DispatchRunnable4 implements Runnable {

    // Chooses which dispatch target runs.
    public final int selector;
    public final long timestamp;
    public final Object payload;
    public final Object target;

    /**
     * Selector 0 keeps the string as payload and the context as target.
     */
    public DispatchRunnable4(long timestamp, String s, Context context) {
        this.selector = 0;
        this.timestamp = timestamp;
        this.payload = s;
        this.target = context;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        long timestamp = this.timestamp;
        Object target = this.target;
        Object payload = this.payload;
        // Payload and target swap roles by case: in case 2 the payload is the dispatcher and the
        // target is passed on without a cast.
        switch (selector) {
            case 0:
                ActivityLifecycleTracker.b(timestamp, (String) payload, (Context) target);
                return;
            case 1:
                CrashlyticsCore.e((CrashlyticsCore) target, timestamp, (String) payload);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) payload, target, timestamp);
                return;
        }
    }

    public DispatchRunnable4(VideoRendererEventListener.EventDispatcher eventDispatcher, Object obj, long j) {
        this.selector = 2;
        this.payload = eventDispatcher;
        this.target = obj;
        this.timestamp = j;
    }

    public DispatchRunnable4(CrashlyticsCore crashlyticsCore, long j, String str) {
        this.selector = 1;
        this.target = crashlyticsCore;
        this.timestamp = j;
        this.payload = str;
    }
}
