/*
 * Reads and writes bookmark records through the app's ContentProvider and reports bookmark changes
 * to analytics. loadBookmarkState builds a BookmarkState from the assets first, then replaces it
 * with the stored row if one matches. updateBookmarkState tracks an add or remove event, then
 * hands a new BookmarkState to AssetFactory's state task instead of writing to the provider
 * itself. The list loaders query type-specific bookmark URIs, newest first, and turn each cursor
 * row into a model object. Every query closes its cursor through use.
 */
package com.qualadex.android

import android.annotation.SuppressLint
import android.content.Context

import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.BookmarkState
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.Syncable
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.provider.DatabaseContract

object BookmarkHelper {
    // Load BookmarkState from ContentProvider
    @JvmStatic
    fun loadBookmarkState(
        context: Context,
        bookmarkableAsset: Syncable,
        contextAsset: Syncable?
    ): BookmarkState {
        Debug.v("bookmarkableAsset: %s, contextAsset: %s", bookmarkableAsset, contextAsset)

        // This state is returned unchanged when no row matches or the query returns null. Its
        // third argument takes the same position that updateBookmarkState fills with its deleted
        // flag, so the fallback is built as true.
        var bookmarkState = BookmarkState(bookmarkableAsset, contextAsset, true)
        val bookmarkableId = bookmarkState.bookmarkableId
        // Without the elvis, a null type would be written into the selection as 'null'. With it, a
        // null type gives bookmarkable_type='', which matches only rows whose type is empty.
        val bookmarkableType = bookmarkState.bookmarkableType ?: ""
        val contextId = bookmarkState.contextId
        val contextType = bookmarkState.contextType ?: ""

        // Values are put straight into the SQL text, and no selection args are used. For example,
        // ids 12 and 3 with types Topic and Category give: bookmarkable_id=12 AND
        // bookmarkable_type='Topic' AND context_id=3 AND context_type='Category'.
        val selection =
            "bookmarkable_id=$bookmarkableId AND bookmarkable_type='$bookmarkableType' AND " +
                    "context_id=$contextId AND context_type='$contextType'"
        Debug.v("selection: %s", selection)

        @SuppressLint("Recycle")
        context.contentResolver.query(
            bookmarkState.databaseUri,
            BookmarkState.PROJECTION,
            selection,
            null,
            null
        )?.use {
            // Only the first matching row is read. Any extra rows for the same bookmarkable and
            // context pair are ignored.
            if (it.moveToFirst()) {
                bookmarkState = BookmarkState(it)
            }
        }

        return bookmarkState
    }

    // Load List of BookmarkStates from ContentProvider
    @JvmStatic
    fun loadBookmarkStates(context: Context, nonSyncedOnly: Boolean): ArrayList<BookmarkState> {
        // The list starts empty and stays empty if the query returns null or no rows.
        val bookmarkStates = ArrayList<BookmarkState>()

        // Restrict to only non-synced items if requested
        val selection = if (nonSyncedOnly) "synced=0" else null

        @SuppressLint("Recycle")
        context.contentResolver.query(DatabaseContract.Bookmarks.CONTENT_URI, null, selection, null, null)?.use {
            // The cursor starts before the first row, so moveToNext reaches every row in turn,
            // including the first.
            while (it.moveToNext()) {
                val bookmarkState = BookmarkState(it)
                bookmarkStates.add(bookmarkState)
            }
        }

        return bookmarkStates
    }

