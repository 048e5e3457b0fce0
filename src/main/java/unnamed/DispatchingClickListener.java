/*
 * One click listener class reused for thirty different click handlers. The constructor stores a
 * target, an argument and a kind, and onClick switches on kind to call the matching static handler
 * with the target, the argument and the clicked view. Each kind fixes the types that target and
 * argument must have. A mismatched pair is not caught at construction and throws
 * ClassCastException only when the view is clicked.
 */
package unnamed;

public final class DispatchingClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 28 each pick one handler; any other value, including negatives, falls to the FAQ
     * holder handler in the default branch.
     */
    public final int kind;
    /**
     * For most kinds this is an instance of the class declaring the handler. Kinds 5, 10, 13, 14,
     * 18, 19 and 27 differ, as the casts show: they pass an enclosing adapter, a binding, an
     * asset, a tooltip card or a function object instead.
     */
    public final java.lang.Object target;
    /**
     * The per-click data: an asset model, a list, a view, a button, shared preferences or a
     * fragment, depending on kind.
     */
    public final java.lang.Object argument;

    public DispatchingClickListener(java.lang.Object target, java.lang.Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                com.qualadex.android.fragment.AssetDescriptionFragment.onContentSourceClick((com.qualadex.android.fragment.AssetDescriptionFragment) this.target, (com.qualadex.android.model.ContentSourceAsset) this.argument, view);
                return;
            case 1:
                com.qualadex.android.fragment.AssetDescriptionFragment.onAttachmentClick((com.qualadex.android.fragment.AssetDescriptionFragment) this.target, (com.qualadex.android.model.AttachmentAsset) this.argument, view);
                return;
            case 2:
                // Kinds 2, 15 and 17 all pass a raw ArrayList, and its element type is not checked
                // here.
                com.qualadex.android.fragment.AssetDescriptionFragment.onListClick((com.qualadex.android.fragment.AssetDescriptionFragment) this.target, (java.util.ArrayList) this.argument, view);
                return;
            case 3:
                com.qualadex.android.adapter.CardsAdapter.CardHolder.onCardClick((com.qualadex.android.adapter.CardsAdapter.CardHolder) this.target, (com.qualadex.android.model.CardAsset) this.argument, view);
                return;
            case 4:
                com.qualadex.android.fragment.CatalogPricingFragment.AddOnItemsFragment.onPurchaseOrderClick((com.qualadex.android.fragment.CatalogPricingFragment.AddOnItemsFragment) this.target, (com.qualadex.android.model.PurchaseOrderAsset) this.argument, view);
                return;
            case 5:
                // The adapter, not the holder, is passed as target to this holder's handler; kinds
                // 13 and 19 follow the same pattern.
                com.qualadex.android.adapter.ChecklistAdapter.ChecklistItemHolder.onChecklistItemClick((com.qualadex.android.adapter.ChecklistAdapter) this.target, (com.qualadex.android.model.ChecklistItemAsset) this.argument, view);
                return;
            case 6:
                com.qualadex.android.ui.CustomCoordinatorLayout.onAssetAssociableClick((com.qualadex.android.ui.CustomCoordinatorLayout) this.target, (com.qualadex.android.model.AssetAssociable) this.argument, view);
                return;
            case 7:
                com.qualadex.android.ui.CustomCoordinatorLayout.onNavigationItemClick((com.qualadex.android.ui.CustomCoordinatorLayout) this.target, (com.qualadex.android.model.NavigationItemAsset) this.argument, view);
                return;
            case 8:
                com.qualadex.android.ui.CustomCoordinatorLayout.onFrameClick((com.qualadex.android.ui.CustomCoordinatorLayout) this.target, (android.widget.FrameLayout) this.argument, view);
                return;
            case 9:
                com.qualadex.android.adapter.CustomQuizAdapter.CustomQuizViewHolder.onNavigationItemClick((com.qualadex.android.adapter.CustomQuizAdapter.CustomQuizViewHolder) this.target, (com.qualadex.android.model.NavigationItemAsset) this.argument, view);
                return;
            case 10:
                // Here the binding comes first and the fragment second, the reverse of the
                // fragment-first order in kinds 0 to 2.
                com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment.onContinueClick((com.qualadex.android.databinding.ContinueButtonBinding) this.target, (com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment) this.argument, view);
                return;
            case 11:
                com.qualadex.android.dialog.CustomQuizSubjectBottomSheetDialogFragment.onSubjectButtonClick((com.qualadex.android.dialog.CustomQuizSubjectBottomSheetDialogFragment) this.target, (com.google.android.material.button.MaterialButton) this.argument, view);
                return;
            case 12:
                com.qualadex.android.fragment.DashboardWidgetFragment.onTooltipClick((com.qualadex.android.fragment.DashboardWidgetFragment) this.target, (com.qualadex.android.ui.TooltipCard) this.argument, view);
                return;
            case 13:
                com.qualadex.android.adapter.DeckAssetListAdapter.AssetItemHolder.onCardClick((com.qualadex.android.adapter.DeckAssetListAdapter) this.target, (com.qualadex.android.model.CardAsset) this.argument, view);
                return;
            case 14:
                // The asset is the first argument and the adapter the second, the opposite of the
                // adapter-first order used by kinds 5 and 13.
                com.qualadex.android.adapter.DiscussionsAdapter.DiscussionItemHolder.onDiscussionClick((com.qualadex.android.model.DiscussionAsset) this.target, (com.qualadex.android.adapter.DiscussionsAdapter) this.argument, view);
                return;
            case 15:
                com.qualadex.android.adapter.FlashcardAdapter.onListClick((com.qualadex.android.adapter.FlashcardAdapter) this.target, (java.util.ArrayList) this.argument, view);
                return;
            case 16:
                com.qualadex.android.adapter.FlashcardAdapter.onAttachmentClick((com.qualadex.android.adapter.FlashcardAdapter) this.target, (com.qualadex.android.model.AttachmentAsset) this.argument, view);
                return;
            case 17:
                com.qualadex.android.adapter.FlashcardBackAdapter.onListClick((com.qualadex.android.adapter.FlashcardBackAdapter) this.target, (java.util.ArrayList) this.argument, view);
                return;
            case 18:
                // Neither object is a fragment: the tooltip card and the SharedPreferences are
                // passed straight to the fragment class's static handler.
                com.qualadex.android.fragment.FlashcardContainerFragment.onTooltipClick((com.qualadex.android.ui.TooltipCard) this.target, (android.content.SharedPreferences) this.argument, view);
                return;
            case 19:
                com.qualadex.android.adapter.FriendListAdapter.FriendViewHolder.onFriendClick((com.qualadex.android.adapter.FriendListAdapter) this.target, (com.qualadex.android.model.social.SocialLobbyUser) this.argument, view);
                return;
            case 20:
                // Kinds 20, 21, 25 and 28 route to Urban Airship in-app message and message center
                // classes rather than the app's own screens.
                com.urbanairship.iam.adapter.fullscreen.FullscreenActivity.t((com.urbanairship.iam.adapter.fullscreen.FullscreenActivity) this.target, (com.urbanairship.iam.content.Fullscreen) this.argument, view);
                return;
            case 21:
                com.urbanairship.iam.view.InAppButtonLayout.a((com.urbanairship.iam.view.InAppButtonLayout) this.target, (com.urbanairship.iam.info.InAppMessageButtonInfo) this.argument, view);
                return;
            case 22:
                com.qualadex.android.fragment.LessonReviewFragment.onLayoutClick((com.qualadex.android.fragment.LessonReviewFragment) this.target, (androidx.constraintlayout.widget.ConstraintLayout) this.argument, view);
                return;
            case 23:
                // The only Material library target in this switch, pairing the time picker with a
                // ViewGroup.
                com.google.android.material.timepicker.MaterialTimePicker.b((com.google.android.material.timepicker.MaterialTimePicker) this.target, (android.view.ViewGroup) this.argument, view);
                return;
            case 24:
                com.qualadex.android.assistant.adapter.MessageAdapter.ErrorViewHolder.onMessageClick((com.qualadex.android.assistant.adapter.MessageAdapter.ErrorViewHolder) this.target, (com.qualadex.android.assistant.database.model.MessageData) this.argument, view);
                return;
            case 25:
                com.urbanairship.messagecenter.ui.widget.MessageRecyclerAdapter.ViewHolder.b((com.urbanairship.messagecenter.ui.widget.MessageRecyclerAdapter.ViewHolder) this.target, (com.urbanairship.messagecenter.Message) this.argument, view);
                return;
            case 26:
                com.qualadex.android.assistant.fragment.MiraFragment.onAiEventClick((com.qualadex.android.assistant.fragment.MiraFragment) this.target, (com.qualadex.android.model.AiEventAsset) this.argument, view);
                return;
            case 27:
                // The target here is a function object, not a view holder or fragment; the
                // fragment travels as the argument instead.
                com.qualadex.android.assistant.fragment.MiraHistoryFragment.onHistoryItemClick((MiraHistoryFunction2) this.target, (com.qualadex.android.assistant.fragment.MiraHistoryFragment) this.argument, view);
                return;
            case 28:
                com.urbanairship.iam.adapter.modal.ModalActivity.t((com.urbanairship.iam.adapter.modal.ModalActivity) this.target, (com.urbanairship.iam.content.Modal) this.argument, view);
                return;
            default:
                // Reached for kind 29 and for every value outside 0 to 28.
                com.qualadex.android.fragment.PerformancePopDetailsFragment.FaqsAdapter.FaqHolder.onFaqClick((com.qualadex.android.fragment.PerformancePopDetailsFragment.FaqsAdapter.FaqHolder) this.target, (com.qualadex.android.model.PopReadinessFaqAsset) this.argument, view);
                return;
        }
    }
}
