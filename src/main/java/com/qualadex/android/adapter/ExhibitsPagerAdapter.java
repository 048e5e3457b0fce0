/*
 * Pages through topic assets by giving each position an ExhibitFragment. That fragment is built
 * from the shared navigation item and the topic at that position, and the tab label is that
 * topic's title.
 */
package com.qualadex.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.fragment.ExhibitFragment;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TopicAsset;

public class ExhibitsPagerAdapter extends BasePagerAdapter<TopicAsset> {
    public ExhibitsPagerAdapter(FragmentActivity fragmentActivity, NavigationItemAsset navigationItemAsset) {
        super(fragmentActivity, navigationItemAsset);
    }

    @Override
    public Fragment createFragment(int position) {
        // Uses the same position index into getAssets as getTabTitle, so a page and its tab always
        // refer to the same topic.
        return ExhibitFragment.newInstance(getNavigationItemAsset(), (BaseAsset) getAssets().get(position));
    }

    @Override
    public int getTabCustomView() {
        return R.layout.tab_item_view;
    }

    @Override
    public String getTabTitle(int position, boolean selected) {
        String tabTitle = getAssets().get(position).getTitle();
        Debug.v("title: %s", tabTitle);

        return tabTitle;
    }
}
