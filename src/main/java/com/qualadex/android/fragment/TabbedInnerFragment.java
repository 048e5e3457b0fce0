package com.qualadex.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

/**
 * Fragment to show home to a specific add on inside of this tab.
 */
public class TabbedInnerFragment extends TabbedFragment {
    /**
     * This key is read from the navigation item's extra bundle, not from the fragment arguments.
     */
    public static final String BUNDLE_EXTRA_INNER_DASHBOARDS = "bundle_extra_inner_dashboards";
    public static final String BUNDLE_EXTRA_PREFERRED_DASHBOARD_ID = "bundle_extra_preferred_dashboard_id";

    private AddOnAdapter mAddOnAdapter;
    /**
     * Holds 0 when no arguments were set.
     */
    private int mPreferredDashboardId;

    /**
     * Default public no-args constructor.
     */
    public TabbedInnerFragment() {
    }

    /**
     * Create a new instance of {@link TabbedInnerFragment} with the
     * specified {@link NavigationItemAsset} and preferred dashboard id.
     *
     * @param navigationItemAsset The navigation item asset for the fragment.
     * @param preferredDashboardId The preferred dashboard id.
     * @return The newly created fragment instance.
     */
    public static TabbedInnerFragment newInstance(NavigationItemAsset navigationItemAsset,
                                                  int preferredDashboardId) {
        Debug.v("navigationItemAsset: %s, preferredDashboardId: %d",
                navigationItemAsset,
                preferredDashboardId);

        TabbedInnerFragment fragment = new TabbedInnerFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        args.putInt(BUNDLE_EXTRA_PREFERRED_DASHBOARD_ID, preferredDashboardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Try to find the correct index for the preferred dashboard id.
     *
     * @param navigationItemAssets Inner dashboards.
     * @return The corresponding index.
     */
    private int getPreferredIndex(ArrayList<NavigationItemAsset> navigationItemAssets) {
        Debug.v();

        // The first matching dashboard wins, and the result falls back to the first tab (index 0)
        // when none match.
        int preferredIndex = 0;
        for (int i = 0; navigationItemAssets != null && i < navigationItemAssets.size(); ++i) {
            if (Utils.isPreferredDashboard(navigationItemAssets.get(i), mPreferredDashboardId)) {
                // Found position of preferred dashboard.
                preferredIndex = i;
                break;
            }
        }
        return preferredIndex;
    }

    /**
     * Setup the title for this tab.
     *
     * @param tab Tab to setup.
     * @param position Position of tab.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Only called by the mediator, which is attached after mAddOnAdapter is assigned.
        String title = mAddOnAdapter.getTabTitle(position);
        tab.setText(title);
    }

    /**
     * Change the current page of {@link ViewPager2}.
     *
     * @param viewPager {@link ViewPager2} to change.
     * @param position The new position.
     */
    private static void setCurrentPage(ViewPager2 viewPager, int position) {
        // setCurrentItem(int) scrolls smoothly, so the pager animates to the preferred page.
        viewPager.setCurrentItem(position);
    }

//-------------------------------------------------------------------------------------------------
// Lifecycle Methods
//-------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent.
            mPreferredDashboardId = args.getInt(BUNDLE_EXTRA_PREFERRED_DASHBOARD_ID);
        }
        Debug.v("navigationItem: %s, preferredDashboardId: %d",
                navigationItemAsset,
                mPreferredDashboardId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView =  inflater.inflate(R.layout.fragment_tabbed_addon_container, container, false);
        return mainView;
    }

    @SuppressLint({"MissingSuperCall"})
    @SuppressWarnings({"NullableProblems"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Debug.v("savedInstanceState: %s", savedInstanceState);

        // Obtain inner dashboard assets and pass them into the adapter.
        Bundle extras = navigationItemAsset.getExtraBundle();
        // The list can be null, in which case the adapter reports zero pages.
        ArrayList<NavigationItemAsset> assets =
                extras.getParcelableArrayList(BUNDLE_EXTRA_INNER_DASHBOARDS);
        Debug.v("assets: %s", assets);

        // Passing this fragment makes the pages live in its child fragment manager and follow
        // its lifecycle.
        mAddOnAdapter = new AddOnAdapter(this, assets);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = view.findViewById(R.id.view_pager);
        viewPager2.setAdapter(mAddOnAdapter);

        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> setTabTitle(tab, position));
        // The mediator's attach requires the pager to already have an adapter, so it must come
        // after setAdapter.
        tabLayoutMediator.attach();

        if (savedInstanceState == null) {
            // Get the preferred dashboard id to use for showing initial page.
            int preferredIndex = getPreferredIndex(assets);
            Debug.v("preferredIndex: %d", preferredIndex);

            // Need to post change to current page since setAdapter is deferred and we don't want
            // to try to set the current page of the viewpager when the adapter is still pending.
            viewPager2.post(() -> setCurrentPage(viewPager2, preferredIndex));
        }
    }

//-------------------------------------------------------------------------------------------------
// Inner Classes
//-------------------------------------------------------------------------------------------------

    /**
     * Adapter to attach add on fragments to inner view pager.
     */
    public class AddOnAdapter extends FragmentStateAdapter {
        /**
         * May be null, and getItemCount guards against that case.
         */
        private final ArrayList<NavigationItemAsset> mNavigationItemAssets;

        /**
         * Standard constructor for managing addon fragments.
         *
         * @param fragment Parent fragment.
         * @param assets Assets to pass to addon fragments.
         */
        public AddOnAdapter(Fragment fragment, ArrayList<NavigationItemAsset> assets) {
            super(fragment);
            Debug.v();

            mNavigationItemAssets = assets;
        }

        /**
         * Create a new {@link Fragment} to be displayed at the specified
         * position. This class guarantees that a view for the fragment
         * provided is attached to the {@link ViewPager2}.
         *
         * @param position The index of the {@link Fragment} provided.
         * @return Fragment object to be placed in the view pager.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            NavigationItemAsset navigationItemAsset = mNavigationItemAssets.get(position);
            Fragment fragment = FragmentFactory.getFragment(activityContext, navigationItemAsset);
            // createFragment must not return null, so a blank Fragment stands in when the factory
            // has no match.
            return fragment == null ? new Fragment() : fragment;
        }

        /**
         * Return the number of {@link Fragment} objects this
         * {@link FragmentStateAdapter} is responsible to provide.
         *
         * @return Number of fragments that may be displayed by this adapter.
         */
        @Override
        public int getItemCount() {
            // A null list yields zero pages and therefore no tabs.
            return mNavigationItemAssets == null ? 0 : mNavigationItemAssets.size();
        }

        /**
         * Retrieve desired tab title based on fragment at position.
         *
         * @param position Index of position in adapter.
         * @return Title to be displayed in tab.
         */
        public String getTabTitle(int position) {
            // Positions here come from the mediator and are below getItemCount, so the list is
            // non-null when this is called.
            return mNavigationItemAssets.get(position).getName();
        }
    }
}
