/*
 * Routes a view click to one of twenty-one handlers, chosen by an index fixed when the listener is
 * built. The constructor stores a target object and the index. onClick reads both, casts the
 * target to the type that index expects, and passes it with the clicked view to a static handler.
 * One class stands in for many separate click listeners. Its only state is the pair of final
 * fields, so one instance can be attached to several views and always runs the same handler.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.material.snackbar.Snackbar;
import com.qualadex.android.activity.TieredSubscriptionActivity;
import com.qualadex.android.dialog.ScoreRulesBottomSheetDialogFragment;
import com.qualadex.android.fragment.ProgressFragment;
import com.qualadex.android.fragment.QuestionnaireDatePickerFragment;
import com.qualadex.android.fragment.QuestionnaireQuestionSATAFragment;
import com.qualadex.android.fragment.QuestionnaireSummaryFragment;
import com.qualadex.android.fragment.QuestionnaireWelcomeFragment;
import com.qualadex.android.fragment.ResetPasswordFragment;
import com.qualadex.android.fragment.SocialProofDetailsFragment;
import com.qualadex.android.fragment.TopicFragment;
import com.qualadex.android.fragment.WidgetCatalogFragment;
import com.qualadex.android.fragment.WidgetCountdownFragment;
import com.qualadex.android.fragment.WidgetPerformancePopFragment;
import com.qualadex.android.fragment.WidgetRateLimitFragment;
import com.qualadex.android.fragment.WidgetSocialLobbyFragment;
import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;
import com.qualadex.android.ui.RateLimitBanner;
import com.qualadex.android.ui.ScenarioBoxView;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 19 each have their own case, and any other value,
     * negative ones included, falls to the streak-and-goal dialog branch.
     */
    public final /* synthetic */ int index;
    /**
     * Receiver handed to the chosen handler. Its runtime type must match the index, because the
     * cast happens only at click time: a mismatch throws ClassCastException on the click, not at
     * construction.
     */
    public final /* synthetic */ Object target;

    /**
     * Example: new IndexedClickListener(summaryFragment, 3) makes a click call
     * QuestionnaireSummaryFragment.onLetsGoClick(summaryFragment, view).
     */
    public /* synthetic */ IndexedClickListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        Object obj = this.target;
        // Each case returns right after its call, so exactly one handler runs per click and no
        // case falls through into the next.
        switch (i) {
            // The view argument is whichever view was clicked, so the same listener attached to
            // several views passes each one through in turn.
            case 0:
                ProgressFragment.onProgressClick((ProgressFragment) obj, view);
                return;
            case 1:
                QuestionnaireDatePickerFragment.onDateInputClick((QuestionnaireDatePickerFragment) obj, view);
                return;
            case 2:
                QuestionnaireQuestionSATAFragment.onNextButtonClick((QuestionnaireQuestionSATAFragment) obj, view);
                return;
            case 3:
                QuestionnaireSummaryFragment.onLetsGoClick((QuestionnaireSummaryFragment) obj, view);
                return;
            case 4:
                QuestionnaireWelcomeFragment.onBeginClick((QuestionnaireWelcomeFragment) obj, view);
                return;
            // Here the target must be a Button, not a RateLimitBanner, because the banner's static
            // handler receives the button itself.
            case 5:
                RateLimitBanner.onButtonClick((Button) obj, view);
                return;
            case 6:
                ResetPasswordFragment.onSignUpClick((ResetPasswordFragment) obj, view);
                return;
            case 7:
                ScenarioBoxView.onCollapseExpandClick((ScenarioBoxView) obj, view);
                return;
            case 8:
                ScoreRulesBottomSheetDialogFragment.onCloseClicked((ScoreRulesBottomSheetDialogFragment) obj, view);
                return;
            case 9:
                Snackbar.b((Snackbar) obj, view);
                return;
            case 10:
                SocialProofDetailsFragment.handleShareClick((SocialProofDetailsFragment) obj, view);
                return;
            case 11:
                TieredSubscriptionActivity.onCloseClick((TieredSubscriptionActivity) obj, view);
                return;
            case 12:
                ToolTipPopup.b((ToolTipPopup) obj, view);
                return;
            case 13:
                TopicFragment.handleHeaderCloseClick((TopicFragment) obj, view);
                return;
            case 14:
                WebDialog.c((WebDialog) obj, view);
                return;
            case 15:
                WidgetCatalogFragment.onHeaderClick((WidgetCatalogFragment) obj, view);
                return;
            case 16:
                WidgetCountdownFragment.onRootClicked((WidgetCountdownFragment) obj, view);
                return;
            case 17:
                WidgetPerformancePopFragment.onWidgetClick((WidgetPerformancePopFragment) obj, view);
                return;
            case 18:
                WidgetRateLimitFragment.onWidgetClick((WidgetRateLimitFragment) obj, view);
                return;
            case 19:
                WidgetSocialLobbyFragment.onWidgetClick((WidgetSocialLobbyFragment) obj, view);
                return;
            // Reached for index 20 and for any value outside 0 to 19. A mistyped index therefore
            // still lands here and fails the cast unless the target happens to be a
            // WidgetStreakAndGoalFragment.
            default:
                WidgetStreakAndGoalFragment.showStreakInfoDialog((WidgetStreakAndGoalFragment) obj, view);
                return;
        }
    }
}
