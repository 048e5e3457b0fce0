/*
 * Shows a list of discussions. onCreate builds the adapter and registers updateDiscussionsUI as
 * the observer of the view model's data. onViewCreated wires the recycler view and the blank-state
 * views. Each onResume either asks the view model to load or, when offline, shows an offline
 * message. Loaded results come back through the observer: a null or empty list shows the blank
 * state, and otherwise the list goes to the adapter and the blank state is hidden.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.adapter.DiscussionsAdapter;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewmodel.DiscussionsViewModel;

import java.util.ArrayList;

/**
 * Fragment showing a discussions list screen.
 */
public class DiscussionsListFragment extends BaseFragment {

    // Callbacks
    private DiscussionsViewModel mDiscussionsViewModel;

    // Views
    private View mBlankStateHolder;
    private TextView mBlankStateTitle;
    private TextView mBlankStateSubtitle;

    // Data
    private DiscussionsAdapter mDiscussionsAdapter;

    //
    // Initialization
    //

    public static DiscussionsListFragment newInstance(NavigationItemAsset navigationItem) {
        Bundle bundle = new Bundle();
        // The same argument key string is used by ExhibitFragment.newInstance for its navigation
        // item.
        bundle.putParcelable("key_navigation_item_asset", navigationItem);
        DiscussionsListFragment mDiscussionsListFragment = new DiscussionsListFragment();
        mDiscussionsListFragment.setArguments(bundle);
        return mDiscussionsListFragment;
    }

    //
    // Life Cycle
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize objects.
        mDiscussionsAdapter = new DiscussionsAdapter(activityContext);

        // Initialize callbacks.
        mDiscussionsViewModel = new ViewModelProvider(this).get(DiscussionsViewModel.class);
        // The observer is tied to the fragment's lifecycle, so LiveData delivers only while the
        // fragment is started. By then onViewCreated has set the views that updateDiscussionsUI
        // touches.
        mDiscussionsViewModel.getData().observe(this, this::updateDiscussionsUI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the view.
        View mView = inflater.inflate(R.layout.fragment_discussions_list, container, false);

        // Update the main view reference.
        mainView = mView;
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Initialize recycler view.
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext));
        // The adapter is a field created once in onCreate, so a recreated view reattaches the same
        // adapter with its existing items.
        mRecyclerView.setAdapter(mDiscussionsAdapter);

        // Initialize views.
        mBlankStateHolder = view.findViewById(R.id.blank_state_holder);
        mBlankStateTitle = view.findViewById(R.id.blank_state_title);
        mBlankStateSubtitle = view.findViewById(R.id.blank_state_subtitle);
    }

    //
    // Overrides
    //

    @Override
    public void onResume() {
        super.onResume();

        // Update toolbar title.
        setToolbarTitle(activityContext.getString(R.string.discussions));

        // Refresh the UI.
        if (Utils.isNetworkAvailable(activityContext)) {
            // Loading on every resume refreshes the list each time the screen returns. Results
            // arrive through the observer registered in onCreate, not from this call.
            mDiscussionsViewModel.loadData(activityContext);
        } else {
            // Offline, only the blank state changes, and the adapter's current items are not
            // cleared.
            setBlankStateHolder(getString(R.string.discussion_offline_dialog_title), getString(R.string.discussion_offline_dialog_text));
        }
    }

    //
    // Utilities
    //

    private void setBlankStateHolder(String title, String subtitle) {
        mBlankStateTitle.setText(title);
        mBlankStateSubtitle.setText(subtitle);
        // This only ever shows the holder. It is hidden again only in updateDiscussionsUI when a
        // non-empty list arrives.
        mBlankStateHolder.setVisibility(View.VISIBLE);
    }

    //
    // UI
    //

    private void updateDiscussionsUI(ArrayList<DiscussionAsset> pDiscussions) {
        // Validate parameters.
        if (pDiscussions == null || pDiscussions.isEmpty()) {
            // Update the blank state holder.
            setBlankStateHolder(activityContext.getString(R.string.pretty_quiet_in_here), activityContext.getString(R.string.answer_a_question_to_see_discussions));
            // The early return leaves the adapter's previous items in place and only overlays the
            // empty-state text.
            return;
        }

        // Update the adapter.
        mDiscussionsAdapter.setDiscussionAssets(pDiscussions);

        // Update blank state holder.
        mBlankStateHolder.setVisibility(View.GONE);
    }
}
