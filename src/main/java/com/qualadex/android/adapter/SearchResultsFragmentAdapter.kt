/*
 * Shows the assets of a NavigationItemAsset as RecyclerView rows, using one row holder type for
 * the whole list, chosen from the list's source and destination, plus an optional last row that
 * opens a suggest-topic URL. Each asset holder reads its asset from navigationItemAsset.assets at
 * bindingAdapterPosition, casts it to the type it expects, fills the shared ListItemBinding and
 * sets click listeners. A click on an asset row first sends analytics. Quiz, attachment, topic and
 * flashcard rows then open the upgrade screen if the lock icon is showing; otherwise they navigate
 * and build a SavedSearch that saveSearch may store as a recent search. The query and suggest URL
 * are read once at construction and shared by all holders.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.MediaHelper
import com.qualadex.android.QuizUtils
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.databinding.SearchSuggestTopicBinding
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.SavedSearch
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder
import com.qualadex.android.viewholder.ViewHolderBinder
import unnamed.AppUtils

class SearchResultsFragmentAdapter(
    private val context: Context,
    private val navigationItemAsset: NavigationItemAsset
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    companion object {
        private const val FLASHCARD_ITEM = 1
        private const val TOPIC_ITEM = 2
        private const val CATEGORY_ITEM = 3
        private const val ATTACHMENT_ITEM = 4
        private const val QUIZ_ITEM = 5
        private const val SUGGEST_TOPIC_ITEM = 6
    }

    /**
     * Created once from the constructor context and reused both for row inflation and for the quiz
     * options popup.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once from the extra bundle and null when the key is absent; it is passed to every
     * setTitle and setDescription call and also gates saveSearch.
     */
    private var query: String? = navigationItemAsset.extraBundle.getString("extra_search_query")
    /**
     * Stays null unless the list is a topic destination; while null or blank, getItemCount adds no
     * extra row and no SUGGEST_TOPIC_ITEM is ever returned.
     */
    private var suggestTopicUrl: String? = null

    init {
        if (NavigationDestination.isTopic(navigationItemAsset.navigationDestination)) {
            suggestTopicUrl = AssetHelper.loadProductVar(context, context.getString(R.string.suggest_url), null)
        }
    }

    /**
     * Stores a recent search only when the list came from a search and the query is not blank, so
     * clicks in lists reached by browsing record nothing even though the holders still build a
     * SavedSearch.
     */
    private fun saveSearch(savedSearch: SavedSearch) {
        if ("search" == navigationItemAsset.extraSource && !query.isNullOrBlank()) {
            UserHelper.addRecentSearch(context, savedSearch)
        }
    }

    /**
     * The owned property is the text "true" or "false", true when the asset is free or its premium
     * purchase is done; it is computed from the asset at click time.
     */
    private fun sendAnalytics(asset: BaseAsset) {
        val properties = hashMapOf(
            context.getString(R.string.property_owned) to (asset.isPurchaseOrderFree(context) || asset.isPurchaseOrderPremiumPurchased()).toString(),
            context.getString(R.string.property_asset_id) to asset.id.toString(),
            context.getString(R.string.property_asset_type) to asset.type
        )
        AppUtils.trackStringEvent(context, R.string.event_viewed_search_result, context, properties)
    }

    // One extra trailing row for the suggest-topic link when a URL is configured
    override fun getItemCount() = navigationItemAsset.assets.size + if (suggestTopicUrl.isNullOrBlank()) 0 else 1

    /**
     * The type depends only on the list, never on the asset, so every asset row gets the same
     * holder. Example: 5 assets and a suggest URL give itemCount 6, so position 5 becomes
     * SUGGEST_TOPIC_ITEM and positions 0 to 4 fall through to the destination checks. Without a
     * URL the last position is an ordinary asset row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            if (!suggestTopicUrl.isNullOrBlank()) {
                return SUGGEST_TOPIC_ITEM
            }
        }
        // In search lists only these four destinations get their own type; any other one, such as
        // "flashcards", "terminology" or "topic_categories", ends at FLASHCARD_ITEM.
        if ("search" == navigationItemAsset.extraSource) {
            when (navigationItemAsset.navigationDestination) {
                "quizzes" -> return QUIZ_ITEM
                "attachments" -> return ATTACHMENT_ITEM
                "topics" -> return TOPIC_ITEM
                "internal_all_categories" -> return CATEGORY_ITEM
            }
        } else if ("topic_categories" == navigationItemAsset.navigationDestination) {
            return CATEGORY_ITEM
        } else if ("topics" == navigationItemAsset.navigationDestination) {
            return TOPIC_ITEM
        }
        return FLASHCARD_ITEM
    }

    /**
     * Every holder made in onCreateViewHolder must implement ViewHolderBinder, since this cast
     * fails otherwise; each bind() looks up its own asset from bindingAdapterPosition, so position
     * is not passed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderBinder).bind()
    }

    /**
     * Only the suggest row uses its own layout; all asset holders share ListItemBinding, and any
     * unknown type code gets a FlashcardItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SUGGEST_TOPIC_ITEM) {
            val binding = SearchSuggestTopicBinding.inflate(layoutInflater, parent, false)
            return SuggestTopicHolder(binding)
        }
        val binding = ListItemBinding.inflate(layoutInflater, parent, false)
        return when (viewType) {
            QUIZ_ITEM -> QuizItemHolder(binding)
            ATTACHMENT_ITEM -> AttachmentItemHolder(binding)
            TOPIC_ITEM -> TopicItemHolder(binding)
            CATEGORY_ITEM -> CategoryItemHolder(binding)
            else -> FlashcardItemHolder(binding)
        }
    }

    // -- QUIZ HOLDER ---------------------------------------------------------

    inner class QuizItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        /**
         * Quiz rows never show a description or count, so these are cleared once per holder
         * instead of on every bind.
         */
        init {
            setDescription(null)
            setCount(null)
        }

        /**
         * The lock icon visibility set in bind serves as the ownership check at click time. A
         * locked quiz opens the upgrade screen and saves nothing; otherwise the quiz starts from
         * the quiz navigation item built in bind and a SavedSearch with destination "quiz" and the
         * row's title is passed to saveSearch.
         */
        private fun onQuizClick(holder: QuizItemHolder, adapter: SearchResultsFragmentAdapter,
                                categoryAsset: CategoryAsset, navigationItemAsset: NavigationItemAsset,
                                categoryStatusId: Int, view: View) {
            adapter.sendAnalytics(categoryAsset)
            val lockIcon: View = holder.binding.lockIcon
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(adapter.context, categoryAsset,
                    adapter.context.getString(R.string.property_upgrade_screen_source_locked_search),
                    categoryAsset.id.toString(), null
                )
                return
            }

            QuizUtils.quickStartQuiz(adapter.context, navigationItemAsset, categoryStatusId)

            val savedSearch = SavedSearch(categoryAsset.id)
            savedSearch.name = holder.binding.title.text.toString()
            savedSearch.categoryId = categoryAsset.id
            savedSearch.assetDestination = "quiz"
            adapter.saveSearch(savedSearch)
        }

        /**
         * Inflates the popup with the category name, lets QuizUtils fill its items with a callback
         * that dismisses the same popup, then shows it for the clicked view.
         */
        private fun onQuizOptionsClick(holder: QuizItemHolder, adapter: SearchResultsFragmentAdapter,
                                       categoryAsset: CategoryAsset, navigationItemAsset: NavigationItemAsset,
                                       categoryStatusId: Int, v: View) {
            val popupWindowBinding = holder.inflatePopupWindowBinding(adapter.layoutInflater, categoryAsset.name)
            val popupWindow = holder.createPopupWindow(adapter.context, popupWindowBinding)

            QuizUtils.setupQuizListPopupWindowItems(adapter.context, popupWindowBinding,
                navigationItemAsset, categoryStatusId) { popupWindow.dismiss() }

            holder.show(popupWindow, v)
        }

        /**
         * categoryStatusId falls back to 0 when the category has no state.
         */
        override fun bind() {
            val categoryAsset: CategoryAsset = navigationItemAsset.assets[bindingAdapterPosition] as CategoryAsset
            val categoryState = categoryAsset.categoryState
            val categoryStatusId = categoryState?.categoryStatusId ?: 0

            // A separate navigation item pointing at the quiz by category id; this, not the
            // adapter's list item, is what both click handlers receive.
            val quizNavigationItemAsset = NavigationItemAsset()
            quizNavigationItemAsset.resourceId = categoryAsset.id
            quizNavigationItemAsset.navigationDestination = "quiz"

            // Must run before the lock icon is read below, because owned is derived from the
            // visibility this call sets.
            setLockIconVisibility(context, categoryAsset)
            setTitle(categoryAsset.name, query)

            val lockIcon: View = binding.lockIcon
            val owned = lockIcon.visibility != View.VISIBLE
            setOptionsMenuClickListener(owned,
                View.OnClickListener { v ->
                    onQuizOptionsClick(this, this@SearchResultsFragmentAdapter, categoryAsset,
                        quizNavigationItemAsset, categoryStatusId, v)
                })
            setItemClickListener(
                View.OnClickListener { v ->
                    onQuizClick(this, this@SearchResultsFragmentAdapter, categoryAsset,
                        quizNavigationItemAsset, categoryStatusId, v)
                })
        }
    }

    // -- ATTACHMENT HOLDER ---------------------------------------------------

    inner class AttachmentItemHolder(binding: ListItemBinding)
        : BaseListItemViewHolder(binding) {
        /**
         * Attachment rows use the media icon style, no description and no options menu for their
         * whole life.
         */
        init {
            setIconStyle(IconStyle.MEDIA)
            setDescription(null)
            setOptionsMenuClickListener(false)
        }

        /**
         * A locked attachment uses the upgrade screen call that takes no asset; an unlocked one
         * starts media playback and then saves a search with destination "attachment".
         */
        private fun onAttachmentClick(adapter: SearchResultsFragmentAdapter, attachmentAsset: AttachmentAsset,
                                      holder: AttachmentItemHolder, view: View) {
            adapter.sendAnalytics(attachmentAsset)
            val lockIcon: View = holder.binding.lockIcon
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(adapter.context,
                    adapter.context.getString(R.string.property_upgrade_screen_source_locked_attachment),
                    attachmentAsset.id.toString())
                return
            }

            MediaHelper.startMediaAttachments(adapter.context, attachmentAsset, null)

            val savedSearch = SavedSearch(attachmentAsset.id,
                holder.binding.title.text.toString(), "attachment")
            adapter.saveSearch(savedSearch)
        }

        override fun bind() {
            val attachmentAsset = navigationItemAsset.assets[bindingAdapterPosition] as AttachmentAsset

            setIcon(context, attachmentAsset.getImageUrl(0))
            setLockIconVisibility(context, attachmentAsset)
            setTitle(attachmentAsset.name, query)
            val isAudioVideo = MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)
            // The count shows the duration, cut to an Int by toInt, only for audio or video
            // attachments; for others null is passed, and the second argument tells setCount which
            // case it is.
            setCount(if (isAudioVideo) attachmentAsset.duration.toInt() else null, isAudioVideo)
            setItemClickListener(View.OnClickListener { v ->
                onAttachmentClick(this@SearchResultsFragmentAdapter, attachmentAsset, this, v)
            })
        }
    }

    // -- CATEGORY HOLDER -----------------------------------------------------

    inner class CategoryItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        init {
            setDescription(null)
            setOptionsMenuClickListener(false)
        }

        /**
         * What happens depends on the adapter's destination: "topic_categories" navigates without
         * saving; "internal_all_categories" builds a SavedSearch, navigates only when the category
         * itself leads to "topic_categories", and passes the search to saveSearch either way. Any
         * other destination only sends analytics.
         */
        private fun onCategoryClick(adapter: SearchResultsFragmentAdapter, categoryInfo: CategoryInfo,
                                    holder: CategoryItemHolder, view: View) {
            adapter.sendAnalytics(categoryInfo)
            val navDest = adapter.navigationItemAsset.navigationDestination
            if ("topic_categories" == navDest) {
                holder.onClickTopicCategory(categoryInfo, null)
            } else if ("internal_all_categories" == navDest) {
                val savedSearch = SavedSearch(categoryInfo.id)
                savedSearch.name = holder.binding.title.text.toString()
                if ("topic_categories" == categoryInfo.navigationDestination) {
                    holder.onClickTopicCategory(categoryInfo, savedSearch)
                }
                adapter.saveSearch(savedSearch)
            }
        }

        override fun bind() {
            val categoryInfo: CategoryInfo = navigationItemAsset.assets[bindingAdapterPosition] as CategoryInfo

            setIcon(context, categoryInfo.imageAttachmentUrl)
            setLockIconVisibility(context, categoryInfo)
            setTitle(categoryInfo.name, query)
            // The count shown for a category is its unansweredTotal.
            setCount(categoryInfo.unansweredTotal)
            setItemClickListener(View.OnClickListener { v ->
                onCategoryClick(this@SearchResultsFragmentAdapter, categoryInfo, this, v)
            })
        }

        /**
         * Opens the subcategory list when the category has subcategories, otherwise its topics
         * list, carrying the category id in the extra bundle. A non-null savedSearch is filled in
         * place here, so the caller must call saveSearch after this; in the subcategory case its
         * id is replaced by categoryTypeId. The context cast throws if the adapter was built with
         * a context that is not an Activity.
         */
        fun onClickTopicCategory(categoryInfo: CategoryInfo, savedSearch: SavedSearch?) {
            val navigationItemAsset = NavigationItemAsset()
            navigationItemAsset.extraBundle.putInt("extra_search_category_id", categoryInfo.id)

            if (categoryInfo.subcategoryInfos.isNotEmpty()) {
                navigationItemAsset.navigationDestination = "topic_categories"
                navigationItemAsset.resourceId = categoryInfo.categoryTypeId
                if (savedSearch != null) {
                    savedSearch.id = categoryInfo.categoryTypeId
                    savedSearch.categoryId = categoryInfo.id
                    savedSearch.assetDestination = "topic_categories"
                }
            } else {
                navigationItemAsset.navigationDestination = "topics"
                if (savedSearch != null) {
                    savedSearch.categoryId = categoryInfo.id
                    savedSearch.assetDestination = "topics"
                }
            }
            FragmentFactory.setFragment(context as Activity, navigationItemAsset)
        }
    }

    // -- TOPIC HOLDER --------------------------------------------------------

    inner class TopicItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        /**
         * Topic rows have no count or options menu; the description is set per bind instead,
         * because it varies by topic.
         */
        init {
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        /**
         * Opens the topic's root rather than the topic itself: with rootId 12 and id 40 it opens
         * id 12 and passes the topic's path as subTopicPath. The id change is made on
         * rootTopicAsset, so the bound topicAsset keeps its own id. The saved search uses the same
         * root id, with the path as extraString.
         */
        private fun onTopicClick(adapter: SearchResultsFragmentAdapter, topicAsset: TopicAsset,
                                 holder: TopicItemHolder, view: View) {
            adapter.sendAnalytics(topicAsset)
            val lockIcon: View = holder.binding.lockIcon
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(adapter.context, topicAsset,
                    adapter.context.getString(R.string.property_upgrade_screen_source_locked_search),
                    topicAsset.id.toString(), null)
                return
            }

            val navigationItemAsset = AppUtils.createNavigationItem("topic")
            val id = if (topicAsset.rootId != 0) topicAsset.rootId else topicAsset.id

            val rootTopicAsset = TopicAsset(topicAsset)
            rootTopicAsset.id = id
            topicAsset.path?.let {
                rootTopicAsset.subTopicPath = it
            }
            navigationItemAsset.extraBundle.putParcelable("key_extra_bundle_asset", rootTopicAsset)
            FragmentFactory.setFragment(adapter.context as Activity, navigationItemAsset)

            val savedSearch = SavedSearch(id, holder.binding.title.text.toString(), "topic")
            savedSearch.categoryId = topicAsset.categoryId
            savedSearch.extraString = topicAsset.path
            adapter.saveSearch(savedSearch)
        }

        override fun bind() {
            val topicAsset: TopicAsset = navigationItemAsset.assets[bindingAdapterPosition] as TopicAsset

            setLockIconVisibility(context, topicAsset)
            setTitle(topicAsset.title, query)
            // Only a nested topic (parentId not 0) with a non-blank root title shows that title;
            // otherwise null is passed so a recycled row does not keep an earlier topic's
            // description.
            val rootTitle = if (topicAsset.parentId != 0 &&
                !topicAsset.rootTitle.isNullOrBlank()) topicAsset.rootTitle else null
            setDescription(rootTitle, query)
            setItemClickListener(View.OnClickListener { v ->
                onTopicClick(this@SearchResultsFragmentAdapter, topicAsset, this, v)
            })
        }
    }

    // -- FLASHCARD HOLDER ---------------------------------------------------

    inner class FlashcardItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        init {
            setDescription(null)
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        /**
         * Opens the adapter's own navigation item with a one-element list holding the clicked
         * flashcard. The saved destination is "flashcard" or "term" for the two card lists and
         * null for any other destination.
         */
        private fun onFlashcardClick(adapter: SearchResultsFragmentAdapter, flashcardAsset: FlashcardAsset,
                                     holder: FlashcardItemHolder, view: View) {
            adapter.sendAnalytics(flashcardAsset)

            val lockIcon: View = holder.binding.lockIcon
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(adapter.context, flashcardAsset,
                    adapter.context.getString(R.string.property_upgrade_screen_source_locked_search),
                    flashcardAsset.id.toString(), null)
                return
            }

            FragmentFactory.setFragment(adapter.context as Activity, adapter.navigationItemAsset,
                arrayListOf(flashcardAsset))

            val savedSearch = SavedSearch(flashcardAsset.id)
            savedSearch.name = holder.binding.title.text.toString()
            savedSearch.categoryId = flashcardAsset.categoryId
            savedSearch.assetDestination = when (adapter.navigationItemAsset.navigationDestination) {
                "flashcards" -> "flashcard"
                "terminology" -> "term"
                else -> null
            }
            adapter.saveSearch(savedSearch)
        }

        override fun bind() {
            // Because FLASHCARD_ITEM is also the fallback type, the asset may be of another class;
            // the safe cast then returns without touching the row's views or listener.
            val flashcardAsset: FlashcardAsset = navigationItemAsset.assets[bindingAdapterPosition] as? FlashcardAsset ?: return
            setLockIconVisibility(context, flashcardAsset)
            setTitle(flashcardAsset.question, query)
            setItemClickListener(View.OnClickListener { v ->
                onFlashcardClick(this@SearchResultsFragmentAdapter, flashcardAsset, this, v)
            })
        }
    }

    // -- SUGGEST TOPIC HOLDER ------------------------------------------------

    inner class SuggestTopicHolder(
        private val binding: SearchSuggestTopicBinding
    ) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        /**
         * Opens the suggest URL in a custom tab, taking the context from the clicked text view.
         */
        private fun onSuggestTopicClick(textView: TextView, suggestTopicUrl: String, view: View) {
            Utils.openUrlInCustomTabs(textView.context, suggestTopicUrl,
                textView.context.getString(R.string.value_search))
        }

        override fun bind() {
            // Copied into a local val so the click lambda captures a non-null String;
            // getItemViewType only creates this row when the URL is non-blank, so the listener is
            // normally set.
            val url = suggestTopicUrl
            if (url != null) {
                binding.suggestTopic.apply {
                    setOnClickListener { view ->
                        onSuggestTopicClick(this, url, view)
                    }
                }
            }
        }
    }
}
