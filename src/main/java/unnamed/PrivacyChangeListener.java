/*
 * Reacts to a change in enabled privacy features by calling one static method on the captured
 * Airship component. The call goes to Contact for kind 0, MessageCenter for 1, and RemoteData for
 * any other kind.
 */
package unnamed;

import com.urbanairship.JobAwareAirshipComponent;
import com.urbanairship.PrivacyManager;
import com.urbanairship.contacts.Contact;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.remotedata.RemoteData;

public final /* synthetic */ class PrivacyChangeListener implements PrivacyManager.Listener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ JobAwareAirshipComponent component;

    /**
     * The component is stored under its common supertype, so its concrete class must match the
     * kind. Otherwise the cast in the listener throws ClassCastException when features change.
     */
    public /* synthetic */ PrivacyChangeListener(JobAwareAirshipComponent jobAwareAirshipComponent, int kind) {
        this.kind = kind;
        this.component = jobAwareAirshipComponent;
    }

    @Override // com.urbanairship.PrivacyManager.Listener
    public final void onEnabledFeaturesChanged() {
        switch (this.kind) {
            case 0:
                Contact.l((Contact) this.component);
                return;
            case 1:
                MessageCenter.c((MessageCenter) this.component);
                return;
            default:
                RemoteData.b((RemoteData) this.component);
                return;
        }
    }
}
