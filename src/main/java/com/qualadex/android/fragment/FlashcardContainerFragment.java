package com.qualadex.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.ShareHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardShareData;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.ui.TooltipCard;
import com.qualadex.android.viewmodel.BookmarkStateViewModel;
import com.qualadex.android.viewmodel.CategoryAssetViewModel;
import com.qualadex.android.viewmodel.FlashcardAssetViewModel;

import java.util.HashMap;

import kotlin.jvm.functions.Function3;

import unnamed.FlashcardTipRunnable;

/**
 * Abstract base for flashcard pages. Before onCreate runs, navigationItemAsset must be set and
 * asset must be a FlashcardAsset, because the id and category id are read from it straight away.
 * Subclasses react to loaded data through onFlashcardUpdated and onCategoryUpdated.
 */
public abstract class FlashcardContainerFragment<T extends ViewBinding> extends BasePagerFragment<T> {

    // Bundle keys.
    public static final String KEY_FLASHCARD_SHARE_DATA = "key_flaschard_share_data";

    // Shared preference keys.
    public static final String PREF_BOOKMARK_TOOLTIP_VIEWED = "pref_bookmark_tooltip_viewed";

    // Time constants.
    public final static long TIP_DELAY_SHOW_TIME = 2000;
    public final static long TIP_DELAY_HIDE_TIME = 5500;

    /**
     * Starts as an empty object so the title and email code have something to read before the
     * category loads. onCategoryAssetLoaded can later replace it with null.
     */
    protected CategoryAsset mCategoryAsset = new CategoryAsset();
    protected BookmarkState mBookmarkState;
    protected Handler mHandler;
    protected Runnable mRunnableShowTip = new FlashcardTipRunnable(this, 0);
    protected Runnable mRunnableHideTip = new FlashcardTipRunnable(this, 1);
    protected FlashcardShareData mFlashcardShareData;
    protected FlashcardStatus mFlashcardStatus;
    protected boolean mFlipped;

    BookmarkStateViewModel mBookmarkStateViewModel;
    FlashcardAssetViewModel mFlashcardAssetViewModel;
    CategoryAssetViewModel mCategoryAssetViewModel;
    // The red dot's LiveData from the last menu; hasNewMessage returns a new one on each call.
    private LiveData<Boolean> mMiraHasNewMessage;

