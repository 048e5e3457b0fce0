package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.adapter.LearningModulesAdapter;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.LearningModuleListViewModel;

import java.util.ArrayList;

public class LearningModulesListFragment extends BaseFragment {

    private LearningModulesAdapter mLearningModulesAdapter;
    private LearningModuleListViewModel mLearningModuleListViewModel;

    /**
     * Hands the whole list to the adapter, replacing what it showed before.
     */
    private void onLearningModulesLoaded(ArrayList learningModules) {
        mLearningModulesAdapter.setLearningModuleAssets(learningModules);
    }

    public LearningModulesListFragment() {
        // Required empty public constructor
    }

    public static LearningModulesListFragment newInstance(NavigationItemAsset navigationItemAsset) {
        LearningModulesListFragment fragment = new LearningModulesListFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLearningModulesAdapter = new LearningModulesAdapter(activityContext);
        mLearningModuleListViewModel = new ViewModelProvider(this).get(LearningModuleListViewModel.class);
        mLearningModuleListViewModel.setNavigationItemAsset(navigationItemAsset);

        // Observed with the fragment as owner, so the observer is added once per fragment instance
        // and survives view recreation.
        mLearningModuleListViewModel.getData().observe(this, learningModules -> onLearningModulesLoaded(learningModules));

        // Update "view asset type" TODO list items.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(
                activityContext,
                "view_asset_type",
                navigationItemAsset.getNavigationDestination(),
                navigationItemAsset.getResourceId()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the modules; results arrive
        // through the observer set up in onCreate.
        mLearningModuleListViewModel.loadData(activityContext);

        // Falls back to the generic string when the name is null or empty: a name of "" gives the
        // learning_modules string, while "Safety" is used as is.
        String title = TextUtils.isEmpty(navigationItemAsset.getName()) ?
                getString(R.string.learning_modules) :
                navigationItemAsset.getName();

        setToolbarTitle(title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewListDivider(activityContext);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter was built in onCreate, so a recreated view reattaches to the same adapter
        // and its current data.
        recyclerView.setAdapter(mLearningModulesAdapter);
    }
}
