/*
 * Routes a click on one bookmarked row to the matching static handler on the bookmarks adapter's
 * holders, chosen by an integer type fixed at construction. Type 0 goes to the attachment handler,
 * 1 to the flashcard handler, and every other value to the topic handler.
 */
package com.qualadex.android.fragment;

import android.view.View;

import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.TopicAsset;

public final class BookmarkedAssetClickListener implements View.OnClickListener {

    public final int type;
    public final BookmarksListFragment fragment;
    public final BookmarksListFragment.BookmarkedAssetAdapter adapter;
    public final BaseAsset asset;

    /**
     * Shortcut for attachment rows that always uses type 0, so the asset is later cast to
     * AttachmentAsset.
     */
    public BookmarkedAssetClickListener(BookmarksListFragment fragment, AttachmentAsset asset, BookmarksListFragment.BookmarkedAssetAdapter adapter) {
        this(fragment, adapter, asset, 0);
    }

    public BookmarkedAssetClickListener(BookmarksListFragment fragment, BookmarksListFragment.BookmarkedAssetAdapter adapter, BaseAsset asset, int type) {
        this.type = type;
        this.fragment = fragment;
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public final void onClick(View view) {
        // The type selects which asset holder handles the click.
        switch (type) {
            // Each cast must match the type code: an asset of another subclass throws
            // ClassCastException when the row is clicked, not when the listener is built.
            case 0 -> BookmarksListFragment.BookmarkedAssetAdapter.AttachmentAssetHolder.onAttachmentClick(fragment, (AttachmentAsset) asset, adapter, view);
            case 1 -> BookmarksListFragment.BookmarkedAssetAdapter.FlashcardAssetHolder.onFlashcardClick(fragment, adapter, (FlashcardAsset) asset, view);
            default -> BookmarksListFragment.BookmarkedAssetAdapter.TopicAssetHolder.onTopicClick(fragment, adapter, (TopicAsset) asset, view);
        }
    }
}
