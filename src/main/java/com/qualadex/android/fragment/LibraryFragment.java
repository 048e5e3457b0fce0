/*
 * Hosts the library screen: a tab strip over a ViewPager2 with one page per primary tag. onCreate
 * starts loading the primary tags. onViewCreated creates the pager adapter, observes the tag list
 * with the view's lifecycle and feeds it to the adapter. The adapter's pages are
 * LibraryAssetsFragment instances, and TabLayoutMediator turns the tag names into tab titles.
 * onResume and tab selection send analytics events, and the floating button's primary action opens
 * search.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.viewmodel.LibraryPrimaryTagsViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class LibraryFragment extends BaseFragment implements CustomCoordinatorLayout.ViewActions, TabLayout.OnTabSelectedListener {
    private LibraryViewPagerAdapter mLibraryViewPagerAdapter;
    private LibraryPrimaryTagsViewModel mLibraryPrimaryTagsViewModel;

    /**
     * Swaps the whole tag list into the pager adapter, which rebuilds its pages and, through the
     * mediator, its tabs.
     */
    private void updatePagerData(ArrayList<TagAsset> primaryTagAssets) {
        mLibraryViewPagerAdapter.updateData(primaryTagAssets);
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        String title = mLibraryViewPagerAdapter.getTabTitle(position);
        tab.setText(title);
    }

    public LibraryFragment() {
        // Required empty public constructor
    }

    public static LibraryFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLibraryPrimaryTagsViewModel = new ViewModelProvider(this).get(LibraryPrimaryTagsViewModel.class);
        // Loading starts before the view exists; the result is consumed once onViewCreated
        // registers the observer, which then receives the latest value.
        mLibraryPrimaryTagsViewModel.loadData(activityContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_library, container, false);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Track view.
        HashMap<String, String> properties = new HashMap<>();
        // navigationItemAsset is inherited and must be non-null here; its name is sent as the nav
        // item property on each resume.
        properties.put(getString(R.string.property_nav_item_name), navigationItemAsset.getName());
        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_dashboard), properties);
    }

    @Override
    public void sendMenuAnalytics(int nameResId) {

    }

    @Override
    public void onMenuItemSelected(NavigationItemAsset navigationItemAsset) {

    }

    @Override
    public void onButtonPrimaryClick() {
        // Search.
        Utils.openSearchViaWidget(activityContext);
    }

    @Override
    public void onButtonAssetTrayClick() {

    }

    @Override
    public void onButtonSecondaryClick(AssetAssociable asset) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter and the observer are recreated with each view. Observing with
        // getViewLifecycleOwner removes the old observer when the view is destroyed, so observers
        // do not pile up across view recreations.
        mLibraryViewPagerAdapter = new LibraryViewPagerAdapter(this);
        mLibraryPrimaryTagsViewModel.getData().observe(getViewLifecycleOwner(), primaryTagAssets -> updatePagerData(primaryTagAssets));

        // Setup ViewPager.
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // Keeps one page on each side alive. Swiping is then disabled, so pages change only
        // through the tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(mLibraryViewPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);
        // The mediator asks setTabTitle for each position, so titles come from the adapter's tag
        // names; attach() requires the pager's adapter to be set first.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();

        // Setup floating action menu button.
        CustomCoordinatorLayout customCoordinatorLayout = view.findViewById(R.id.floating_action_menu_view);
        // The menu view may be absent from the layout, so setup is skipped when it is not found;
        // this fragment is passed as the ViewActions receiver.
        if (customCoordinatorLayout != null) {
            customCoordinatorLayout.setupMenu(
                    1,
                    null,
                    this
            );
            customCoordinatorLayout.setFabIcon(
                    R.drawable.icon_search,
                    Utils.getSearchWidgetColor(activityContext)
            );
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Send library parent tag selected event to analytics.
        HashMap<String, String> properties = new HashMap<>();
        // The tab's text, set by setTabTitle from the tag name, is sent as the parent tag
        // property.
        properties.put(activityContext.getString(R.string.property_parent_tag), (String) tab.getText());
        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_selected_parent_tag), properties);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Pager adapter over the primary tag list; it starts empty, so the pager shows zero pages
     * until the first update.
     */
    public static class LibraryViewPagerAdapter extends FragmentStateAdapter {
        private ArrayList<TagAsset> mPrimaryTagAssets = new ArrayList<>();

        public LibraryViewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        public void updateData(ArrayList<TagAsset> primaryTagAssets) {
            // Keeps the caller's list and redraws all pages; the list must be non-null because
            // getItemCount calls size() on it.
            mPrimaryTagAssets = primaryTagAssets;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mPrimaryTagAssets.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page is a new LibraryAssetsFragment for the tag at that position.
            return LibraryAssetsFragment.newInstance(mPrimaryTagAssets.get(position));
        }

        public String getTabTitle(int position) {
            // position must be within the current list, as with createFragment.
            return mPrimaryTagAssets.get(position).getName();
        }
    }
}
