/*
 * Defers handing a named app event to one of two processing managers, chosen by an integer fixed
 * at construction, so the work can run on whatever executor receives this Runnable.
 */
package unnamed;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.gps.ara.GpsAraTriggersManager;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;

public final class AppEventTask implements Runnable {
    public final int kind;
    public final AppEvent event;
    public final String eventName;

    public AppEventTask(String eventName, AppEvent appEvent, int kind) {
        this.kind = kind;
        this.eventName = eventName;
        this.event = appEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 goes to the triggers manager; every other value takes the default path.
        switch (this.kind) {
            case 0:
                GpsAraTriggersManager.a(this.eventName, this.event);
                return;
            default:
                OnDeviceProcessingManager.b(this.eventName, this.event);
                return;
        }
    }
}
