/*
 * Routes a completed Graph API response to one of two static DeviceAuthDialog handlers together
 * with the dialog held since construction; selector 0 picks g and any other value picks c.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DeviceAuthDialog;

public final class DeviceAuthResponseCallback implements GraphRequest.Callback {
    public final DeviceAuthDialog dialog;
    public final int type;

    public DeviceAuthResponseCallback(DeviceAuthDialog deviceAuthDialog, int type) {
        this.type = type;
        this.dialog = deviceAuthDialog;
    }

    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.type) {
            case 0:
                DeviceAuthDialog.g(this.dialog, graphResponse);
                return;
            default:
                DeviceAuthDialog.c(this.dialog, graphResponse);
                return;
        }
    }
}
