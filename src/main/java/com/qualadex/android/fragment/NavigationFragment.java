/*
 * Shows the navigation items of one navigation group as a vertical list. The group id and the
 * navigation item travel in the arguments. onCreate passes the id to the ViewModel and routes each
 * loaded list into the adapter. onResume reloads and sets the toolbar title, and onViewCreated
 * attaches the adapter. getLayoutViewId and getToolbarTitle are overridable methods used by
 * onCreateView and onResume.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.adapter.NavigationItemAdapter;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.viewmodel.NavigationItemViewModel;

import java.util.ArrayList;

public class NavigationFragment extends BaseFragment {
    private static final String ARGS_NAVIGATION_GROUP_ID = "args_navigation_group_id";

    protected NavigationItemAdapter mAdapter;
    private int mNavigationGroupId;
    private NavigationItemViewModel mNavigationItemViewModel;

    private void setNavigationItems(ArrayList<NavigationItemAsset> navigationItemAssets) {
        mAdapter.setNavigationItems(navigationItemAssets);
    }

    public NavigationFragment() {
        // Required empty public constructor
    }

    public static NavigationFragment newInstance(NavigationItemAsset navigationItemAsset, int navigationGroupId) {
        Debug.v();

        NavigationFragment fragment = new NavigationFragment();
        setupBundle(fragment, navigationItemAsset, navigationGroupId);

        return fragment;
    }

    /**
     * Static and typed on Fragment, so any fragment can receive the same two arguments used here.
     */
    public static void setupBundle(Fragment fragment, NavigationItemAsset navigationItemAsset, int navigationGroupId) {
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        args.putInt(ARGS_NAVIGATION_GROUP_ID, navigationGroupId);

        fragment.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // If the arguments are missing, the id stays 0, the int field default, and the
            // ViewModel receives that value.
            mNavigationGroupId = args.getInt(ARGS_NAVIGATION_GROUP_ID);
        }

        Debug.v("Navigation Group Id: %s", mNavigationGroupId);

        mAdapter = new NavigationItemAdapter(activityContext);
        mNavigationItemViewModel = new ViewModelProvider(this).get(NavigationItemViewModel.class);
        mNavigationItemViewModel.setNavigationGroupAssetId(mNavigationGroupId);
        // Observed with the fragment as owner, so the observer outlives view recreation and is
        // added once per instance.
        mNavigationItemViewModel.getData().observe(
                this,
                navigationItemAssets -> setNavigationItems(navigationItemAssets)
        );

        // Update "view asset type" TODO list items.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(
                activityContext,
                "view_asset_type",
                navigationItemAsset.getNavigationDestination(),
                navigationItemAsset.getResourceId()
        );
    }

    /**
     * This layout is inflated in onCreateView; an override must still contain R.id.recycler_view,
     * because onViewCreated looks it up.
     */
    public int getLayoutViewId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public String getToolbarTitle() {
        Debug.v();
        // Called from onResume, so the toolbar shows the navigation item's name unless this method
        // is overridden.
        return navigationItemAsset.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutViewId(), container, false);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Debug.v();

        // Reloads on each resume; results reach the adapter through the observer set up in
        // onCreate.
        mNavigationItemViewModel.loadData(activityContext);
        setToolbarTitle(getToolbarTitle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }
}
