/*
 * Routes a click on a bookmarked item's view to one of three static handlers on the bookmark
 * adapter's holder classes, chosen by an integer code fixed at construction. Code 0 goes to the
 * attachment handler, 1 to the flashcard handler, and every other value to the topic handler. Each
 * handler receives the adapter, the holder and the clicked view.
 */
package com.qualadex.android.fragment;

import android.view.View;

import com.qualadex.android.viewholder.BaseListItemViewHolder;

/**
 * This class holds the {@code adapter} and {@code holder} and dispatches
 * {@link View.OnClickListener#onClick(View)} to the holder handler selected by {@code type}.
 * */
public final class BookmarkHolderClickListener implements View.OnClickListener {

    public final int type;
    public final BookmarksListFragment.BookmarkedAssetAdapter adapter;
    public final BaseListItemViewHolder holder;

    public BookmarkHolderClickListener(BookmarksListFragment.BookmarkedAssetAdapter adapter,
                                       BaseListItemViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // ^android.view.View.OnClickListener
    public void onClick(View view) {
        // The holder is cast to the class that matches the code, so pairing a code with the wrong
        // kind of holder throws ClassCastException on click rather than doing nothing.
        switch (type) {
            case 0:
                BookmarksListFragment.BookmarkedAssetAdapter.AttachmentAssetHolder
                        attachmentHolder = (BookmarksListFragment.BookmarkedAssetAdapter.AttachmentAssetHolder) holder;
                BookmarksListFragment.BookmarkedAssetAdapter.AttachmentAssetHolder.handleAttachmentClick(adapter,
                        attachmentHolder, view);
                return;
            case 1:
                BookmarksListFragment.BookmarkedAssetAdapter.FlashcardAssetHolder
                        flashcardHolder = (BookmarksListFragment.BookmarkedAssetAdapter.FlashcardAssetHolder) holder;
                BookmarksListFragment.BookmarkedAssetAdapter.FlashcardAssetHolder.handleFlashcardClick(adapter,
                        flashcardHolder, view);
                return;
            // Default catches every code other than 0 and 1, including negative ones.
            default:
                BookmarksListFragment.BookmarkedAssetAdapter.TopicAssetHolder
                        topicHolder = (BookmarksListFragment.BookmarkedAssetAdapter.TopicAssetHolder) holder;
                BookmarksListFragment.BookmarkedAssetAdapter.TopicAssetHolder.handleTopicClick(adapter,
                        topicHolder, view);
                return;
        }
    }
}
