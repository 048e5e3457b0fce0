/*
 * Lists search results for one navigation item in a vertical recycler view, and records analytics
 * and to-do progress each time the screen is shown. The adapter is created in onCreate from the
 * navigation item, before any view exists, and onCreateView attaches it to a freshly inflated
 * list. onResume logs the selected search tab by its title. For the topic and topic category
 * destinations, it also updates the matching to-do item states and logs a screen-specific event.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.adapter.SearchResultsFragmentAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.RecyclerViewListDivider;

import java.util.HashMap;

public class SearchResultsFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SearchResultsFragmentAdapter mAdapter;

    /**
     * Create a new instance of the SearchResultsFragment.
     *
     * @return SearchResultsFragment instance
     */
    public static SearchResultsFragment newInstance(NavigationItemAsset navigationItemAsset) {
        SearchResultsFragment fragment = new SearchResultsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance, so the same adapter is reattached whenever
        // onCreateView runs again.
        mAdapter = new SearchResultsFragmentAdapter(activityContext, navigationItemAsset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.plain_recycler_view, container, false);

        mRecyclerView = mainView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        // An anonymous divider subclass: its initializer block turns on a divider above the first
        // child, and its override skips views whose id is suggest_topic_holder, so that row gets
        // no divider.
        mRecyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext) {{
            setFirstChildHasTopDivider(true);
        }
        @Override
        public boolean isIgnoreViewId(int id) {
            return (id == R.id.suggest_topic_holder);
        }});
        mRecyclerView.setAdapter(mAdapter);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v();

        // Log the event
        HashMap<String, String> analyticsData = new HashMap<>();
        // Sent on every resume, so coming back to this tab logs the event again.
        analyticsData.put(getString(R.string.property_title), navigationItemAsset.getName());
        Analytics.trackEvent(activityContext, getString(R.string.event_selected_search_tab), analyticsData);

        // For topic and topic category we have a todo list item that gets updated on view
        switch (navigationItemAsset.getNavigationDestination()) {
            // Only these two destinations touch the to-do list; any other destination gets just
            // the tab event above. Both cases pass the destination string as the asset type and
            // the navigation item's resource id, and both repeat on every resume.
            case "topic_categories": {
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext, "view_asset_type", navigationItemAsset.getNavigationDestination(), navigationItemAsset.getResourceId());
                Analytics.trackEvent(activityContext, getString(R.string.event_viewed_topic_category_screen));
                break;
            }
            case "topics": {
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext, "view_asset_type", navigationItemAsset.getNavigationDestination(), navigationItemAsset.getResourceId());
                Analytics.trackEvent(activityContext, getString(R.string.event_viewed_topics_screen));
                break;
            }
        }
    }
}
