/*
 * Lists the user's bookmarked assets of one type in a RecyclerView. onCreate reads a parcelable
 * repository and the bookmark type from the arguments, builds the adapter, and observes the view
 * model. Each new list replaces the adapter's assets. The view model is created lazily from
 * creationExtras with that repository, so the repository is assigned first. onViewCreated attaches
 * the adapter, and onResume asks the view model to load the type again. Each row type has its own
 * holder: bind reads the asset from the adapter by position. The holder's companion functions open
 * the asset or remove its bookmark through the adapter.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.BookmarkHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.Utils
import com.qualadex.android.databinding.FragmentRecyclerViewBinding
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.ui.RecyclerViewListDivider
import com.qualadex.android.viewholder.BaseListItemViewHolder
import com.qualadex.android.viewmodel.BookmarksListViewModel
import unnamed.AppUtils

/**
 * One page of the bookmarks screen: the user's bookmarked assets of one type ("Flashcard",
 * "Attachment" or "Topic"), newest first. Tapping a row opens its asset; its options icon removes
 * the bookmark.
 */
class BookmarksListFragment : BaseBindingFragment<FragmentRecyclerViewBinding>(FragmentRecyclerViewBinding::inflate) {

    /**
     * Read from the arguments in onCreate and handed to the view model's creation extras.
     */
    private lateinit var repository: BookmarksListViewModel.RepositoryImpl
    private lateinit var bookmarkedAssetAdapter: BookmarkedAssetAdapter
    /**
     * The type string passed to loadData on each resume; null when the arguments lack it.
     */
    private var bookmarkType: String? = null

