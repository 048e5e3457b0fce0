/*
 * Connects a notification dialog's buttons to the home widget activity, handing over the activity,
 * a captured HashMap, the dialog and the button index. Kind 0 routes to the handler for an
 * accepted notification request and every other value to the handler for a dismissed modal.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.activity.HomeWidgetActivity;

import java.util.HashMap;

public final class HomeWidgetDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which delegate onClick() calls.
    public final int kind;
    public final HomeWidgetActivity activity;
    public final HashMap map;

    /**
     * The map is stored by reference, so the handler sees any changes made to it after
     * construction.
     */
    public HomeWidgetDialogClickListener(HomeWidgetActivity homeWidgetActivity, HashMap hashMap, int kind) {
        this.kind = kind;
        this.activity = homeWidgetActivity;
        this.map = hashMap;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HashMap hashMap = this.map;
        HomeWidgetActivity homeWidgetActivity = this.activity;
        switch (this.kind) {
            case 0:
                HomeWidgetActivity.onNotificationsRequestAccepted(homeWidgetActivity, hashMap, dialogInterface, which);
                return;
            default:
                HomeWidgetActivity.onNotificationModalDismissed(homeWidgetActivity, hashMap, dialogInterface, which);
                return;
        }
    }
}
