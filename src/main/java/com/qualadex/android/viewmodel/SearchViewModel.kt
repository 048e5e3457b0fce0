package com.qualadex.android.viewmodel

import android.content.Context

import com.google.gson.JsonElement
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.PurchaseOrderHelper
import com.qualadex.android.R
import com.qualadex.android.SearchOnlineHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.model.Asset
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.NavigationItemAsset

/**
 * Searches the content for a query, one group of results (one tab) per kind of content.
 *
 * The global search ("search" destination) searches each destination found among the app's
 * navigation items, within that destination's category types: topics, topic categories,
 * flashcards, terminology, quizzes and attachments. Topics and topic categories come from the
 * search service when it can be reached, together with its spelling suggestion; everything else
 * comes from the full-text tables. Any other destination searches only its own content.
 */
class SearchViewModel : BaseViewModel<SearchViewModel.SearchResults>() {

    /**
     * The groups of results, most results first, and the search service's suggestion for a query
     * that found nothing (null when there is none).
     */
    class SearchResults(
        val navigationItemAssets: ArrayList<NavigationItemAsset>,
        val suggestion: String?
    )

    private class Arguments(
        val navigationItemAsset: NavigationItemAsset,
        val destinationResourceIds: Map<String, Set<Int>>,
        val query: String?
    )

    @Volatile
    private var arguments: Arguments? = null

    /**
     * Counts the searches, so each search's groups get new ids.
     */
    @Volatile
    private var searchCount = 0

    /**
     * Sets what the next load searches. A search still running is stopped, so the next load
     * searches the new query instead of finishing the old one.
     */
    fun setArguments(navigationItemAsset: NavigationItemAsset,
                     destinationResourceIds: HashMap<String, HashSet<Int>>,
                     query: String?) {
        stopLoad()
        arguments = Arguments(
            navigationItemAsset,
            destinationResourceIds.mapValues { HashSet(it.value) },
            query
        )
    }

    override fun doWork(context: Context): SearchResults {
        val arguments = arguments ?: return SearchResults(ArrayList(), null)
        val query = arguments.query
        val searchId = ++searchCount
        Debug.v("query: %s, destinations: %s", query, arguments.destinationResourceIds.keys)

        val navigationItemAssets = ArrayList<NavigationItemAsset>()
        var suggestion: String? = null

        if ("search" == arguments.navigationItemAsset.navigationDestination) {
            // The search service answers for topics and topic categories.
            var searchResult: JsonElement? = null
            if (!query.isNullOrBlank() && SearchOnlineHelper.shouldSearchOnline(context, arguments.destinationResourceIds.keys)) {
                val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
                searchResult = SearchOnlineHelper.getSearchResults(context, userAsset, query)
            }
            if (searchResult != null) {
                suggestion = SearchOnlineHelper.deserializeSuggestion(searchResult)
            }

            for ((destination, resourceIds) in arguments.destinationResourceIds) {
                val categoryTypeIds = HashSet(resourceIds)
                val (nameResId, assets) = when (destination) {
                    "topics" -> R.string.topics to
                            (searchResult?.let { SearchOnlineHelper.deserializeTopics(context, it, 0) }
                                ?: AssetHelper.searchTopics(context, query, categoryTypeIds, 0))
                    "internal_all_categories" -> R.string.categories to
                            (searchResult?.let { SearchOnlineHelper.deserializeCategories(context, it, "topic_categories") }
                                ?: searchTopicCategories(context, categoryTypeIds, query))
                    "flashcards" -> R.string.flashcards to AssetHelper.searchFlashcards(context, categoryTypeIds, query)
                    "terminology" -> R.string.terminology to AssetHelper.searchFlashcards(context, categoryTypeIds, query)
                    "quizzes" -> R.string.quizzes to
                            AssetHelper.loadCategories(context, categoryTypeIds, null, query, true, true, true)
                    "attachments" -> R.string.attachments to AssetHelper.searchAttachments(context, categoryTypeIds, query)
                    else -> continue
                }

                val navigationItemAsset = NavigationItemAsset()
                navigationItemAsset.name = context.getString(nameResId)
                navigationItemAsset.navigationDestination = destination
                navigationItemAsset.extraSource = "search"
                navigationItemAssets.add(createResultsItem(navigationItemAsset, searchId, query, assets))
            }
        } else {
            // A search within one destination: its category type, or one category of it.
            val navigationItemAsset = arguments.navigationItemAsset
            val categoryTypeIds = if (navigationItemAsset.resourceId != 0) hashSetOf(navigationItemAsset.resourceId) else null
            val assets = when (navigationItemAsset.navigationDestination) {
                "topic_categories" -> searchTopicCategories(context, categoryTypeIds, query)
                "topics" -> AssetHelper.searchTopics(context, query, categoryTypeIds,
                    navigationItemAsset.extraBundle.getInt("extra_search_category_id"))
                else -> AssetHelper.searchFlashcards(context, categoryTypeIds, query)
            }
            navigationItemAssets.add(createResultsItem(NavigationItemAsset(context, navigationItemAsset), searchId, query, assets))
        }

        navigationItemAssets.sortWith(::compareNavigationItems)
        return SearchResults(navigationItemAssets, suggestion)
    }

    private fun createResultsItem(navigationItemAsset: NavigationItemAsset, searchId: Int, query: String?,
                                  assets: List<Asset>): NavigationItemAsset {
        // A new id for each search makes each results page a new page of the pager.
        navigationItemAsset.id = searchId
        navigationItemAsset.extraBundle.putString("extra_search_query", query)
        navigationItemAsset.assets = ArrayList(assets)
        return navigationItemAsset
    }

    /**
     * Topic categories matching the query, sorted by name, each set up to open its topics.
     */
    private fun searchTopicCategories(context: Context, categoryTypeIds: HashSet<Int>?, query: String?): ArrayList<CategoryInfo> {
        val categories = AssetHelper.loadCategories(context, categoryTypeIds, null, query, false, true, false)
        val categoryTypeAssets = AssetHelper.loadCategoryTypes(context.contentResolver, "topic_categories")
        val purchaseData = PurchaseOrderHelper.getInstance(context).purchaseData
        for (categoryInfo in categories) {
            SearchOnlineHelper.setupTopicCategory(context, categoryTypeAssets, categoryInfo, purchaseData)
        }
        return categories
    }

    companion object {

        /**
         * Orders the groups of results: more results first, then by name.
         */
        @JvmStatic
        fun compareNavigationItems(first: NavigationItemAsset, second: NavigationItemAsset): Int {
            val bySize = second.assets.size.compareTo(first.assets.size)
            return if (bySize != 0) bySize else (first.name ?: "").compareTo(second.name ?: "", ignoreCase = true)
        }
    }
}
