/*
 * Supplies one search results fragment per navigation item asset held by the base adapter, with
 * each tab titled by that asset's name. Page ids are the assets' hash codes, and containsItem
 * applies the same rule, so the pager can tell whether a page's asset is still present.
 */
package com.qualadex.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.fragment.SearchResultsFragment;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * A pager adapter showing one search results page per navigation item asset.
 */
public class SearchPagerAdapter extends BasePagerAdapter<NavigationItemAsset> {

    /**
     * Creates a new instance of {@link SearchPagerAdapter}.
     *
     * @param activity The parent activity.
     * @param route The navigation item asset.
     */
    public SearchPagerAdapter(@NonNull FragmentActivity activity, @NonNull NavigationItemAsset route) {
        super(activity, route);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan using the same hash code rule as getItemId.
        for (NavigationItemAsset asset : getAssets()) {
            if (asset.hashCode() == itemId) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Debug.v(position);

        // Each page's fragment is built from the asset at its position.
        Fragment fragment = SearchResultsFragment.newInstance(getAssets().get(position));

        Debug.v("fragment: %s", fragment);

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The int hash code is widened to a long id.
        return getAssets().get(position).hashCode();
    }

    @Override
    public int getTabCustomView() {
        return R.layout.tab_item_view;
    }

    @Override
    public String getTabTitle(int position, boolean selected) {
        // The title ignores the selected flag and always uses the asset's name.
        return getAssets().get(position).getName();
    }
}
