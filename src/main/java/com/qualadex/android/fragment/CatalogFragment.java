/*
 * Shows catalog sections in a vertical list. onCreate records a catalog-home view event, merging
 * any source extras from the navigation bundle. It then creates the adapter, subscribes it to the
 * view model's data, and starts the first load. onViewCreated attaches that same adapter to the
 * RecyclerView. The adapter's callback reloads the data only when it reports a first run.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Callback;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.adapter.CatalogAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.viewmodel.CatalogSectionsViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CatalogFragment extends BaseFragment {

    /**
     * Extra bundle key for a serializable map of string analytics properties added to the catalog
     * view event.
     */
    public static final String BUNDLE_EXTRA_ANALYTICS_SOURCE_CATALOG_HOME_SCREEN = "bundle_extra_analytics_source_catalog_home_screen";

    private CatalogAdapter mCatalogAdapter;
    private CatalogSectionsViewModel mCatalogSectionsViewModel;

    // region callbacks

    private final Callback mCallback = isFirstRun -> reloadOnRefresh(isFirstRun);

    // endregion

    // region factory

    public static CatalogFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset);
        CatalogFragment fragment = new CatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(bundle);

        return fragment;
    }

    // endregion

    // region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        HashMap<String, String> extras = new HashMap<>();
        Serializable serializable = navigationItemAsset.getExtraBundle().getSerializable(BUNDLE_EXTRA_ANALYTICS_SOURCE_CATALOG_HOME_SCREEN);
        if (serializable != null) {
            // The stored value must be a Map of strings for this cast and putAll; when the extra
            // is absent, the event is sent with no extras.
            extras.putAll((Map<? extends String, ? extends String>) serializable);
        }
        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_catalog_home_page), extras);

        mCatalogAdapter = new CatalogAdapter(activityContext, mCallback);

        // The view model is scoped to this fragment, and the observer is registered before
        // loadData so results from that load reach the adapter.
        mCatalogSectionsViewModel = new ViewModelProvider(this).get(CatalogSectionsViewModel.class);
        mCatalogSectionsViewModel.getData()
                                 .observe(this, this::updateAdapter);
        mCatalogSectionsViewModel.loadData(activityContext);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mainView = layoutInflater.inflate(R.layout.fragment_recycler_view, viewGroup, false /*attachToRoot*/);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false /*reverseLayout*/);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter was created in onCreate, so it may already hold sections when it is attached
        // here.
        recyclerView.setAdapter(mCatalogAdapter);
    }

    // endregion

    private void reloadOnRefresh(boolean isFirstRun) {
        Debug.v();
        // Only a first-run signal triggers a reload; other refresh callbacks are ignored.
        if (isFirstRun) {
            mCatalogSectionsViewModel.loadData(activityContext);
        }
    }

    private void updateAdapter(ArrayList sections) {
        // The raw list from the view model is handed straight to the adapter.
        mCatalogAdapter.updateData(sections);
    }
}
