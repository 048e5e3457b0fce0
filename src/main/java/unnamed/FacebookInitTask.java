/*
 * Runnable that hands a context, app id and client token to one of three Facebook SDK managers:
 * gatekeepers, app settings or on-device processing, chosen by kind. The call happens on whatever
 * thread runs the task.
 */
package unnamed;

import android.content.Context;

import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;

public final class FacebookInitTask implements Runnable {
    public final Context context;
    public final String appId;
    public final String clientToken;
    public final int kind;

    /**
     * Kind 0 runs FetchedAppGateKeepersManager, kind 1 runs FetchedAppSettingsManager, and any
     * other value runs OnDeviceProcessingManager.
     */
    public FacebookInitTask(Context context, String appId, String clientToken, int kind) {
        this.kind = kind;
        this.context = context;
        this.appId = appId;
        this.clientToken = clientToken;
    }

    /**
     * Shorthand for kind 0. The assignments are in a different order from the four-argument
     * constructor, but the resulting fields are the same.
     */
    public FacebookInitTask(Context context, String appId, String clientToken) {
        this.kind = 0;
        this.appId = appId;
        this.context = context;
        this.clientToken = clientToken;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FetchedAppGateKeepersManager.a(this.context, this.appId, this.clientToken);
                return;
            case 1:
                FetchedAppSettingsManager.a(this.context, this.appId, this.clientToken);
                return;
            default:
                OnDeviceProcessingManager.a(this.context, this.appId, this.clientToken);
                return;
        }
    }
}
