/*
 * Shares four fields between two callbacks, so which interface method works depends on which
 * constructor built the object. The Uploader constructor feeds execute, which passes the uploader,
 * the pending events, the transport context and the next call time to Uploader.b. The String
 * constructor feeds handle, which passes two strings, the timestamp and session data, together
 * with the supplied Provider, to CrashlyticsNativeComponentDeferredProxy.a.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Shared holder for two callbacks: an upload critical section and a deferred
 * Crashlytics native component handler. Each constructor fills the fields for one of them.
 */
public final class DeferredUploadTask
    implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    public final Object uploader;
    public final Object events;
    public final Object transportContext;
    public final long timestamp;

    /**
     * id goes into uploader and jobId into events; handle casts both back to String in that same
     * order.
     */
    public DeferredUploadTask(String id, String jobId, long timestamp, StaticSessionData staticSessionData) {
        this.uploader = id;
        this.events = jobId;
        this.timestamp = timestamp;
        this.transportContext = staticSessionData;
    }

    public DeferredUploadTask(Uploader uploader, Iterable pendingEvents, TransportContext transportContext, long nextCallTime) {
        this.uploader = uploader;
        this.events = pendingEvents;
        this.transportContext = transportContext;
        this.timestamp = nextCallTime;
    }

    /**
     * This works only on an instance built with the Uploader constructor; on the String-built one
     * the first cast throws ClassCastException.
     */
    @Override
    public Object execute() {
        Uploader pm = (Uploader) uploader;
        return Uploader.b(pm, (Iterable) events, (TransportContext) transportContext, timestamp);
    }

    /**
     * This works only on an instance built with the String constructor, since it casts the first
     * two fields to String and the third to StaticSessionData.
     */
    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a(
                (String) uploader,
                (String) events,
                timestamp,
                (StaticSessionData) transportContext,
                provider);
    }

}
