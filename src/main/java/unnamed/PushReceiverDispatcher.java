/*
 * Lets one PushListener class serve several Airship components. The component and kind are fixed
 * at construction, and each received push, with its boolean flag, goes to the static handler for
 * that component type. Kind 0 expects a Contact, kind 1 a MessageCenter, and any other value a
 * RemoteData.
 */
package unnamed;

import com.urbanairship.JobAwareAirshipComponent;
import com.urbanairship.contacts.Contact;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;
import com.urbanairship.remotedata.RemoteData;

public final class PushReceiverDispatcher implements PushListener {
    public final int kind;
    /**
     * Typed only as JobAwareAirshipComponent; its actual type must agree with kind, or
     * onPushReceived throws ClassCastException.
     */
    public final JobAwareAirshipComponent component;

    public PushReceiverDispatcher(final JobAwareAirshipComponent component, final int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void onPushReceived(final PushMessage pushMessage, final boolean b) {
        switch(this.kind) {
        default:
            RemoteData.a((RemoteData)this.component, pushMessage, b);
            break;
        case 1:
            MessageCenter.a((MessageCenter)this.component, pushMessage, b);
            break;
        case 0:
            Contact.a((Contact)this.component, pushMessage, b);
            break;
        }
    }
}
