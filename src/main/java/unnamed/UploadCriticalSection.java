/*
 * Wraps an uploader and a transport context as a critical section for the datatransport
 * SynchronizationGuard. Its execute() runs inside the guard and forwards both objects to one of
 * two static Uploader methods chosen by the selector. That method's result is returned to the
 * guard's caller.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    /**
     * Value 0 picks one Uploader method; any other value picks the other.
     */
    public final int selector;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, int i) {
        this.selector = i;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int selector = this.selector;
        TransportContext transportContext = this.transportContext;
        Uploader uploader = this.uploader;
        switch (selector) {
            case 0:
                return Uploader.d(uploader, transportContext);
            default:
                return Uploader.a(uploader, transportContext);
        }
    }
}
