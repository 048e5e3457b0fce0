/*
 * Inflates one floating action menu layout into itself the first time any menu method runs, then
 * shows either a floating button or a bottom toolbar listing a navigation group's items. Clicks on
 * the floating button, the primary and secondary buttons and the items go to the ViewActions given
 * to setupMenu. Bookmark and note items are handled here, against the asset given to
 * setSyncableAsset. Content views registered through syncUi are kept in mSyncedViews and refreshed
 * when the asset changes, a bookmark is toggled or a note is saved. Their clicks run the matching
 * menu item when the menu has one. showAnnotationOverlay adds a separate overlay that removes
 * itself on tap.
 */
package com.qualadex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.UiHelper;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.model.AnnotationAsset;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationGroupAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.TopicAsset;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The frame of a screen: a CoordinatorLayout that can add a floating action button, or a bottom
 * toolbar holding a menu of navigation items (e.g. bookmark, note) and a primary and a secondary
 * button. What the buttons do is left to the {@link ViewActions} given to setupMenu.
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Receives the actions of the floating action menu.
     */
    public interface ViewActions {
        void sendMenuAnalytics(int eventResId);

        /**
         * Called after every item click, once this layout has handled the item itself.
         */
        void onMenuItemSelected(NavigationItemAsset navigationItemAsset);

        /**
         * Reached from both the floating button and the toolbar's primary button.
         */
        void onButtonPrimaryClick();

        void onButtonAssetTrayClick();

        /**
         * The asset is null when the button was set up from plain text.
         */
        void onButtonSecondaryClick(AssetAssociable assetAssociable);
    }

    /**
     * May be null; clicks before setupMenu are then dropped.
     */
    private ViewActions mViewActions;
    private FloatingActionButton mFab;
    /**
     * Also marks whether the menu layout has been inflated: it stays null until inflateMenu runs.
     */
    private View mMenuToolbar;
    private LinearLayout mMenuItems;
    private Button mButtonSecondary;
    private ImageButton mButtonPrimary;
    private String mMenuGroupName;
    /**
     * The asset that bookmark and note act on; while it is null, synced views are not refreshed
     * and the note dialog does not open.
     */
    private Syncable mSyncableAsset;
    private Syncable mContextAsset;
    private NavigationItemAsset mNavigationItemAsset;
    /**
     * Rebuilt by each setupMenu call; onSyncedViewClick searches it for an item of the same
     * destination.
     */
    private final ArrayList<NavigationItemAsset> mMenuItemAssets = new ArrayList<>();
    // Views shown by the content (e.g. a topic's bookmark icon), keyed by menu destination.
    private final HashMap<String, View> mSyncedViews = new HashMap<>();

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Menu type 1 shows the floating action button, which runs the primary action. Any other type
     * shows the bottom toolbar with the items of the navigation group named menuGroupName (none
     * when it is null); its buttons appear once updateButtonPrimary/Secondary set them.
     */
    public void setupMenu(int menuType, String menuGroupName, ViewActions viewActions) {
        Debug.v("menuType: %d, menuGroupName: %s", menuType, menuGroupName);
        // Inflates first, so the views used below exist even on the first call.
        inflateMenu();
        mViewActions = viewActions;
        mMenuGroupName = menuGroupName;

        // Menu type 1 shows only the floating button; any other value, such as 0 or 2, shows only
        // the toolbar.
        mFab.setVisibility(menuType == 1 ? VISIBLE : GONE);
        mMenuToolbar.setVisibility(menuType == 1 ? GONE : VISIBLE);

        // Clearing first keeps repeated calls from stacking items.
        mMenuItems.removeAllViews();
        mMenuItemAssets.clear();
        // A group name that finds no group leaves the toolbar with no items.
        if (menuType != 1 && menuGroupName != null) {
            NavigationGroupAsset navigationGroupAsset = AssetHelper.loadNavigationGroupByName(getContext(), menuGroupName);
            if (navigationGroupAsset != null) {
                mMenuItemAssets.addAll(AssetHelper.loadNavigationItemsByGroupId(getContext(), navigationGroupAsset.getId(), null));
            }
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (NavigationItemAsset menuItemAsset : mMenuItemAssets) {
            // Read by the screens' analytics as the menu the item came from.
            menuItemAsset.getExtraBundle().putString("key_menu_name", menuGroupName);
            // The platform list row is reused as a plain text view, and its layout params are
            // replaced so each item takes only its own size.
            TextView itemView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, mMenuItems, false);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            itemView.setText(menuItemAsset.getName());
            // The clicked view is passed on, because toggleBookmark hands it to UiHelper.
            itemView.setOnClickListener(view -> onNavigationItemClick(menuItemAsset, view));
            mMenuItems.addView(itemView);
        }
    }

    public void setFabIcon(int drawableResId, int color) {
        inflateMenu();
        mFab.setImageResource(drawableResId);
        // color is a color value, not a resource id, since it goes straight into
        // ColorStateList.valueOf.
        mFab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * Only the image and visibility change here; the click handler is set once in inflateMenu.
     */
    public void updateButtonPrimary(int drawableResId, boolean visible) {
        inflateMenu();
        mButtonPrimary.setImageResource(drawableResId);
        mButtonPrimary.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A button with the given text; its click passes no asset.
     */
    public void updateButtonSecondary(String text) {
        inflateMenu();
        mButtonSecondary.setText(text);
        mButtonSecondary.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The listener is replaced on each call, and its click always passes a null asset.
        mButtonSecondary.setOnClickListener(view -> onButtonSecondaryClick(null));
    }

    /**
     * A button opening the given asset; a null asset hides it.
     */
    public void updateButtonSecondary(AssetAssociable assetAssociable) {
        inflateMenu();
        // A null asset only hides the button; the text and listener from the earlier call stay in
        // place.
        mButtonSecondary.setVisibility(assetAssociable == null ? GONE : VISIBLE);
        if (assetAssociable != null) {
            mButtonSecondary.setText(assetAssociable.getAssetAssociationButtonText());
            mButtonSecondary.setOnClickListener(view -> onButtonSecondaryClick(assetAssociable));
        }
    }

    public int getToolbarVisibility() {
        inflateMenu();
        return mMenuToolbar.getVisibility();
    }

    public void setToolbarVisibility(int visibility) {
        inflateMenu();
        mMenuToolbar.setVisibility(visibility);
    }

    /**
     * The asset the menu's bookmark and note items act on, and the context it is shown in.
     */
    public void setSyncableAsset(Syncable syncableAsset, NavigationItemAsset navigationItemAsset, Syncable contextAsset) {
        Debug.v("syncableAsset: %s", syncableAsset);
        mSyncableAsset = syncableAsset;
        mNavigationItemAsset = navigationItemAsset;
        mContextAsset = contextAsset;
        // Each registered view is refreshed for the new asset.
        for (String navigationDestination : mSyncedViews.keySet()) {
            updateSyncedView(navigationDestination);
        }
    }

    /**
     * Keeps a view of the content in step with the menu item of the same destination: the
     * bookmark view shows while the asset is bookmarked, the note view while it has a note, and a
     * click on it does what the menu item does.
     */
    public void syncUi(String navigationDestination, View view) {
        Debug.v("navigationDestination: %s", navigationDestination);
        mSyncedViews.put(navigationDestination, view);
        view.setOnClickListener(v -> onSyncedViewClick(navigationDestination, v));
        // The view is refreshed at once, but it keeps its current visibility until an asset is
        // set.
        updateSyncedView(navigationDestination);
    }

    public void showAnnotationOverlay(AnnotationAsset annotationAsset, String textContent) {
        Debug.v("annotation: %s", annotationAsset);
        // Each call inflates and adds a new overlay on top, without removing any earlier one.
        View overlay = LayoutInflater.from(getContext()).inflate(R.layout.view_annotation_overlay, this, false);
        TextView titleView = overlay.findViewById(R.id.annotation_title);
        String title = annotationAsset.getTitle();
        // An empty or null title falls back to textContent.
        titleView.setText(TextUtils.isEmpty(title) ? textContent : title);
        TextView contentView = overlay.findViewById(R.id.annotation_content);
        String content = annotationAsset.getContent();
        // Null content clears the text; otherwise it is rendered as compact HTML.
        contentView.setText(content == null ? null : Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        // A tap on the dim background or on close removes the overlay.
        overlay.setOnClickListener(view -> removeView(overlay));
        overlay.findViewById(R.id.annotation_close).setOnClickListener(view -> removeView(overlay));
        addView(overlay);
    }

    private void inflateMenu() {
        // The null toolbar field serves as the check, so the menu layout is inflated only once.
        if (mMenuToolbar == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_floating_action_menu, this, true);
            mFab = findViewById(R.id.fab);
            mMenuToolbar = findViewById(R.id.menu_toolbar);
            mMenuItems = findViewById(R.id.menu_items);
            mButtonSecondary = findViewById(R.id.button_secondary);
            mButtonPrimary = findViewById(R.id.button_primary);
            // The floating button and the primary button share one handler.
            mFab.setOnClickListener(view -> onButtonPrimaryClick());
            mButtonPrimary.setOnClickListener(view -> onButtonPrimaryClick());
        }
    }

    private void onButtonPrimaryClick() {
        if (mViewActions != null) {
            mViewActions.onButtonPrimaryClick();
        }
    }

    private void onButtonSecondaryClick(AssetAssociable assetAssociable) {
        if (mViewActions != null) {
            mViewActions.onButtonSecondaryClick(assetAssociable);
        }
    }

    /**
     * Bookmark and note are handled in place, and any other destination opens its fragment. With
     * no activity nothing opens, but onMenuItemSelected is still called.
     */
    private void onNavigationItemClick(NavigationItemAsset menuItemAsset, View view) {
        Debug.v("menuItem: %s", menuItemAsset);
        String destination = menuItemAsset.getNavigationDestination();
        Activity activity = getActivity();
        if (NavigationDestination.CREATE_BOOKMARK.equals(destination)) {
            toggleBookmark(view);
        } else if (NavigationDestination.CREATE_NOTE.equals(destination)) {
            showNoteDialog();
        } else if (activity != null) {
            FragmentFactory.setFragment(activity, menuItemAsset);
        }
        if (mViewActions != null) {
            mViewActions.onMenuItemSelected(menuItemAsset);
        }
    }

    /**
     * The content's view runs the menu item of its destination, or its action when the menu has
     * no such item.
     */
    private void onSyncedViewClick(String navigationDestination, View view) {
        // The first item with the same destination wins. For example, tapping a bookmark view
        // while the group has a bookmark item runs that item, so ViewActions hears of it. Without
        // such an item, the toggle runs below and ViewActions is not told.
        for (NavigationItemAsset menuItemAsset : mMenuItemAssets) {
            if (navigationDestination.equals(menuItemAsset.getNavigationDestination())) {
                onNavigationItemClick(menuItemAsset, view);
                return;
            }
        }
        if (NavigationDestination.CREATE_BOOKMARK.equals(navigationDestination)) {
            toggleBookmark(view);
        } else if (NavigationDestination.CREATE_NOTE.equals(navigationDestination)) {
            showNoteDialog();
        }
    }

    private void toggleBookmark(View view) {
        // Only topics and attachments can be bookmarked; for other assets the click changes
        // nothing, but the view is still refreshed.
        if (mSyncableAsset instanceof TopicAsset) {
            UiHelper.onTopicBookmarkClick(getContext(), (TopicAsset) mSyncableAsset, mNavigationItemAsset, view);
        } else if (mSyncableAsset instanceof AttachmentAsset) {
            UiHelper.onAttachmentBookmarkClick(getContext(), (AttachmentAsset) mSyncableAsset, mNavigationItemAsset, view);
        }
        // The bookmark view is read again from the asset's isBookmarked after the click.
        updateSyncedView(NavigationDestination.CREATE_BOOKMARK);
    }

    private void showNoteDialog() {
        Activity activity = getActivity();
        // The dialog needs both an asset and a FragmentActivity; otherwise the click does nothing.
        if (mSyncableAsset != null && activity instanceof FragmentActivity) {
            NoteState noteState = AssetHelper.loadNoteState(getContext(), mSyncableAsset, mContextAsset);
            NoteDialogFragment noteDialogFragment = NoteDialogFragment.newInstance(mNavigationItemAsset, noteState,
                    mSyncableAsset, mContextAsset);
            // Saving a note refreshes the note view, so it appears once a note exists.
            noteDialogFragment.setOnUpdateListener(updatedNoteState -> updateSyncedView(NavigationDestination.CREATE_NOTE));
            noteDialogFragment.show((FragmentActivity) activity);
        }
    }

    private void updateSyncedView(String navigationDestination) {
        View view = mSyncedViews.get(navigationDestination);
        // With no registered view or no asset, the view is left as it is.
        if (view == null || mSyncableAsset == null) {
            return;
        }
        boolean show = false;
        if (NavigationDestination.CREATE_BOOKMARK.equals(navigationDestination)) {
            // For bookmarks, both the selected state and the visibility follow isBookmarked, so
            // the view is hidden while the asset is not bookmarked.
            show = (mSyncableAsset instanceof TopicAsset && ((TopicAsset) mSyncableAsset).isBookmarked())
                    || (mSyncableAsset instanceof AttachmentAsset && ((AttachmentAsset) mSyncableAsset).isBookmarked());
            view.setSelected(show);
        } else if (NavigationDestination.CREATE_NOTE.equals(navigationDestination)) {
            // The note view shows only while loadNoteState finds a note for the asset in its
            // context.
            show = AssetHelper.loadNoteState(getContext(), mSyncableAsset, mContextAsset) != null;
        }
        // A view registered under any other destination keeps show false, so it is always hidden
        // once an asset is set.
        view.setVisibility(show ? VISIBLE : GONE);
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps context wrappers until an Activity is found, returning null when none is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
