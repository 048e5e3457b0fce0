/*
 * Shows library content for a pair of primary and secondary tags as tabbed pages. Both tags come
 * from the inherited navigationItemAsset's extra bundle, not from the fragment arguments. onCreate
 * passes them to the ViewModel and routes its data to the pager adapter. onResume reloads and sets
 * a title built from both tag names, and onViewCreated wires up the ViewPager2, the TabLayout and
 * the floating search button.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.adapter.LibraryListViewPagerAdapter;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.viewmodel.LibraryListViewModel;

import java.util.ArrayList;

public class LibraryListFragment extends BaseFragment implements CustomCoordinatorLayout.ViewActions {
    /**
     * Public, so callers can put the tags into the navigation item's extra bundle under these
     * keys.
     */
    public static final String ARGS_PRIMARY_TAG = "args_primary_tag";
    public static final String ARGS_SECONDARY_TAG = "args_secondary_tag";

    private LibraryListViewPagerAdapter mLibraryListViewPagerAdapter;
    private LibraryListViewModel mLibraryListViewModel;
    private TagAsset mPrimaryTagAsset;
    private TagAsset mSecondaryTagAsset;

    private void updatePagerData(ArrayList data) {
        mLibraryListViewPagerAdapter.updateData(data);
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        String title = mLibraryListViewPagerAdapter.getTabTitle(position);
        tab.setText(title);
    }

    public LibraryListFragment() {
        // Required empty public constructor.
    }

    public static LibraryListFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        LibraryListFragment fragment = new LibraryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra bundle must be non-null and must hold both tags, because onResume reads the
        // name of each.
        Bundle args = navigationItemAsset.getExtraBundle();
        mPrimaryTagAsset = args.getParcelable(ARGS_PRIMARY_TAG);
        mSecondaryTagAsset = args.getParcelable(ARGS_SECONDARY_TAG);
        mLibraryListViewPagerAdapter = new LibraryListViewPagerAdapter(activityContext);
        mLibraryListViewModel = new ViewModelProvider(this).get(LibraryListViewModel.class);
        mLibraryListViewModel.setArguments(mPrimaryTagAsset, mSecondaryTagAsset);
        // Observed with the fragment as owner, so the observer is registered once per instance.
        mLibraryListViewModel.getData().observe(this, data -> updatePagerData(data));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_library_list, container, false);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume; the title fills library_list_title with the primary tag name
        // first and the secondary tag name second.
        mLibraryListViewModel.loadData(activityContext);
        setToolbarTitle(getString(R.string.library_list_title, mPrimaryTagAsset.getName(), mSecondaryTagAsset.getName()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup ViewPager.
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // Unlike LibraryFragment, swiping between pages stays enabled here and tab selection is
        // not tracked.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mLibraryListViewPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab titles come from the pager adapter for each position; attach() needs the adapter set
        // on the line above.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();

        // Setup floating action menu button.
        CustomCoordinatorLayout customCoordinatorLayout = view.findViewById(R.id.floating_action_menu_view);
        // Skipped if the layout has no menu view; of the callbacks below, only the primary button
        // does anything, opening search.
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
}
