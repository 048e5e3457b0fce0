/*
 * Routes a click on a topic header to the title handler when mode is 0, and to the root handler
 * for any other mode, passing along the stored layout and asset with the clicked view.
 */
package com.qualadex.android.adapter;

import android.view.View;

import com.qualadex.android.model.TopicAsset;

public final class TopicHeaderClickListener implements View.OnClickListener {
    public final int mode;
    public final TopicAdapter.TopicHeaderLayout layout;
    public final TopicAsset asset;

    public TopicHeaderClickListener(TopicAdapter.TopicHeaderLayout layout, TopicAsset asset, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                TopicAdapter.TopicHeaderLayout.onHeaderTitleClick(layout, asset, view);
                break;
            default:
                TopicAdapter.TopicHeaderLayout.onHeaderRootClick(layout, asset, view);
                break;
        }
    }
}
