/*
 * Routes a dialog button click to one of thirteen static click handlers spread over activities,
 * fragments, login and rating screens. Each instance captures one target object and a kind. When
 * the dialog reports a click, onClick casts the target to the type the chosen handler expects and
 * passes it along with the dialog and the button index. The handler decides what each button
 * means, and nothing is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.qualadex.android.StudyGoalHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.BaseQuestionnaireActivity;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.InteractiveCaseStudyActivity;
import com.qualadex.android.activity.InteractiveCaseStudyActivity$onCreate$2;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.fragment.ProfileAdditionalSettingsFragment;
import com.qualadex.android.fragment.ProfileEditFragment;
import com.qualadex.android.fragment.ProgressFragment;
import com.urbanairship.actions.RateAppActivity;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    // Selects which delegate onClick() calls.
    public final int kind;
    /**
     * Declared as Object because its real type depends on kind. The cast in onClick throws
     * ClassCastException if the two disagree, for example a ProgressFragment stored with kind 7,
     * which expects ProfileEditFragment.
     */
    public final Object target;

    public DialogClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                BaseQuestionnaireActivity.onExitDialogClick((BaseQuestionnaireActivity) obj, dialogInterface, which);
                return;
            case 1:
                DeviceAuthDialog.e((DeviceAuthDialog) obj, dialogInterface, which);
                return;
            case 2:
                HomeWidgetActivity.exitOnCriticalUpdateDeclined((HomeWidgetActivity) obj, dialogInterface, which);
                return;
            case 3:
                InteractiveCaseStudyActivity$onCreate$2.onAbandonClicked((InteractiveCaseStudyActivity) obj, dialogInterface, which);
                return;
            case 4:
                // Here the target is a LoginManager rather than a screen, so the object stored for
                // kind 4 must be that manager.
                LoginButton.LoginClickListener.a((LoginManager) obj, dialogInterface, which);
                return;
            case 5:
                NoteDialogFragment.onDeleteConfirmed((NoteDialogFragment) obj, dialogInterface, which);
                return;
            case 6:
                ProfileAdditionalSettingsFragment.onDialogButtonClicked((ProfileAdditionalSettingsFragment) obj, dialogInterface, which);
                return;
            case 7:
                ProfileEditFragment.onDialogButtonClicked((ProfileEditFragment) obj, dialogInterface, which);
                return;
            case 8:
                ProgressFragment.onDialogButtonClicked((ProgressFragment) obj, dialogInterface, which);
                return;
            case 9:
                RateAppActivity.q((RateAppActivity) obj, dialogInterface, which);
                return;
            case 10:
                StudyGoalHelper.onEnableNotificationsClick((Activity) obj, dialogInterface, which);
                return;
            case 11:
                UserAccountActivity.onResetDialogClick((UserAccountActivity) obj, dialogInterface, which);
                return;
            // Any kind above 11 or below 0 lands here, and the target is then treated as another
            // click listener.
            default:
                Utils.onRateDialogNegativeClick((DialogInterface.OnClickListener) obj, dialogInterface, which);
                return;
        }
    }
}