    /**
     * Lazy: the extras and factory lambdas run at first access, so they see the repository
     * assigned in onCreate.
     */
    private val bookmarksListViewModel: BookmarksListViewModel by viewModels(
        extrasProducer = { BookmarksListViewModel.creationExtras(repository) },
        factoryProducer = { BookmarksListViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = getParcelable(arguments, ARGS_REPOSITORY, BookmarksListViewModel.RepositoryImpl())
        bookmarkType = arguments?.getString(ARGS_BOOKMARK_TYPE)
        bookmarkedAssetAdapter = BookmarkedAssetAdapter(this)

        // This first access to the view model must come after the repository assignment above. The
        // owner is the fragment, not its view, so the adapter made in onCreate keeps receiving
        // lists across view recreation. A null list becomes an empty one.
        bookmarksListViewModel.data.observe(this) { assets ->
            bookmarkedAssetAdapter.assets = assets ?: ArrayList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            // The adapter built in onCreate is reused whenever the view is recreated, so rows
            // reappear with the data already held.
            layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            addItemDecoration(RecyclerViewListDivider(activityContext))
            adapter = bookmarkedAssetAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Bookmarks change on other screens, so the list is read again on every resume.
        bookmarksListViewModel.loadData(activityContext, bookmarkType)
    }

    /**
     * The rows of the bookmarked assets; every row is of the page's bookmark type.
     */
    class BookmarkedAssetAdapter(val fragment: BookmarksListFragment) : RecyclerView.Adapter<BaseListItemViewHolder>() {

        /**
         * Every assignment replaces the whole list and redraws all rows through
         * notifyDataSetChanged.
         */
        var assets: ArrayList<BaseAsset> = ArrayList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = assets.size

        /**
         * The asset's class picks the holder; any asset that is neither an attachment nor a
         * flashcard is drawn by TopicAssetHolder.
         */
        override fun getItemViewType(position: Int): Int = when (assets[position]) {
            is AttachmentAsset -> TYPE_ATTACHMENT
            is FlashcardAsset -> TYPE_FLASHCARD
            else -> TYPE_TOPIC
        }

        /**
         * All three holders share the list_item layout and differ only in what they set on it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListItemViewHolder {
            val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return when (viewType) {
                TYPE_ATTACHMENT -> AttachmentAssetHolder(binding, this)
                TYPE_FLASHCARD -> FlashcardAssetHolder(binding, this)
                else -> TopicAssetHolder(binding, this)
            }
        }

        /**
         * Holders look up their own asset through bindingAdapterPosition, so the position is not
         * passed on.
         */
        override fun onBindViewHolder(holder: BaseListItemViewHolder, position: Int) {
            holder.bind()
        }

        /**
         * Removes the bookmark of the asset at [position] and its row.
         */
        private fun removeBookmark(position: Int, contextAsset: CategoryAsset?) {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) for a holder no longer
            // bound. An example is a second quick tap on a row that is already being removed; such
            // calls do nothing.
            if (position < 0 || position >= assets.size) {
                return
            }
            BookmarkHelper.updateBookmarkState(fragment.activityContext, assets[position], contextAsset, null, contextAsset, true)
            // The list is edited in place and only this one removal is reported, so the other rows
            // shift up without a full redraw.
            assets.removeAt(position)
            notifyItemRemoved(position)
        }

        class AttachmentAssetHolder(binding: ListItemBinding, private val adapter: BookmarkedAssetAdapter) : BaseListItemViewHolder(binding) {

            /**
             * Set once per holder, since every attachment row uses the media icon style and no
             * description.
             */
            init {
                setIconStyle(IconStyle.MEDIA)
                setDescription(null)
            }

            override fun bind() {
                val attachmentAsset = adapter.assets[bindingAdapterPosition] as AttachmentAsset
                val isAudioVideo = MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)
                val context = adapter.fragment.activityContext

                // A blank display URL falls back to the asset's first image URL.
                setIcon(context, if (attachmentAsset.displayAttachmentUrl.isNullOrBlank())
                    attachmentAsset.getImageUrl(0) else attachmentAsset.displayAttachmentUrl)
                setTitle(if (attachmentAsset.displayTitle.isNullOrBlank()) attachmentAsset.name else attachmentAsset.displayTitle)
                // Only audio and video rows show a count, the duration converted to an int; other
                // attachments pass null.
                setCount(if (isAudioVideo) attachmentAsset.duration.toInt() else null, isAudioVideo)
                setItemClickListener(BookmarkedAssetClickListener(adapter.fragment, attachmentAsset, adapter))
                setOptionsMenuClickListener(true, BookmarkHolderClickListener(adapter, this, TYPE_ATTACHMENT))
            }

            companion object {
                /**
                 * Options icon: removes the bookmark.
                 */
                @JvmStatic
                fun handleAttachmentClick(adapter: BookmarkedAssetAdapter, holder: AttachmentAssetHolder, view: View) {
                    // An attachment's bookmark is removed with no category context, so null is
                    // passed.
                    adapter.removeBookmark(holder.bindingAdapterPosition, null)
                }

                /**
                 * Row: plays the attachment within the list of bookmarked attachments.
                 */
                @JvmStatic
                fun onAttachmentClick(fragment: BookmarksListFragment, asset: AttachmentAsset, adapter: BookmarkedAssetAdapter, view: View) {
                    // Only the attachments among the loaded assets, in list order, are passed
                    // along with the tapped one.
                    val attachmentAssets = ArrayList(adapter.assets.filterIsInstance<AttachmentAsset>())
                    MediaHelper.startMediaAttachments(fragment.activityContext, asset, attachmentAssets)
                }
            }
        }

        class FlashcardAssetHolder(binding: ListItemBinding, private val adapter: BookmarkedAssetAdapter) : BaseListItemViewHolder(binding) {

            /**
             * Flashcard rows never show a description or count, so both are cleared once when the
             * holder is made.
             */
            init {
                setDescription(null)
                setCount(null)
            }

            override fun bind() {
                val flashcardAsset = adapter.assets[bindingAdapterPosition] as FlashcardAsset
                setTitle(flashcardAsset.question)
                setItemClickListener(BookmarkedAssetClickListener(adapter.fragment, adapter, flashcardAsset, TYPE_FLASHCARD))
                setOptionsMenuClickListener(true, BookmarkHolderClickListener(adapter, this, TYPE_FLASHCARD))
            }

            companion object {
                /**
                 * Options icon: removes the bookmark, which a flashcard holds within its category.
                 */
                @JvmStatic
                fun handleFlashcardClick(adapter: BookmarkedAssetAdapter, holder: FlashcardAssetHolder, view: View) {
                    val position = holder.bindingAdapterPosition
                    // A holder no longer bound (position -1), or a row not holding a flashcard,
                    // makes getOrNull or the safe cast give null, and nothing happens.
                    val flashcardAsset = adapter.assets.getOrNull(position) as? FlashcardAsset ?: return
                    // A bare CategoryAsset carrying only the id is passed as the category; for
                    // example, categoryId 12 gives a CategoryAsset with id 12. An id of 0 or below
                    // passes null instead.
                    val categoryAsset = if (flashcardAsset.categoryId > 0) CategoryAsset().apply { id = flashcardAsset.categoryId } else null
                    adapter.removeBookmark(position, categoryAsset)
                }

                /**
                 * Row: opens the flashcard.
                 */
                @JvmStatic
                fun onFlashcardClick(fragment: BookmarksListFragment, adapter: BookmarkedAssetAdapter, asset: FlashcardAsset, view: View) {
                    // Opens a "flashcards" navigation item with a one-element list holding this
                    // flashcard.
                    FragmentFactory.setFragment(fragment.activityContext as Activity, AppUtils.createNavigationItem("flashcards"),
                        arrayListOf(asset))
                }
            }
        }

        class TopicAssetHolder(binding: ListItemBinding, private val adapter: BookmarkedAssetAdapter) : BaseListItemViewHolder(binding) {

            init {
                // Topic rows never show a count.
                setCount(null)
            }

            override fun bind() {
                val topicAsset = adapter.assets[bindingAdapterPosition] as TopicAsset
                val context = adapter.fragment.activityContext

                // Without a display URL, the bundled topic drawable, as a resource URI, is the
                // icon.
                setIcon(context, if (topicAsset.displayAttachmentUrl.isNullOrBlank())
                    Utils.createResIdUri(context, R.drawable.ic_topic_asset) else Uri.parse(topicAsset.displayAttachmentUrl))
                // A blank display title falls back to the topic's own title.
                setTitle(if (topicAsset.displayTitle.isNullOrBlank()) topicAsset.title else topicAsset.displayTitle)
                setDescription(UiHelper.getTopicTimeToRead(context, topicAsset))
                setItemClickListener(BookmarkedAssetClickListener(adapter.fragment, adapter, topicAsset, TYPE_TOPIC))
                setOptionsMenuClickListener(true, BookmarkHolderClickListener(adapter, this, TYPE_TOPIC))
            }

            companion object {
                /**
                 * Options icon: removes the bookmark.
                 */
                @JvmStatic
                fun handleTopicClick(adapter: BookmarkedAssetAdapter, holder: TopicAssetHolder, view: View) {
                    adapter.removeBookmark(holder.bindingAdapterPosition, null)
                }

                /**
                 * Row: opens the topic.
                 */
                @JvmStatic
                fun onTopicClick(fragment: BookmarksListFragment, adapter: BookmarkedAssetAdapter, asset: TopicAsset, view: View) {
                    // Builds a navigation item with destination "topic" and the topic's id as its
                    // resource id.
                    val navigationItemAsset = NavigationItemAsset()
                    navigationItemAsset.resourceId = asset.id
                    navigationItemAsset.navigationDestination = "topic"
                    FragmentFactory.setFragment(fragment.activityContext as Activity, navigationItemAsset)
                }
            }
        }

        companion object {
            // The values are the types of BookmarkHolderClickListener and BookmarkedAssetClickListener.
            const val TYPE_ATTACHMENT = 0
            const val TYPE_FLASHCARD = 1
            const val TYPE_TOPIC = 2
        }
    }

    companion object {
        /**
         * Keys for the arguments written by newInstance and read back in onCreate.
         */
        private const val ARGS_REPOSITORY = "args_bookmarks_list_repository"
        private const val ARGS_BOOKMARK_TYPE = "args_bookmark_type"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            bookmarkType: String,
            repository: BookmarksListViewModel.RepositoryImpl = BookmarksListViewModel.RepositoryImpl()
        ) = BookmarksListFragment().apply {
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_BOOKMARK_TYPE to bookmarkType,
                ARGS_REPOSITORY to repository
            )
        }
    }
}
