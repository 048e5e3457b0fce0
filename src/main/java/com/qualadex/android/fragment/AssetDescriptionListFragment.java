/*
 * Shows a list of asset descriptions passed in through the navigation item's extra bundle.
 * onCreate reads the list and a base asset, builds the adapter, seeds the ViewModel and observes
 * its data so every change reaches the adapter. onViewCreated then attaches the already-built
 * adapter to the list view. Each onResume asks the ViewModel to load data and sets the toolbar
 * title from the navigation item.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.adapter.AssetDescriptionListAdapter;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.AssetDescriptionListViewModel;

import java.util.ArrayList;

public class AssetDescriptionListFragment extends BaseFragment {
    /**
     * Public so that callers can put the list into the navigation item's extra bundle under this
     * key.
     */
    public static final String KEY_ASSET_DESCRIPTIONS_LIST = "key_asset_descriptions_list";

    private AssetDescriptionListViewModel mAssetDescriptionListViewModel;
    private AssetDescriptionListAdapter mAssetDescriptionListAdapter;
    private RecyclerView mRecyclerView;

    public static AssetDescriptionListFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);

        AssetDescriptionListFragment fragment = new AssetDescriptionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        final ArrayList<AssetDescription> assetDescriptionsList = navigationItemAsset.getExtraBundle()
                .getParcelableArrayList(KEY_ASSET_DESCRIPTIONS_LIST);
        final BaseAsset baseAsset = (BaseAsset) navigationItemAsset.getExtraBundle()
                .getParcelable("key_extra_bundle_asset");
        // The adapter is created here, before the view exists, because onViewCreated needs it
        // ready to attach.
        mAssetDescriptionListAdapter = new AssetDescriptionListAdapter(activityContext, baseAsset);

        // Scoped to this fragment, so the same ViewModel is returned after a configuration change
        // and seeded again from the bundle.
        mAssetDescriptionListViewModel = new ViewModelProvider(this).get(AssetDescriptionListViewModel.class);
        mAssetDescriptionListViewModel.setAssetDescriptions(assetDescriptionsList);

        // The observer is tied to the fragment's own lifecycle, not its view's, so it stays
        // registered until the fragment is destroyed.
        mAssetDescriptionListViewModel.getData().observe(this, assetDescriptions -> updateAssetDescriptions(assetDescriptions));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mainView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext));
        mRecyclerView.setAdapter(mAssetDescriptionListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to this screen refreshes the list through the
        // observer above.
        mAssetDescriptionListViewModel.loadData(activityContext);
        setToolbarTitle(navigationItemAsset.getName());
    }

    private void updateAssetDescriptions(ArrayList<AssetDescription> assetDescriptions) {
        mAssetDescriptionListAdapter.setAssetDescriptions(assetDescriptions);
    }
}
