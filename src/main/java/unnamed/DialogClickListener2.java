/*
 * Dialog button listener that holds a Context and forwards each click to one of two static
 * handlers chosen by a fixed index. The handler receives the context, the dialog and the pressed
 * button id.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qualadex.android.StudyGoalHelper;
import com.qualadex.android.dialog.ShareFreeTrialDialog;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Context context;
    /**
     * 0 selects ShareFreeTrialDialog.onCancelClicked; every other value selects
     * StudyGoalHelper.onViewPerformanceClick.
     */
    public final int index;

    public DialogClickListener2(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        Context context = this.context;
        switch (index) {
            case 0:
                ShareFreeTrialDialog.onCancelClicked(context, dialogInterface, which);
                return;
            default:
                StudyGoalHelper.onViewPerformanceClick(context, dialogInterface, which);
                return;
        }
    }
}
