/*
 * Listener for runtime config updates that routes the callback to one of four components:
 * AirshipChannel, AirshipMeteredUsage, Inbox or RemoteData. Each instance holds only the component
 * and a kind, and onConfigUpdated passes the component to that class's static handler.
 */
package unnamed;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.config.AirshipRuntimeConfig;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.meteredusage.AirshipMeteredUsage;
import com.urbanairship.remotedata.RemoteData;

public final class ConfigChangeDispatcher implements AirshipRuntimeConfig.ConfigChangeListener {
    /**
     * 0, 1 and 2 select channel, metered usage and inbox; any other value treats target as
     * RemoteData.
     */
    public final int kind;
    public final Object target;

    public ConfigChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.urbanairship.config.AirshipRuntimeConfig.ConfigChangeListener
    public final void onConfigUpdated() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AirshipChannel.a((AirshipChannel) obj);
                return;
            case 1:
                AirshipMeteredUsage.c((AirshipMeteredUsage) obj);
                return;
            case 2:
                Inbox.c((Inbox) obj);
                return;
            default:
                RemoteData.d((RemoteData) obj);
                return;
        }
    }
}
