/*
 * Packs a target, a long and a data object so that one class can act as a Tasks continuation, a
 * listener-set event and a synchronization-guard critical section. Each callback casts the two
 * objects to the types it needs and forwards them, with the long, to a single static method:
 * Uploader.g, DefaultAnalyticsCollector.r or ConfigFetchHandler.e. Which interface may be called
 * depends on what was stored, and a mismatch throws ClassCastException at the cast.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class CompositeCallback implements Continuation, ListenerSet.Event, SynchronizationGuard.CriticalSection {
    // Each interface method reads these fields as its own types.
    public final Object target;
    public final long timestamp;
    public final Object data;

    /**
     * General constructor. Its parameters put data before the long, unlike the ConfigFetchHandler
     * overload below.
     */
    public CompositeCallback(final Object target, final Object data, final long timestamp) {
        this.target = target;
        this.data = data;
        this.timestamp = timestamp;
    }

    /**
     * Typed constructor for the continuation path: target is the fetch handler and data is the
     * HashMap that then() reads back.
     */
    public CompositeCallback(final ConfigFetchHandler target, final long timestamp, final HashMap data) {
        this.target = target;
        this.timestamp = timestamp;
        this.data = data;
    }

    /**
     * Runs inside the guard. Target must be an Uploader and data a TransportContext.
     */
    @Override
    public Object execute() {
        return Uploader.g((Uploader)this.target, (TransportContext)this.data, this.timestamp);
    }

    /**
     * Event form. Target must be an event time, while data is passed uncast, so any object is
     * accepted there.
     */
    @Override
    public void invoke(final Object o) {
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.target;
        final long timestamp = this.timestamp;
        DefaultAnalyticsCollector.r(eventTime, this.data, timestamp, (AnalyticsListener)o);
    }

    /**
     * Continuation form. The completed task is passed after the handler, the long and the map, and
     * whatever ConfigFetchHandler.e returns becomes the continuation's result.
     */
    @Override
    public Object then(final Task task) {
        final ConfigFetchHandler configFetchHandler = (ConfigFetchHandler)this.target;
        final HashMap hashMap = (HashMap)this.data;
        return ConfigFetchHandler.e(configFetchHandler, this.timestamp, hashMap, task);
    }
}
