/*
 * Serves a dashboard widget fragment as both a dialog dismiss listener and a message-loading
 * callback. Neither method has logic of its own: each passes the fragment plus its own arguments
 * to a static fragment method, so one instance can be registered for both events.
 */
package unnamed;

import com.qualadex.android.MessageHelper;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.DashboardWidgetFragment;

import java.util.ArrayList;

public final class DashboardWidgetCallback implements BaseDialogFragment.OnDismissListener, MessageHelper.Callback {
    public final DashboardWidgetFragment fragment;

    @Override // com.qualadex.android.MessageHelper.Callback
    public void onCompleted(ArrayList arrayList, boolean success) {
        DashboardWidgetFragment.onMessagesCompleted(this.fragment, arrayList, success);
    }

    @Override // com.qualadex.android.dialog.BaseDialogFragment.OnDismissListener
    public void onDismiss(Object data) {
        DashboardWidgetFragment.onDialogDismissed(this.fragment, data);
    }

    public DashboardWidgetCallback(DashboardWidgetFragment dashboardWidgetFragment) {
        this.fragment = dashboardWidgetFragment;
    }
}
