/*
 * Forwards each channel-created event, with its channel ID string, to Analytics or Contact, as
 * chosen by the selector set at construction. The component is stored as a
 * JobAwareAirshipComponent and cast on each event, so it must be an Analytics for selector 0 and a
 * Contact for any other value.
 */
package unnamed;

import com.urbanairship.JobAwareAirshipComponent;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannelListener;
import com.urbanairship.contacts.Contact;

public final class ChannelCreatedListener implements AirshipChannelListener {
    // Selects Analytics (0) or Contact handling.
    public final int switching_field;
    public final JobAwareAirshipComponent component;

    public ChannelCreatedListener(JobAwareAirshipComponent jobAwareAirshipComponent, int i) {
        this.switching_field = i;
        this.component = jobAwareAirshipComponent;
    }

    @Override // com.urbanairship.channel.AirshipChannelListener
    public final void onChannelCreated(String str) {
        switch (this.switching_field) {
            case 0:
                Analytics.e((Analytics) this.component, str);
                return;
            default:
                Contact.b((Contact) this.component, str);
                return;
        }
    }
}
