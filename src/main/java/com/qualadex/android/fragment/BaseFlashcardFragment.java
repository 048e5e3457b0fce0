/*
 * Base for flashcard pages that show their content in a RecyclerView driven by a FlashcardAdapter.
 * mRecyclerView, mLinearLayoutManager and mFlashcardAdapter are never assigned here and must be
 * set before the methods that use them run. An adapter observer, registered only between onResume
 * and onPause, smooth-scrolls to newly inserted rows of certain view types, stopping clear of
 * whichever button bar is present. Category, flashcard and stats updates are forwarded to the
 * adapter, and previous and next clicks go to the parent container. setupAssetTray adds a
 * resizable asset tray child fragment once, pads the list for it and reports its open, close and
 * resize events to analytics.
 */
package com.qualadex.android.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.RateLimitHelper;
import com.qualadex.android.adapter.FlashcardAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.ui.AssetTrayResizableHolderLayout;

import java.util.HashMap;

public abstract class BaseFlashcardFragment extends SuperFlashcardFragment {

    public static final String KEY_FLASHCARD_META_DATA = "key_flashcard_meta_data";

    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected FlashcardAdapter mFlashcardAdapter;
    /**
     * Position of this card and the total count, read from the arguments in onCreate; both stay 0
     * when there are no arguments or a key is missing, since getInt defaults to 0.
     */
    protected int mIndex;
    protected int mSize;

