/*
 * Lets one listener class serve thirty click sites across profile, questionnaire, widget, adapter
 * and billing screens. Each instance stores an integer kind and two untyped objects. onClick casts
 * the objects to the types its case expects and passes them, with the clicked view, to one static
 * handler. Nothing is changed after construction, so the route is fixed per instance. A mismatch
 * between kind and the stored types shows up only on click, as a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.ExoPlayer;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.qualadex.android.SubscriptionHelper;
import com.qualadex.android.UiHelper;
import com.qualadex.android.activity.SplashActivity;
import com.qualadex.android.adapter.ProgressAdapter;
import com.qualadex.android.adapter.RecentSearchesAdapter;
import com.qualadex.android.adapter.TodoListAdapter;
import com.qualadex.android.adapter.WidgetLessonsAdapter;
import com.qualadex.android.assistant.adapter.ThreadAdapter;
import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.databinding.FragmentWidgetSocialLobbyBinding;
import com.qualadex.android.dialog.StudyGoalDialogFragment;
import com.qualadex.android.dialog.UpgradePlanSectionDialogFragment;
import com.qualadex.android.fragment.ProfileAccountFragment;
import com.qualadex.android.fragment.ProfileAdditionalSettingsFragment;
import com.qualadex.android.fragment.ProfileEditFragment;
import com.qualadex.android.fragment.ProfileHelpAndSupportFragment;
import com.qualadex.android.fragment.ProfileNotificationsFragment;
import com.qualadex.android.fragment.QuestionContainerFragment;
import com.qualadex.android.fragment.QuestionnaireDatePickerFragment;
import com.qualadex.android.fragment.QuestionnaireQuestionMCFragment;
import com.qualadex.android.fragment.QuestionnaireQuestionSATAFragment;
import com.qualadex.android.fragment.WidgetCarouselFragment;
import com.qualadex.android.fragment.WidgetChecklistFragment;
import com.qualadex.android.fragment.WidgetCustomQuizFragment;
import com.qualadex.android.fragment.WidgetDeckFragment;
import com.qualadex.android.fragment.WidgetSocialLobbyFragment;
import com.qualadex.android.fragment.WidgetSocialProofFragment;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.ChecklistAsset;
import com.qualadex.android.model.ChecklistItemAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.LessonAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.SavedSearch;
import com.qualadex.android.model.TodoListItemAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.model.WidgetSocialProofConfig;

import java.util.Calendar;

// Click listener that forwards to the handler selected by kind
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the handler. Values 0 to 28 have explicit cases, and any other value, negatives
     * included, falls to the social-proof handler in the default branch.
     */
    public final int kind;
    /**
     * Usually the owning fragment or adapter. In cases 3, 12, 14, 16, 19, 20, 22 and 27 it holds
     * the data item, player or billing client instead, so check the case before choosing which
     * constructor argument goes first.
     */
    public final Object target;
    /**
     * The second value given to the handler. Depending on kind it may be a model item, a view, a
     * String, a String array, a Calendar, a Context, a binding or another listener. It is not
     * checked for null here.
     */
    public final Object argument;

    public ClickDispatcher2(final Object target, final Object argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The casts run on each click rather than in the constructor, so a wrongly typed target or
     * argument only fails when the view is tapped.
     */
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            // Kinds 0 and 1 both go to ProfileAccountFragment: 0 with a purchase order and 1 with
            // a MaterialTextView.
            case 0: {
                ProfileAccountFragment.onPurchaseOrderClick((ProfileAccountFragment)this.target, (PurchaseOrderAsset)this.argument, view);
                break;
            }
            case 1: {
                ProfileAccountFragment.onAccountTextClick((ProfileAccountFragment)this.target, (MaterialTextView)this.argument, view);
                break;
            }
            // The String array is handed over whole, and any choice of entry is left to the
            // handler.
            case 2: {
                ProfileAdditionalSettingsFragment.onSettingOptionsClick((ProfileAdditionalSettingsFragment)this.target, (String[])this.argument, view);
                break;
            }
            // Reversed order: the state entry is the target and the edit fragment is the argument.
            case 3: {
                ProfileEditFragment.onStateEntryClick((UserProfileStateEntry)this.target, (ProfileEditFragment)this.argument, view);
                break;
            }
            case 4: {
                ProfileHelpAndSupportFragment.onHelpItemClick((ProfileHelpAndSupportFragment)this.target, (String)this.argument, view);
                break;
            }
            // Kinds 5 and 6 share ProfileNotificationsFragment: 5 carries the time picker and 6
            // carries a String.
            case 5: {
                ProfileNotificationsFragment.onTimePickerClick((ProfileNotificationsFragment)this.target, (MaterialTimePicker)this.argument, view);
                break;
            }
            case 6: {
                ProfileNotificationsFragment.onNotificationSettingClick((ProfileNotificationsFragment)this.target, (String)this.argument, view);
                break;
            }
            // The handler is a static member of the nested CategoryHolder class, but its first
            // parameter is the outer ProgressAdapter.
            case 7: {
                ProgressAdapter.CategoryHolder.onCategoryClick((ProgressAdapter)this.target, (CategoryInfo)this.argument, view);
                break;
            }
            case 8: {
                QuestionContainerFragment.onLabelClick((QuestionContainerFragment)this.target, (TextView)this.argument, view);
                break;
            }
            case 9: {
                QuestionnaireDatePickerFragment.onDateClick((QuestionnaireDatePickerFragment)this.target, (Calendar)this.argument, view);
                break;
            }
            // Kinds 10 and 11 pass the tapped answer Button to two different questionnaire
            // fragment classes, each with its own onAnswerButtonClick.
            case 10: {
                QuestionnaireQuestionMCFragment.onAnswerButtonClick((QuestionnaireQuestionMCFragment)this.target, (Button)this.argument, view);
                break;
            }
            case 11: {
                QuestionnaireQuestionSATAFragment.onAnswerButtonClick((QuestionnaireQuestionSATAFragment)this.target, (Button)this.argument, view);
                break;
            }
            // Reversed order again: the saved search is the target and the adapter is the
            // argument.
            case 12: {
                RecentSearchesAdapter.RecentSearchHolder.onSavedSearchClick((SavedSearch)this.target, (RecentSearchesAdapter)this.argument, view);
                break;
            }
            // Kind 13 pairs a Snackbar with another OnClickListener kept in argument, and both go
            // to Snackbar.a together with the view.
            case 13: {
                Snackbar.a((Snackbar)this.target, (View.OnClickListener)this.argument, view);
                break;
            }
            // The ExoPlayer is the target and the SplashActivity is the argument.
            case 14: {
                SplashActivity.onPlayerViewClick((ExoPlayer)this.target, (SplashActivity)this.argument, view);
                break;
            }
            case 15: {
                StudyGoalDialogFragment.onGoalTextClick((StudyGoalDialogFragment)this.target, (TextView)this.argument, view);
                break;
            }
            // The only case routed to SubscriptionHelper. It stores a BillingClient first and a
            // Context second, with no fragment involved.
            case 16: {
                SubscriptionHelper.onBillingClick((BillingClient)this.target, (Context)this.argument, view);
                break;
            }
            // Kinds 17 and 18 both carry ThreadData but differ in the first object: 17 stores the
            // ThreadAdapter and 18 the ThreadViewHolder, and each calls its own handler.
            case 17: {
                ThreadAdapter.ThreadViewHolder.onThreadClick((ThreadAdapter)this.target, (ThreadData)this.argument, view);
                break;
            }
            case 18: {
                ThreadAdapter.ThreadViewHolder.onThreadHolderClick((ThreadAdapter.ThreadViewHolder)this.target, (ThreadData)this.argument, view);
                break;
            }
            // The item is the target and a ConstraintLayout is the argument. The clicked view is
            // passed separately, so the two need not be the same view.
            case 19: {
                TodoListAdapter.TodoListItemViewHolder.onTodoItemClick((TodoListItemAsset)this.target, (ConstraintLayout)this.argument, view);
                break;
            }
            // The AssetDescription is the target and a Context is the argument for the UiHelper
            // static.
            case 20: {
                UiHelper.onAssetDescriptionClick((AssetDescription)this.target, (Context)this.argument, view);
                break;
            }
            case 21: {
                UpgradePlanSectionDialogFragment.onCatalogPageClick((UpgradePlanSectionDialogFragment)this.target, (CatalogPageAsset)this.argument, view);
                break;
            }
            // Item-first order: the NavigationItemAsset is the target and the fragment the
            // argument. This is the opposite of kind 25, which also carries a NavigationItemAsset.
            case 22: {
                WidgetCarouselFragment.onNavigationItemClick((NavigationItemAsset)this.target, (WidgetCarouselFragment)this.argument, view);
                break;
            }
            // Kinds 23 and 24 share WidgetChecklistFragment: 23 passes one checklist item and 24
            // the whole checklist.
            case 23: {
                WidgetChecklistFragment.onChecklistItemClick((WidgetChecklistFragment)this.target, (ChecklistItemAsset)this.argument, view);
                break;
            }
            case 24: {
                WidgetChecklistFragment.onChecklistClick((WidgetChecklistFragment)this.target, (ChecklistAsset)this.argument, view);
                break;
            }
            case 25: {
                WidgetCustomQuizFragment.onNavigationItemClick((WidgetCustomQuizFragment)this.target, (NavigationItemAsset)this.argument, view);
                break;
            }
            case 26: {
                WidgetDeckFragment.onDeckClick((WidgetDeckFragment)this.target, (DeckAsset)this.argument, view);
                break;
            }
            // Again the item comes first: the LessonAsset is the target, followed by a
            // MaterialButton.
            case 27: {
                WidgetLessonsAdapter.LessonViewHolder.onLessonButtonClick((LessonAsset)this.target, (MaterialButton)this.argument, view);
                break;
            }
            // The view binding is the argument, so the handler gets the lobby layout's binding
            // along with the fragment.
            case 28: {
                WidgetSocialLobbyFragment.onLobbyClick((WidgetSocialLobbyFragment)this.target, (FragmentWidgetSocialLobbyBinding)this.argument, view);
                break;
            }
            // Catches kind 29 and any unlisted value. A mistyped kind therefore lands here and
            // fails at the WidgetSocialProofFragment cast unless the stored objects happen to
            // match.
            default: {
                WidgetSocialProofFragment.onSocialProofClick((WidgetSocialProofFragment)this.target, (WidgetSocialProofConfig)this.argument, view);
                break;
            }
        }
    }
}
