/*
 * Listens for Airship channel creation and passes each new channel id to
 * AirshipAutopilot.logChannelId.
 */
package unnamed;

import com.qualadex.android.AirshipAutopilot;
import com.urbanairship.channel.AirshipChannelListener;

public final class AutopilotChannelListener implements AirshipChannelListener{
    @Override
    public final void onChannelCreated(String channelId)
    {
        AirshipAutopilot.logChannelId(channelId);
    }
}
