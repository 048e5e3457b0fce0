/*
 * Dialog button listener that passes its fragment, a HashMap and the dialog's click data to
 * QuestionContainerFragment: case index 0 calls onNotificationsRequestConfirmed, and any other
 * index calls onPremessageModalDismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.qualadex.android.fragment.QuestionContainerFragment;

import java.util.HashMap;

public final class QuestionDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final QuestionContainerFragment fragment;
    /**
     * The same map instance is passed on every click, so any changes the handler makes to it
     * persist across clicks.
     */
    public final HashMap map;

    public QuestionDialogClickListener(QuestionContainerFragment fragment, HashMap map, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.map = map;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseIndex) {
            case 0:
                QuestionContainerFragment.onNotificationsRequestConfirmed(this.fragment, this.map, dialogInterface, i);
                return;
            default:
                QuestionContainerFragment.onPremessageModalDismissed(this.fragment, this.map, dialogInterface, i);
                return;
        }
    }
}
