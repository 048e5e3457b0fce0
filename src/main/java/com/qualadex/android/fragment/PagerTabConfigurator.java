/*
 * Sets up each tab that a TabLayoutMediator creates by handing the tab and its position to a
 * static method chosen by a type code. Code 0 goes to the bookmarks pager's tab setup, and any
 * other value goes to the catalog pricing tab-title setup. The stored adapter is cast to that
 * screen's adapter class before the call.
 */
package com.qualadex.android.fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class PagerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int type;
    public final FragmentStateAdapter adapter;

    public PagerTabConfigurator(FragmentStateAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (type) {
            case 0:
                BookmarksPagerFragment.configureTab((BookmarksPagerFragment.BookmarksPageAdapter) adapter, tab, position);
                return;
            default:
                CatalogPricingFragment.configureTabTitle((CatalogPricingFragment.PackagesAdapter) adapter, tab, position);
                return;
        }
    }
}
