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
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.adapter.AssetDescriptionListAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.AttachmentsListViewModel;

public class AttachmentsListFragment extends BaseFragment {
    private AttachmentsListViewModel mAttachmentsListViewModel;
    private AssetDescriptionListAdapter mAdapter;

    // region Instance
    public static AttachmentsListFragment newInstance(NavigationItemAsset navigationItem) {
        Debug.v("navigationItem: %s", navigationItem);
        AttachmentsListFragment fragment = new AttachmentsListFragment();

        // Bundle up all of the arguments that will be passed to the fragment.
        Bundle bundle = new Bundle();
        // The item travels in the arguments Bundle as a Parcelable so it survives system
        // recreation; onCreate and onResume dereference the inherited navigationItemAsset, so it
        // must be non-null by then.
        bundle.putParcelable("key_navigation_item_asset", navigationItem);

        // Set the fragment arguments.
        fragment.setArguments(bundle);

        return fragment;
    }
    // endregion

    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        // Track that the attachments were viewed.
        Analytics.trackEvent(
                activityContext,
                getString(R.string.event_viewed_attachments));

        // Create the AssetDescriptionListAdapter.
        mAdapter = new AssetDescriptionListAdapter(activityContext);

        // Create view model.
        ViewModelProvider provider = new ViewModelProvider(this);
        // A provider scoped to this fragment hands back the same view model across configuration
        // changes, so an already loaded list is kept.
        mAttachmentsListViewModel = provider.get(AttachmentsListViewModel.class);
        mAttachmentsListViewModel.setNavigationItemAsset(navigationItemAsset);
        // With the fragment as lifecycle owner, lists arrive only while it is at least started,
        // and the observer is removed when it is destroyed; each list replaces the adapter's
        // contents.
        mAttachmentsListViewModel.getData().observe(this, assetDescriptions -> mAdapter.setAssetDescriptions(assetDescriptions));

        // Update the todo item that Attachments is being viewed.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext,
                "view_asset_type",
                navigationItemAsset.getNavigationDestination(),
                navigationItemAsset.getResourceId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext));
        // The adapter comes from onCreate, so a recreated view shows its current data at once
        // instead of waiting for the next load.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, not only at creation, so returning to this screen
        // refreshes the list; results reach the adapter through the observer set up in onCreate.
        Debug.v();

        // Load the attachments.
        mAttachmentsListViewModel.loadData(activityContext);

        // Update the title of the fragment.
        setToolbarTitle(navigationItemAsset.getName());
    }
    // endregion
}
