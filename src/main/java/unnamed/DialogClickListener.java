/*
 * Carries two captured objects and a kind into a dialog button callback. onClick casts both
 * objects to the types the chosen case expects and forwards them, together with the dialog and the
 * pressed index, to one static handler. The code here never checks that kind matches the objects'
 * types, so a wrong pairing only surfaces as a ClassCastException at click time. The fields are
 * final, so every click on the same listener reaches the same handler with the same data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.qualadex.android.CatalogHelper;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.QuizUtils;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.databinding.ContinueButtonBinding;
import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment;
import com.qualadex.android.fragment.ProfileAccountFragment;
import com.qualadex.android.fragment.ProfileAdditionalSettingsFragment;
import com.qualadex.android.fragment.WidgetSocialLobbyFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.social.SocialLobbyUser;
import com.urbanairship.actions.RateAppActivity;

import java.util.HashMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the handler in onClick. Kind 13 and every value outside 0 to 12 reach the last case.
     */
    public final int kind;
    /**
     * Usually the owning activity, fragment, context or builder. Case 7 puts a String array here
     * and case 12 an EditText, with the fragment moved to second.
     */
    public final Object first;
    /**
     * The payload for the handler, such as a map, a message, update info or a lobby user. Its type
     * depends only on kind.
     */
    public final Object second;

    public DialogClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // which is passed through unchanged, so each handler alone decides whether it is a button
        // constant or a list position.
        switch (kind) {
            case 0:
                BaseActivity.openMiraToMessage((BaseActivity) first, (MessageData) second, dialog, which);
                return;
            case 1:
                CatalogHelper.onActivateLaterClicked((Context) first, (HashMap) second, dialog, which);
                return;
            case 2:
                CustomQuizBuilderStepThreeFragment.onCountOptionSelected((CustomQuizBuilderStepThreeFragment) first, (int[]) second, dialog, which);
                return;
            case 3:
                CustomQuizBuilderStepThreeFragment.onContinueDialogClick((CustomQuizBuilderStepThreeFragment) first, (ContinueButtonBinding) second, dialog, which);
                return;
            case 4:
                FragmentFactory.onCopyTextConfirmed((Activity) first, (String) second, dialog, which);
                return;
            case 5:
                HomeWidgetActivity.onUpdateNowClicked((HomeWidgetActivity) first, (AppUpdateInfo) second, dialog, which);
                return;
            case 6:
                ProfileAccountFragment.onAccountDialogClick((ProfileAccountFragment) first, (HashMap) second, dialog, which);
                return;
            case 7:
                // The order is reversed against most cases: the options array comes first and the
                // fragment second, which matches the handler's parameter order.
                ProfileAdditionalSettingsFragment.onSettingOptionSelected((String[]) first, (ProfileAdditionalSettingsFragment) second, dialog, which);
                return;
            case 8:
                QuizUtils.reviewQuizFromCompletedDialog((Context) first, (NavigationItemAsset) second, dialog, which);
                return;
            case 9:
                RateAppActivity.s((RateAppActivity) first, (RateAppActivity) second, dialog, which);
                return;
            case 10:
                TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder) first, (TrackSelectionView) second, dialog, which);
                return;
            case 11:
                ViewPagerActivity.onRateLimitNegativeClick((ViewPagerActivity) first, (HashMap) second, dialog, which);
                return;
            case 12:
                // As in case 7, the fragment sits in second here, with the input field in first.
                WidgetSocialLobbyFragment.onTextInputDialogClick((EditText) first, (WidgetSocialLobbyFragment) second, dialog, which);
                return;
            // This branch covers kind 13 and any value that is not listed.
            default:
                WidgetSocialLobbyFragment.onLobbyUserDialogClick((WidgetSocialLobbyFragment) first, (SocialLobbyUser) second, dialog, which);
                return;
        }
    }
}