    public FlashcardContainerFragment(Function3<LayoutInflater, ViewGroup, Boolean, T> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * A null result is ignored, so the previous asset stays in place and subclasses are not
     * notified.
     */
    private void onFlashcardAssetLoaded(FlashcardAsset flashcardAsset) {
        if (flashcardAsset != null) {
            asset = flashcardAsset;

            onFlashcardUpdated();
        }
    }

    /**
     * Null is stored as given. updateCategoryTitle checks for it.
     */
    private void onCategoryAssetLoaded(CategoryAsset categoryAsset) {
        mCategoryAsset = categoryAsset;

        onCategoryUpdated();
    }

    private void onBookmarkStateLoaded(BookmarkState bookmarkState) {
        mBookmarkState = bookmarkState;

        // Trigger menu update.
        ((Activity) activityContext).invalidateOptionsMenu();
    }

    private void onMiraItemClicked(View view) {
        openMira();
    }

    /**
     * Passes the current asset, so it must already be a FlashcardAsset.
     */
    public void loadFlashcard() {
        // Load flashcard data.
        mFlashcardAssetViewModel.loadData(
                activityContext,
                (FlashcardAsset) asset,
                navigationItemAsset.getNavigationDestination(),
                true,
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();

        // Built on the thread running onCreate, which is the main thread, so anything posted here
        // runs on the UI thread.
        mHandler = new Handler();
        mFlashcardStatus = FlashcardStatus.getInstance(activityContext);
        // Null when the extras hold no share data. The share menu item is then hidden and
        // disabled.
        mFlashcardShareData = navigationItemAsset.getExtraBundle().getParcelable(KEY_FLASHCARD_SHARE_DATA);

        // Instantiate our flashcard asset view model.
        mFlashcardAssetViewModel = FlashcardAssetViewModel.getFactory().create(
                FlashcardAssetViewModel.class,
                FlashcardAssetViewModel.creationExtras(
                        new FlashcardAssetViewModel.RepositoryImpl()
                )
        );
        // The observer is tied to this fragment's lifecycle. It is registered before the first
        // load so that result is delivered.
        mFlashcardAssetViewModel.getData().observe(
                this,
                flashcardAsset -> onFlashcardAssetLoaded(flashcardAsset)
        );

        // Initial fetch of flashcard data.
        loadFlashcard();

        // If this is not a quiz then let's retrieve our category asset.
        if (!NavigationDestination.isQuizGrouping(navigationItemAsset.getNavigationDestination())) {
            // Instantiate our category asset view model.
            mCategoryAssetViewModel = new ViewModelProvider(this).get(CategoryAssetViewModel.class);
            // Only created for non-quiz destinations, so mCategoryAssetViewModel stays null for
            // quiz groupings.
            mCategoryAssetViewModel.setArguments(navigationItemAsset, (((FlashcardAsset) asset).getCategoryId()));
            mCategoryAssetViewModel.getData().observe(
                    this,
                    categoryAsset -> onCategoryAssetLoaded(categoryAsset)
            );

            // Initial fetch of category asset data.
            mCategoryAssetViewModel.loadData(activityContext);
        }

        // Don't bother showing bookmarks if we're viewing a learning module.
        if (!"internal_learning_module_asset".equals(navigationItemAsset.getNavigationDestination())) {
            // Instantiate our bookmark state view model.
            mBookmarkStateViewModel = BookmarkStateViewModel.getFactory().create(
                    BookmarkStateViewModel.class,
                    BookmarkStateViewModel.creationExtras(
                            new BookmarkStateViewModel.RepositoryImpl()
                    )
            );
            // Learning modules skip this block, which leaves mBookmarkStateViewModel null and
            // mBookmarkState unset for them.
            mBookmarkStateViewModel.getData().observe(
                    this,
                    bookmarkState -> onBookmarkStateLoaded(bookmarkState)
            );

            // Initial fetch of bookmark state data.
            mBookmarkStateViewModel.loadData(
                    activityContext,
                    asset.getId(),
                    (((FlashcardAsset) asset).getCategoryId()),
                    null
            );
        }

        // Support menu items.
        requireActivity().addMenuProvider(new MenuProvider() {
            // No menu is inflated here. Each item is looked up by id and skipped when the current
            // menu lacks it.
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                final MenuItem bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
                if (bookmarkMenuItem != null) {
                    updateBookmarkMenuItem(bookmarkMenuItem);
                }

                final MenuItem shareMenuItem = menu.findItem(R.id.action_share);
                if (shareMenuItem != null) {
                    shareMenuItem.setVisible(mFlashcardShareData != null);
                    shareMenuItem.setEnabled(mFlashcardShareData != null);
                }

                // Get the mira menu item.
                final MenuItem miraMenuItem = menu.findItem(R.id.action_mira);
                if (miraMenuItem != null) {
                    setupMiraMenuItem(miraMenuItem);
                }
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                Debug.v(menuItem);

                final int itemId = menuItem.getItemId();

                // Only handled while the fragment is at least resumed, per the minState passed
                // when registering.
                if (itemId == R.id.action_bookmark) {
                    // Handle toggle for our flashcard bookmark.
                    toggleBookmarkMenuItem(menuItem);

                    return true;
                } else if (itemId == R.id.action_talk_to_an_expert) {
                    // Talk to expert menu item.
                    showTalkToAnExpert();

                    Analytics.trackEvent(
                            activityContext,
                            activityContext.getString(R.string.event_improved_asset),
                            getAnalyticsProperties()
                    );

                    return true;
                } else if (itemId == R.id.action_share) {
                    // Set before the analytics properties are handed to the share helper, so that
                    // call receives the source value.
                    addAnalyticsProperty(R.string.property_source, activityContext.getString(R.string.value_question));

                    ShareHelper.shareFlashcard(
                            (Activity) activityContext,
                            mFlashcardShareData,
                            asset.getId(),
                            getAnalyticsProperties()
                    );

                    return true;
                } else if (itemId == R.id.action_mira) {
                    openMira();

                    return true;
                }

                return false;
            }
        },  /* LifecycleOwner= */ this, /* minState= */ Lifecycle.State.RESUMED);

        // Stored as the text "true" or "false". It is "false" when the extra is missing.
        addAnalyticsProperty(R.string.property_item_delivery, String.valueOf(navigationItemAsset.getExtraBundle().getBoolean("extra_start_widget_item_delivery")));
    }

    @Override
    public void onResume() {
        super.onResume();

        Debug.v();

        // Trigger received callback manually.
        updateCategoryTitle();
    }

    public static void resetFlashcard(Context context, FlashcardAsset flashcard, boolean shouldNotify) {
        Debug.v("save: %b", shouldNotify);

        // Reset our flashcard state.
        AssetHelper.resetFlashcardState(
                context,
                flashcard,
                false,
                shouldNotify
        );
    }

    /**
     * Does nothing in this class.
     */
    public void showTip() {
    }

    public void hideTip() {
    }

    /**
     * Setter for internal bookmark data.
     *
     * @param menuItem Action bar menu item to update.
     * @param bookmark Indicates if the bookmark is currently set or unset.
     */
    private void setBookmarkMenuItem(MenuItem menuItem, boolean bookmark) {
        Debug.v("menuItem: %s, isBookmarked: %b", menuItem, bookmark);

        // Verify that we have a valid menu item.
        if (menuItem != null) {
            // Retrieve our bookmark icon and title based on our bookmark state.
            final int title;
            final int icon;
            // The title also encodes the state. toggleBookmarkMenuItem compares it with
            // remove_bookmark, so the title and icon must stay paired this way.
            if (bookmark) {
                title = R.string.remove_bookmark;
                icon = R.drawable.ic_menu_bookmark_selected;
            } else {
                title = R.string.bookmark;
                icon = R.drawable.ic_menu_bookmark_unselected;
            }

            // Update the menu item title.
            menuItem.setTitle(title);

            // Retrieve our bookmark icon.
            final Drawable bookmarkIcon = ContextCompat.getDrawable(activityContext, icon);
            // A missing drawable leaves the previous icon in place, while the title is still
            // updated.
            if (bookmarkIcon != null) {
                menuItem.setIcon(bookmarkIcon);
            }
        }
    }

    /**
     * Update the internal bookmark database.
     *
     * @param bookmark Indicates if the bookmark is currently set or unset.
     */
    private void setFlashcardBookmarkState(boolean bookmark) {
        // Passing a Boolean writes the bookmark, whereas the initial load in onCreate passes null.
        // The observer then receives the new state and rebuilds the menu.
        Debug.v(bookmark);

        // Triggers creation or deletion of internal bookmark in our database.
        mBookmarkStateViewModel.loadData(
                activityContext,
                asset.getId(),
                (((FlashcardAsset) asset).getCategoryId()),
                bookmark
        );

        // Check to see if we are bookmarking (triggers creation).
        if (bookmark) {
            // Trigger our bookmark event.
            Analytics.trackEvent(
                    activityContext,
                    activityContext.getString(R.string.event_bookmarked_practice_question),
                    getAnalyticsProperties()
            );
        }
    }

    /**
     * Setup the mira menu item using the provided menu item.
     *
     * @param menuItem Menu item to retrieve the action view from.
     */
    private void setupMiraMenuItem(MenuItem menuItem) {
        Debug.v();

        // Make sure Mira is available.
        final boolean miraAvailable = Mira.isAvailable();

        // Display mira if it is available.
        menuItem.setVisible(miraAvailable);
        // The item is hidden but still in the menu, and no listener or observer is attached.
        if (!miraAvailable) {
            // Mira will not be shown, no need to continue setup.
            return;
        }

        // Get our mira action view.
        final View miraActionView = menuItem.getActionView();
        if (miraActionView != null) {
            // Setup menu item click listener.
            miraActionView.setOnClickListener(view -> onMiraItemClicked(view));

            // Get the mira red dot view.
            final View miraRedDotView = miraActionView.findViewById(R.id.mira_menu_action_red_dot);
            // Observed with the view lifecycle owner, so this requires the fragment view to exist.
            // The observer stops when that view is destroyed.
            if (miraRedDotView != null) {
                // Drop the observer from a previous menu before observing with the new view.
                if (mMiraHasNewMessage != null) {
                    mMiraHasNewMessage.removeObservers(getViewLifecycleOwner());
                }
                mMiraHasNewMessage = Mira.hasNewMessage(activityContext);
                // Update mira red dot visibility based on its LiveData event.
                mMiraHasNewMessage.observe(
                        getViewLifecycleOwner(),
                        visible -> setMiraRedDotVisible(miraRedDotView, visible)
                );
            }
        }
    }

    /**
     * Update the category title as long as the current instance is resumed.
     */
    public void updateCategoryTitle() {
        Debug.v("visible: %b, category: %s",
                isResumed(),
                mCategoryAsset == null ? "null" : mCategoryAsset.getName());

        // Check that we are resumed.
        if (isResumed()) {
            // Update the toolbar title.
            if (mCategoryAsset != null) {
                // A category without a name leaves the current toolbar title unchanged.
                if (mCategoryAsset.getName() != null) {
                    setToolbarTitle(mCategoryAsset.getName());
                }
            }
        }
    }

    private void toggleBookmarkMenuItem(final MenuItem menuItem) {
        Debug.v();

        // Verify the menu item.
        if (menuItem != null) {
            // Inspect the current title to know if we're bookmarking or not.
            final String title = (String) menuItem.getTitle();
            // True when the item does not show remove_bookmark, meaning it is currently
            // unbookmarked and will become bookmarked. A null title gives false, which
            // unbookmarks.
            final boolean isBookmarked = (title != null) && !title.equals(getString(R.string.remove_bookmark));

            // Update our bookmark menu item.
            setBookmarkMenuItem(menuItem, isBookmarked);

            // Update our bookmark state in the database.
            setFlashcardBookmarkState(isBookmarked);

            // Check if we are bookmarking.
            if (isBookmarked) {
                // Retrieve our shared preferences.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activityContext);
                // The tooltip shows on every bookmark until the user taps it once, which stores
                // the flag.
                if (!sharedPreferences.getBoolean(PREF_BOOKMARK_TOOLTIP_VIEWED, false)) {
                    // Retrieve our bookmark tooltip view.
                    final TooltipCard bookmarkTooltipView = getView().findViewById(R.id.bookmark_tooltip);

                    // Show the bookmark tooltip view.
                    bookmarkTooltipView.setVisibility(View.VISIBLE);

                    // Listen for clicks on our bookmark tooltip view.
                    bookmarkTooltipView.setOnClickListener(view -> dismissBookmarkTooltip(bookmarkTooltipView, sharedPreferences, view));
                }
            }
        }
    }

    private void updateBookmarkMenuItem(final MenuItem menuItem) {
        Debug.v();

        // Check if we have bookmark data.
        if (mBookmarkState != null) {
            // Update our bookmark menu item.
            setBookmarkMenuItem(menuItem, !mBookmarkState.isDeleted());
        }
    }

    private void showTalkToAnExpert() {
        Debug.v();

        // Generate our category path string.
        final String categoryPathString = Utils.generateCategoryPathString(activityContext, mCategoryAsset);

        // Retrieve our question and explanation strings.
        final String questionString = getString(R.string.question);
        final String flashcardIdString = getString(R.string.flashcard_id);
        final String explanationString = getString(R.string.explanation);

        // Generate our email body.
        final StringBuilder emailBodyBuilder = new StringBuilder();
        // HTML body in this order: category path, question, flashcard id, rationale. Each labelled
        // value sits in its own paragraph.
        emailBodyBuilder.append(categoryPathString)
                .append("<p>")
                .append(questionString).append(": ").append(((FlashcardAsset) asset).getQuestion())
                .append("</p>")
                .append("<p>")
                .append(flashcardIdString).append(": ").append(asset.getId())
                .append("</p>")
                .append("<p>")
                .append(explanationString).append(": ").append(((FlashcardAsset) asset).getRationale())
                .append("</p>")
        ;

        String emailBody = emailBodyBuilder.toString();
        // The host activity must be an Activity. The body goes into the email_intro format, and
        // app and device info is appended after it.
        new Utils.SupportEmailIntentBuilder((Activity) activityContext)
                .setBody(
                        getString(R.string.email_intro, emailBody) + Utils.getAppAndDeviceInfo(activityContext)
                )
                .startIntent();
    }

    public abstract void onCategoryUpdated();

    public abstract void onFlashcardUpdated();

    /**
     * Update the current flashcard status.
     */
    public void updateFlashcardStatus(int statusId) {
        Debug.v(statusId);

        // A status id of 0 is ignored, so nothing is written and no analytics property is added.
        if (statusId == 0) {
            return;
        }

        // Update our flashcard status and progress.
        AssetHelper.updateFlashcardState(
                activityContext, (FlashcardAsset) asset,
                statusId,
                null,
                null,
                null,
                null
        );

        // Update our analytics property.
        addAnalyticsProperty(
                R.string.property_asset_marked_as,
                mFlashcardStatus.getStatusString(statusId)
        );
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws. The event source is always
     * practice question.
     */
    private void openMira() {
        Debug.v();

        // Trigger Java version of our open Mira method.
        ((BaseActivity) activityContext).openMira();

        // Create a map of properties.
        final HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put(
                getString(R.string.property_source),
                getString(R.string.value_practice_question)
        );

        // Log our event.
        Analytics.trackEvent(
                activityContext,
                getString(R.string.event_mira_opened_mira),
                eventProperties
        );
    }

    /**
     * Storing the flag stops the tooltip from appearing on later bookmarks.
     */
    private static void dismissBookmarkTooltip(TooltipCard tooltipCard, SharedPreferences sharedPreferences, View view) {
        tooltipCard.setVisibility(View.GONE);

        sharedPreferences.edit().putBoolean(PREF_BOOKMARK_TOOLTIP_VIEWED, true).apply();
    }

    private static void setMiraRedDotVisible(View view, Boolean visible) {
        // Update the red dot visibility based on hasNewMessage status
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
