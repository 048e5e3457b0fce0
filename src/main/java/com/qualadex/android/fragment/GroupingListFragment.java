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
import com.qualadex.android.adapter.GroupingAdapter;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.GroupingViewModel;

import java.util.ArrayList;

/**
 * Lists groupings for the category type given by the navigation item's resource id.
 */
public class GroupingListFragment extends BaseFragment {

    private GroupingViewModel mGroupingViewModel;
    private GroupingAdapter mGroupingAdapter;

    /**
     * Creates new instance.
     *
     * @param navigationItemAssetParam NavigationItemAsset the params of the navigation menu item that was clicked.
     * @return The newly created instance of the GroupingListFragment.
     */
    public static GroupingListFragment newInstance(final NavigationItemAsset navigationItemAssetParam) {
        // The navigation item is stored under the key the base fragment presumably reads, so it
        // survives recreation.
        Debug.v("navigationItemAsset: %s", navigationItemAssetParam);

        // Create our arguments bundle.
        final Bundle arguments = new Bundle();

        // Item that was tapped on from the navigation menu.
        arguments.putParcelable("key_navigation_item_asset", navigationItemAssetParam);

        // Create the instance.
        final GroupingListFragment fragment = new GroupingListFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();

        // Created in onCreate, so the same adapter and its data are reused when the view is
        // recreated.
        mGroupingAdapter = new GroupingAdapter(activityContext);

        // Instantiate our grouping view model.
        mGroupingViewModel = new ViewModelProvider(this).get(GroupingViewModel.class);
        mGroupingViewModel.setCategoryTypeId((navigationItemAsset.getResourceId()));
        // Observer is registered here, but data is only requested in onResume.
        mGroupingViewModel.getData().observe(
                this,
                groupingAssets -> applyGroupingAssets(groupingAssets)
        );

        // Update any to-do list item states.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(
                activityContext,
                "view_asset_type",
                navigationItemAsset.getNavigationDestination(),
                navigationItemAsset.getResourceId()
        );
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        mainView = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();

        Debug.v();
    }

    @Override
    public void onResume() {
        super.onResume();

        Debug.v();

        // Trigger a load of our grouping data.
        mGroupingViewModel.loadData(activityContext);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Initialize a recycler view.
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Runs after onCreate, so mGroupingAdapter is already set when it is attached.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        );
        recyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext));

        // Assign adapter to recycler view.
        recyclerView.setAdapter(mGroupingAdapter);
    }

    /**
     * Callback for when our grouping view model has loaded our grouping assets.
     *
     * @param groupingAssets List of grouping assets that have been loaded.
     */
    private void applyGroupingAssets(final ArrayList groupingAssets) {
        // The adapter receives the raw list exactly as delivered.
        mGroupingAdapter.setGroupingAssets(groupingAssets);
    }
}