    /**
     * Created once in onCreate and registered only while resumed, so rows inserted while paused
     * never trigger a scroll.
     */
    private RecyclerView.AdapterDataObserver mAdapterObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("key_index");
            mSize = bundle.getInt("key_size");
        }

        // Scroll to newly inserted items of view types 3 and 6.
        mAdapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only the first inserted position is checked; for example, three rows inserted at
                // 5 cause a scroll to row 5 only if row 5 has type 3 or 6.
                int type = mFlashcardAdapter.getItemViewType(positionStart);
                if (type == 3 || type == 6) {
                    scrollToPosition(positionStart);
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapterObserver != null) {
            // This pairs with the registration in onResume; mFlashcardAdapter is called without a
            // null check, so it must be assigned before the first onResume.
            mFlashcardAdapter.unregisterAdapterDataObserver(mAdapterObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapterObserver != null) {
            mFlashcardAdapter.registerAdapterDataObserver(mAdapterObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Debug.v();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            // Clearing the adapter makes the RecyclerView unregister from it, since the adapter
            // can outlive the destroyed view hierarchy.
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Debug.v();

        // Reset the height of the asset tray if it exists.
        View assetTray = mainView.findViewById(R.id.asset_tray_holder);
        // The instanceof test also covers a layout with no tray, where findViewById returns null.
        if (assetTray instanceof AssetTrayResizableHolderLayout) {
            AssetTrayResizableHolderLayout layout = (AssetTrayResizableHolderLayout) assetTray;
            layout.resetHeight();
        }
    }

    @Override
    public void onCategoryUpdated() {
        // Updates that arrive before a category is set are dropped rather than sent to the
        // adapter.
        if (mCategoryAsset != null) {
            mFlashcardAdapter.updateCategory(mCategoryAsset);
        }
    }

    @Override
    public void onFlashcardUpdated() {
        if (mFlashcardAsset != null) {
            mFlashcardAdapter.updateFlashcard(mFlashcardAsset);
        }
    }

    @Override
    public void onClick(View view) {
        Debug.v();

        Fragment fragment = getParentFragment();

        int id = view.getId();
        // Both buttons cast the parent to QuestionContainerFragment, so any other parent throws
        // ClassCastException here.
        if (id == R.id.btn_previous) {
            Debug.v("Click Previous");
            ((QuestionContainerFragment) fragment).previousModel();
        } else if (id == R.id.btn_next) {
            Debug.v("Click Next");
            ((QuestionContainerFragment) fragment).nextModel();
        }
    }

    public void scrollToPosition(int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(activityContext) {
            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                // This is the distance LinearSmoothScroller would scroll to bring the view into
                // sight; the offset added below also moves it clear of a button bar.
                int disiredBuffer = super.calculateDyToMakeVisible(view, snapPreference);
                int snapLocationOffset = 0;
                View navigationButtons = mainView.findViewById(R.id.navigation_buttons);
                View knowButtons = mainView.findViewById(R.id.know_buttons);
                View snapLocation = navigationButtons;

                // Use know buttons if it exist
                if (knowButtons != null) {
                    // The know buttons win over the navigation buttons; when neither exists, the
                    // offset stays 0 and the default distance is returned.
                    snapLocation = knowButtons;
                }

                // Snap to the selected buttons bar.
                if (snapLocation != null) {
                    // Snap to the selected buttons bar (Up).
                    if (disiredBuffer < 0) {
                        // A negative distance grows by the whole bar height in the same direction;
                        // for example, -40 with a 150 px bar gives -190.
                        snapLocationOffset = -snapLocation.getHeight();
                    }
                    // Snap to the selected buttons bar (Down).
                    else {
                        // Compute the difference from the bottom of the view to the top of the buttons.
                        float offsetYFromBottomOfViewToTopOfButtons = view.getY() + view.getHeight() - snapLocation.getY();

                        // Only worry about the bottom of the view intersecting the buttons bar.
                        if (offsetYFromBottomOfViewToTopOfButtons > 0) {
                            // For example, a view at y 1000 with height 300 and a bar top at 1200
                            // overlaps by 100, so the result is the default distance minus 100; a
                            // view ending above the bar adds nothing.
                            snapLocationOffset = (int) -offsetYFromBottomOfViewToTopOfButtons;
                        }
                    }
                }

                // Update the buffer.
                return disiredBuffer + snapLocationOffset;
            }
        };

        smoothScroller.setTargetPosition(position);
        // A new scroller is built for each call, so the button bars are looked up again at every
        // scroll.
        mLinearLayoutManager.startSmoothScroll(smoothScroller);
    }

    public void updateFlashcardStats(FlashcardMetaDataAsset metaData) {
        Debug.v();
        // Stats that arrive before the RecyclerView exists are dropped.
        if (mRecyclerView != null) {
            mFlashcardAdapter.updateFlashcardStats(mRecyclerView, metaData);
        }
    }

    public void setupAssetTray(int groupingId) {
        Debug.v("groupingId: %d", groupingId);

        // Asset Tray is only set up for a positive grouping id.
        if (groupingId <= 0) {
            return;
        }

        // Show asset tray view.
        final View assetTrayLayout = mainView.findViewById(R.id.asset_tray_holder);

        // If the holder is missing or of another type, the call does nothing.
        if (assetTrayLayout instanceof AssetTrayResizableHolderLayout) {
            FragmentManager fragmentManager = getChildFragmentManager();
            AssetTrayResizableHolderLayout holderLayout = (AssetTrayResizableHolderLayout) assetTrayLayout;

            // Because an existing child is found first, repeated calls or a restored child add no
            // second tray; in that case this call also sets no visibility, padding or listeners.
            Fragment assetTrayFragment = fragmentManager.findFragmentById(R.id.asset_tray_fragment_container);

            // Check if the fragment already exists.
            if (assetTrayFragment == null) {

                // Initialize the asset tray.
                final AssetTrayFragment finalAssetTrayFragment = AssetTrayFragment.newInstance(groupingId);

                // Add asset tray to holder fragment.
                fragmentManager
                        .beginTransaction()
                        .add(R.id.asset_tray_fragment_container, finalAssetTrayFragment)
                        .commitAllowingStateLoss();

                // Show the asset tray.
                assetTrayLayout.setVisibility(View.VISIBLE);

                Resources resources = getResources();
                // The bottom padding is the minimum tray height less the navigation bar height,
                // e.g. 120 px − 56 px = 64 px. The tray was added with commitAllowingStateLoss,
                // which runs the transaction later and does not throw once state is saved.
                // mRecyclerView must be non-null here.
                int padding = resources.getDimensionPixelSize(R.dimen.asset_tray_height_min)
                        - resources.getDimensionPixelSize(R.dimen.navigation_bar_height);

                // Add padding to the bottom of the RecyclerView so the view list does not overlap with the asset tray.
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
                        mRecyclerView.getPaddingTop(),
                        mRecyclerView.getPaddingRight(),
                        padding);

                // Set event properties.
                HashMap<String, String> properties = new HashMap<>();
                // One map is shared by all three tray callbacks and changed in place, so each
                // event carries the asset ids plus the latest size; the parent fields are added
                // only if a flashcard is loaded when the tray is set up.
                properties.put(activityContext.getString(R.string.property_asset_id), String.valueOf(groupingId));

                if (mFlashcardAsset != null) {
                    properties.put(activityContext.getString(R.string.property_parent_asset_id), String.valueOf(mFlashcardAsset.getId()));
                    properties.put(activityContext.getString(R.string.property_parent_asset_type), String.valueOf(mFlashcardAsset.getType()));
                    properties.put(activityContext.getString(R.string.property_parent_category_id), String.valueOf(mFlashcardAsset.getCategoryId()));
                }

                // Monitor changes to the asset tray.
                holderLayout.setOnResizeNotification(new AssetTrayResizableHolderLayout.ResizeNotification() {
                    @Override
                    public void onResize(int visiblePercentage) {
                        Debug.v("AssetTray onResize: %d", visiblePercentage);

                        // Update the properties and track the resize event.
                        properties.put(activityContext.getString(R.string.property_asset_tray_size), String.valueOf(visiblePercentage));
                        // The reported visible percentage overwrites the size entry, which later
                        // open or close events reset to 0.
                        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_resized_asset_tray), properties);
                    }

                    @Override
                    public void onClose() {
                        Debug.v("AssetTray onClose");
                        // The tray fragment's opened flag is updated before the event is tracked,
                        // and the same happens in onOpen.
                        finalAssetTrayFragment.setOpened(false);

                        // Update the properties and track the close event.
                        properties.put(activityContext.getString(R.string.property_asset_tray_size), String.valueOf(0));
                        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_closed_asset_tray), properties);
                    }

                    @Override
                    public void onOpen() {
                        Debug.v("AssetTray onOpen");
                        finalAssetTrayFragment.setOpened(true);

                        // Update the properties and track the open event.
                        properties.put(activityContext.getString(R.string.property_asset_tray_size), String.valueOf(0));
                        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_viewed_asset_tray), properties);
                    }
                });

                // Monitor the asset tray tabs being selected.
                finalAssetTrayFragment.setUserTabSelectedNotification(() -> {
                    Debug.v("AssetTray onTabSelected");
                    // A tab chosen by the user is passed to the holder with false.
                    holderLayout.tabSelected(false);
                });

                // Pop open the asset tray when rate limiting applies to this destination.
                boolean isRateLimitEnabled = RateLimitHelper.isRateLimitEnabled(activityContext);
                boolean isRateLimitedDestination = RateLimitHelper.isRateLimitedDestination(navigationItemAsset.getNavigationDestination());
                // Both checks must pass. Posting to the view's queue runs the pop-open after the
                // current pass, and the dimension is read only when it runs.
                if (isRateLimitEnabled && isRateLimitedDestination) {

                    // Wait until everything is set up before forcing the asset tray to open.
                    assetTrayLayout.post(() -> holderLayout.popOpenAssetTray(
                            getResources().getDimensionPixelSize(R.dimen.rate_limit_extra_asset_tray)));
                }
            }
        }
    }
}
