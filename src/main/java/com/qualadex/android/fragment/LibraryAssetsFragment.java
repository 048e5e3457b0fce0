/*
 * Shows the library assets for one primary tag as a vertical list. The tag travels in the fragment
 * arguments. onCreate passes it to the ViewModel and wires the ViewModel's data to the adapter,
 * onResume triggers a load, and onViewCreated attaches the adapter to the RecyclerView.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.adapter.LibraryAssetsAdapter;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.viewmodel.LibraryAssetsViewModel;

public class LibraryAssetsFragment extends BaseFragment {
    /**
     * Key for the primary tag in the arguments bundle; newInstance writes it and onCreate reads
     * it.
     */
    private static final String ARGS_PRIMARY_TAG = "args_primary_tag";

    private LibraryAssetsAdapter mLibraryAssetsAdapter;
    private LibraryAssetsViewModel mLibraryAssetsViewModel;

    private void onDataLoaded(LibraryAssetsViewModel.Data data) {
        mLibraryAssetsAdapter.updateData(data);
    }

    public static LibraryAssetsFragment newInstance(TagAsset primaryTagAsset) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_PRIMARY_TAG, primaryTagAsset);
        LibraryAssetsFragment fragment = new LibraryAssetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mLibraryAssetsAdapter = new LibraryAssetsAdapter(activityContext);
        mLibraryAssetsViewModel = new ViewModelProvider(this).get(LibraryAssetsViewModel.class);
        // Without arguments the ViewModel receives a null tag instead of this method failing.
        mLibraryAssetsViewModel.setPrimaryTagAsset(args != null ? (TagAsset) args.getParcelable(ARGS_PRIMARY_TAG) : null);
        // Each Data object from the ViewModel is handed whole to the adapter's updateData.
        mLibraryAssetsViewModel.getData().observe(this, data -> onDataLoaded(data));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.plain_recycler_view, container, false);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume; the result reaches the adapter through the observer registered
        // in onCreate.
        mLibraryAssetsViewModel.loadData(activityContext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setContentDescription("Library Holder");
        recyclerView.setAdapter(mLibraryAssetsAdapter);
    }
}