    // Add/Remove Bookmark State in ContentProvider
    @JvmStatic
    fun updateBookmarkState(
        context: Context,
        bookmarkableAsset: Syncable,
        contextAsset: Syncable?,
        sourceAsset: BaseAsset?,
        categoryAsset: CategoryAsset?,
        deleted: Boolean
    ): BookmarkState {
        // The deleted flag decides both which analytics event is sent and what state is handed to
        // the state task.
        Debug.v(
            "bookmarkableAsset: %s, contextAsset: %s, sourceAsset: %s, " +
                    "categoryAsset: %s, deleted: %b",
            bookmarkableAsset,
            contextAsset,
            sourceAsset,
            categoryAsset,
            deleted
        )

        // Get attachment or topic title
        val title: String? = when (bookmarkableAsset) {
            is AttachmentAsset -> bookmarkableAsset.name
            is TopicAsset -> bookmarkableAsset.title
            else -> null
        }

        // Assemble tracking properties
        val properties = hashMapOf(
            context.getString(R.string.property_asset_id) to bookmarkableAsset.id.toString(),
            context.getString(R.string.property_asset_type) to bookmarkableAsset.type,
            context.getString(R.string.property_asset_title) to title
        )
        // If there's an optional source asset, track its id/type
        sourceAsset?.let {
            // Source and category entries are added only when those assets are given, so the event
            // may have three, five or seven properties.
            properties[context.getString(R.string.property_source_id)] = it.id.toString()
            properties[context.getString(R.string.property_source_type)] = it.type
        }
        // If there's an optional category, track its id/name
        categoryAsset?.let {
            properties[context.getString(R.string.property_category_id)] = it.id.toString()
            properties[context.getString(R.string.property_category_name)] = it.name
        }
        // Track bookmark add/remove event
        val event = context.getString(
            if (deleted) R.string.event_removed_bookmark else R.string.event_bookmarked_asset
        )
        // The event is tracked before the state task starts, so it is sent whatever the
        // persistence step later does.
        Analytics.trackEvent(context, event, properties)

        // Update bookmark in ContentProvider via a state task
        val bookmarkState = BookmarkState(bookmarkableAsset, contextAsset, deleted)
        // Persistence goes through the state task. The returned state is the one built here, not
        // one read back from the provider.
        AssetFactory.getInstance(context).startStateTask(bookmarkState)

        return bookmarkState
    }

    // Load List of Bookmark Attachments from ContentProvider
    fun loadBookmarkedAttachments(context: Context): ArrayList<AttachmentAsset> {
        // Each loader returns an empty list when the query returns null or has no rows.
        val bookmarkedAttachments = ArrayList<AttachmentAsset>()
        // Load all bookmarks by type
        @SuppressLint("Recycle")
        context.contentResolver.query(
            DatabaseContract.Bookmarks.buildBookmarkableTypeAttachment(),
            AttachmentAsset.getProjection(context),
            null,
            null,
            "bookmarks.mobile_created_at DESC"
        )?.use {
            // Rows arrive sorted by bookmarks.mobile_created_at in descending order, so the most
            // recent bookmark comes first.
            while (it.moveToNext()) {
                val attachment = AttachmentAsset(it)
                bookmarkedAttachments.add(attachment)
            }
        }
        return bookmarkedAttachments
    }

    // Load List of Bookmark Flashcards from ContentProvider
    fun loadBookmarkedFlashcards(context: Context): ArrayList<FlashcardAsset> {
        // This works like loadBookmarkedAttachments but uses the flashcard bookmark URI and
        // FlashcardAsset's projection.
        val bookmarkedFlashcards = ArrayList<FlashcardAsset>()
        // Load all bookmarks by type
        @SuppressLint("Recycle")
        context.contentResolver.query(
            DatabaseContract.Bookmarks.buildBookmarkableTypeFlashcard(),
            FlashcardAsset.getProjection(context),
            null,
            null,
            "bookmarks.mobile_created_at DESC"
        )?.use {
            // Each row is read through the projection built by FlashcardAsset.getProjection,
            // newest bookmark first.
            while (it.moveToNext()) {
                val flashcard = FlashcardAsset(it)
                bookmarkedFlashcards.add(flashcard)
            }
        }
        return bookmarkedFlashcards
    }

    // Load List of Bookmark Topics from ContentProvider
    fun loadBookmarkedTopics(context: Context): ArrayList<TopicAsset> {
        // This works like the other two loaders but uses the topic bookmark URI and TopicAsset's
        // projection.
        val bookmarkedTopics = ArrayList<TopicAsset>()
        // Load all bookmarks by type
        @SuppressLint("Recycle")
        context.contentResolver.query(
            DatabaseContract.Bookmarks.buildBookmarkableTypeTopic(),
            TopicAsset.getProjection(context),
            null,
            null,
            "bookmarks.mobile_created_at DESC"
        )?.use {
            // Each topic is built from the row in creation order, newest first.
            while (it.moveToNext()) {
                val topic = TopicAsset(it)
                bookmarkedTopics.add(topic)
            }
        }
        return bookmarkedTopics
    }
}
