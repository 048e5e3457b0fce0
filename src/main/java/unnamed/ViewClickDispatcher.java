/*
 * Click listener shared by many screens: it stores a target object and a kind, and on each click
 * passes the target and the clicked view to one static handler chosen by kind. Thirty branches
 * cover app fragments, activities, adapters and layouts as well as library dialogs, buttons,
 * player controls and message-center views. The target is kept as Object and cast only inside
 * onClick, so the kind given at construction decides what type the target must be. A mismatch
 * throws ClassCastException on the first click, not when the listener is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;

import com.facebook.FacebookButtonBase;
import com.facebook.login.DeviceAuthDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.adapter.MatrixGridAnswerAdapter;
import com.qualadex.android.assistant.adapter.MessageAdapter;
import com.qualadex.android.assistant.fragment.MiraHistoryFragment;
import com.qualadex.android.dialog.BaseBottomSheetDialogFragment;
import com.qualadex.android.dialog.BaseFlingableDialogFragment;
import com.qualadex.android.dialog.CustomQuizSubjectBottomSheetDialogFragment;
import com.qualadex.android.fragment.AssetDescriptionFragment;
import com.qualadex.android.fragment.BaseTerminologyFragment;
import com.qualadex.android.fragment.FlashcardContainerFragment;
import com.qualadex.android.fragment.ProfileBaseFragment;
import com.qualadex.android.fragment.ProfileEditFragment;
import com.qualadex.android.fragment.ProfileHelpAndSupportFragment;
import com.qualadex.android.fragment.ProfileNotificationsFragment;
import com.qualadex.android.ui.CustomBaseLayout;
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity;
import com.urbanairship.iam.adapter.html.HtmlActivity;
import com.urbanairship.iam.adapter.modal.ModalActivity;
import com.urbanairship.messagecenter.ui.MessageCenterListFragment;
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment;
import com.urbanairship.messagecenter.ui.view.MessageListView;
import com.urbanairship.messagecenter.ui.view.MessageView;

public final class ViewClickDispatcher implements View.OnClickListener{
    /**
     * Not always the screen itself: for some kinds it is a dialog, a Context, an AppUpdateManager,
     * a ViewGroup or a view holder.
     */
    public final Object target;
    /**
     * Values 0 to 28 are explicit; any other value runs the notifications fragment handler.
     */
    public final int kind;

    public ViewClickDispatcher(Object targetObject, int i) {
        this.kind = i;
        this.target = targetObject;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                AssetDescriptionFragment.onDescriptionViewClick((AssetDescriptionFragment) target, view);
                return;
            case 1:
                BaseActivity.onActivityViewClick((BaseActivity) target, view);
                return;
            case 2:
                // The target here is the BottomSheetDialog, not the fragment whose class holds the
                // handler.
                BaseBottomSheetDialogFragment.onBottomSheetViewClick((BottomSheetDialog) target, view);
                return;
            case 3:
                BaseFlingableDialogFragment.onFlingableDialogViewClick((BaseFlingableDialogFragment) target, view);
                return;
            case 4:
                BaseTerminologyFragment.onTerminologyViewClick((BaseTerminologyFragment) target, view);
                return;
            case 5:
                // Kinds 5 and 6 both go to CustomBaseLayout but differ in target: a plain Context
                // for 5, the layout instance for 6.
                CustomBaseLayout.onContextViewClick((Context) target, view);
                return;
            case 6:
                CustomBaseLayout.onLayoutViewClick((CustomBaseLayout) target, view);
                return;
            case 7:
                CustomQuizSubjectBottomSheetDialogFragment.onSubjectViewClick((CustomQuizSubjectBottomSheetDialogFragment) target, view);
                return;
            case 8:
                DeviceAuthDialog.d((DeviceAuthDialog) target, view);
                return;
            case 9:
                FacebookButtonBase.a((FacebookButtonBase) target, view);
                return;
            case 10:
                FlashcardContainerFragment.onFlashcardViewClick((FlashcardContainerFragment) target, view);
                return;
            case 11:
                FullscreenActivity.v((FullscreenActivity) target, view);
                return;
            case 12:
                // Kinds 12 and 13 both go to HomeWidgetActivity: 12 needs the AppUpdateManager as
                // target, 13 the activity.
                HomeWidgetActivity.onAppUpdateViewClick((AppUpdateManager) target, view);
                return;
            case 13:
                HomeWidgetActivity.onHomeViewClick((HomeWidgetActivity) target, view);
                return;
            case 14:
                HtmlActivity.t((HtmlActivity) target, view);
                return;
            case 15:
                MaterialButtonGroup.c((MaterialButtonGroup) target, view);
                return;
            case 16:
                // The target is any ViewGroup, not an adapter instance.
                MatrixGridAnswerAdapter.onGridViewClick((ViewGroup) target, view);
                return;
            case 17:
                MessageAdapter.ContextViewHolder.onContextItemClick((MessageAdapter.ContextViewHolder) target, view);
                return;
            case 18:
                MessageCenterListFragment.d((MessageCenterListFragment) target, view);
                return;
            case 19:
                MessageCenterMessageFragment.h((MessageCenterMessageFragment) target, view);
                return;
            case 20:
                MessageListView.h((MessageListView) target, view);
                return;
            case 21:
                MessageView.f((MessageView) target, view);
                return;
            case 22:
                // The target must be a MiraHistoryFunction2 from this package, not the fragment.
                MiraHistoryFragment.onHistoryViewClick((MiraHistoryFunction2) target, view);
                return;
            case 23:
                // Kind 23 uses the in-app message ModalActivity imported above; kind 24 spells out
                // the layout ModalActivity in full because the two classes share a simple name.
                ModalActivity.u((ModalActivity) target, view);
                return;
            case 24:
                com.urbanairship.android.layout.ui.ModalActivity.s((com.urbanairship.android.layout.ui.ModalActivity) target, view);
                return;
            case 25:
                PlayerControlView.c((PlayerControlView) target, view);
                return;
            case 26:
                ProfileBaseFragment.onProfileViewClick((ProfileBaseFragment) target, view);
                return;
            case 27:
                ProfileEditFragment.onEditViewClick((ProfileEditFragment) target, view);
                return;
            case 28:
                ProfileHelpAndSupportFragment.onSupportViewClick((ProfileHelpAndSupportFragment) target, view);
                return;
            default:
                ProfileNotificationsFragment.onNotificationsViewClick((ProfileNotificationsFragment) target, view);
                return;
        }
    }
}
