/*
 * Runs a search screen that hands the current query, the navigation item and a map of destination
 * types to resource ids to SearchViewModel, then shows the results in pager tabs or in one of two
 * message panels. onCreate wires the views, decides whether to show the subscribe banner, loads
 * the message texts and analytics properties, and then takes one of two paths. When the
 * destination is "search", it compiles the searchable resources from the highest purchase order
 * and waits for typing. Otherwise it sets a category hint and starts searching at once. Each text
 * change stores searchQuery and either restarts or clears the search, and the observed results
 * come back through onUpdateData. A completed-search event is posted two seconds after results
 * arrive, and any further typing cancels it.
 */
package com.qualadex.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.adapter.BasePagerAdapter
import com.qualadex.android.adapter.RecentSearchesAdapter
import com.qualadex.android.adapter.SearchPagerAdapter
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.App
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.RecyclerViewListDivider
import com.qualadex.android.viewmodel.SearchViewModel

import unnamed.AppUtils

class SearchActivity : BasePagerActivity(), SearchView.OnQueryTextListener {
    private lateinit var searchView: SearchView
    private lateinit var suggestionView: TextView
    private lateinit var messageHolder: View
    private lateinit var messageTitleView: TextView
    private lateinit var messageDescriptionView: TextView
    private lateinit var suggestTopicView: TextView
    private lateinit var recentSearchesHolder: View
    private lateinit var recentSearchesAdapter: RecentSearchesAdapter
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Maps each normalized destination name, such as "topics" or "quizzes", to the set of resource
     * ids searched for that type, so duplicate ids collapse. It is filled only in the "search"
     * branch of onCreate and stays empty for category searches, and startSearch passes it to the
     * view model.
     */
    private val destinationResourceIds = HashMap<String, HashSet<Int>>()
    /**
     * Base properties sent with the opened-search event and copied into each completed-search
     * event; the category branch adds resource id and type entries.
     */
    private val analyticsProperties = HashMap<String, String>()

    private var emptySearchTitle: String? = null
    private var emptySearchDescription: String? = null
    private var zeroResultsTitle: String? = null
    private var zeroResultsDescription: String? = null
    private var searchQuery: String? = null
    private var suggestion: String? = null
    private var suggestTopicUrl: String? = null

    /**
     * Copies the base map before adding the query, so the shared analyticsProperties never gains a
     * query entry; nothing is tracked when the query is empty.
     */
    private val onSearchCompleteTask = Runnable {
        if (!TextUtils.isEmpty(searchQuery)) {
            val eventProperties: MutableMap<String, String?> = HashMap(analyticsProperties)
            eventProperties[context.getString(R.string.property_query)] = searchQuery
            AppUtils.trackStringEvent(context, R.string.event_completed_search, context, eventProperties)
        }
    }

    override fun getContentView(): Int = R.layout.activity_search
    override fun getTabColorResourceId(): Int = R.color.text_tertiary

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val voiceSearchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::processVoiceSearch)

    /**
     * Uses only the first recognition match. Posting to searchView sets the query on a later pass
     * of the view's message queue, and passing true also gives the search box focus.
     */
    private fun processVoiceSearch(result: ActivityResult) {
        Debug.v(result)
        Debug.v("Voice Search Response: %s", result.resultCode)
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val matches = result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val query = matches!![0]
            Debug.v("query: %s", query)
            searchView.post {
                setSearchViewQuery(query, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get Views
        searchView = findViewById(
                R.id.search)
        // This activity receives both query callbacks, so typing, voice input and suggestion taps
        // all reach onQueryTextChange.
        searchView.setOnQueryTextListener(this)
        val searchVoiceIcon = findViewById<View>(R.id.search_voice_icon)
        searchVoiceIcon.setOnClickListener { startVoiceRecognizer() }
        suggestionView = findViewById(R.id.suggestion)
        // Puts the suggested text into the search box without taking focus; the text change then
        // starts a new search.
        suggestionView.setOnClickListener { setSearchViewQuery(suggestion, false) }
        messageHolder = findViewById(R.id.message_holder)
        messageTitleView = findViewById(R.id.message_title)
        messageDescriptionView = findViewById(R.id.message_description)
        suggestTopicView = findViewById(R.id.suggest_topic)
        suggestTopicView.setOnClickListener {
            Utils.openUrlInCustomTabs(context, suggestTopicUrl, context.getString(R.string.value_search))
        }
        recentSearchesAdapter = RecentSearchesAdapter(context)
        recentSearchesHolder = findViewById(R.id.recent_searches_holder)
        val recentSearchesView = findViewById<RecyclerView>(R.id.recent_searches)
        recentSearchesView.setHasFixedSize(true)
        recentSearchesView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val recentSearchesDivider = RecyclerViewListDivider(context)
        recentSearchesDivider.firstChildHasTopDivider = true
        recentSearchesView.addItemDecoration(recentSearchesDivider)
        recentSearchesView.adapter = recentSearchesAdapter
        val recentSearchesClear = findViewById<View>(R.id.clear_recent_searches)
        // After clearing the saved searches, re-running showEmptySearchMessage finds none, so it
        // swaps the recent list for the empty-search message.
        recentSearchesClear.setOnClickListener {
            UserHelper.clearRecentSearches(context)
            showEmptySearchMessage()
        }
        val subscribeBanner = findViewById<TextView>(R.id.subscribe_banner)
        subscribeBanner.setOnClickListener { FragmentFactory.showUpgradeScreen(context, context.getString(R.string.property_upgrade_screen_source_search_upgrade_banner), null) }

        // Show subscribe banner?
        val upgradeStatus = UserHelper.getUpgradeStatus(context)
        // The banner shows only for these three upgrade statuses; its text is a product variable
        // whose fallback depends on whether the destination is a topic.
        if (upgradeStatus.status == UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE ||
                upgradeStatus.status == UserHelper.UpgradeStatus.Status.TRIAL_ACTIVE ||
                upgradeStatus.status == UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED) {

            // Build default text
            val defaultText: String? = if (NavigationDestination.isTopic(navigationItemAsset.navigationDestination)) {
                getString(R.string.subscribe_now_to_access_topics)
            } else {
                getString(R.string.subscribe_now_to_access_content)
            }

            // Hook-up banner
            subscribeBanner.text = AssetHelper.loadProductVar(
                    context,
                    getString(R.string.subscribe_banner_text),
                    defaultText)
            subscribeBanner.visibility = View.VISIBLE
        } else {
            subscribeBanner.visibility = View.GONE
        }

        // Setup messages
        emptySearchTitle = AssetHelper.loadProductVar(
                context,
                context.getString(R.string.empty_search_title),
                context.getString(R.string.search_x, App.getInstance(context).productName))
        emptySearchDescription = AssetHelper.loadProductVar(
                context,
                context.getString(R.string.empty_search_description),
                context.getString(R.string.enter_topic_or_keyword))
        zeroResultsTitle = AssetHelper.loadProductVar(
                context,
                context.getString(R.string.no_results_title),
                context.getString(R.string.search_did_not_match_any_results))
        zeroResultsDescription = AssetHelper.loadProductVar(
                context,
                context.getString(R.string.no_results_description),
                context.getString(R.string.make_sure_spelling_is_correct))

        // Setup tracking properties for later
        analyticsProperties[getString(R.string.property_nav_item_id)] = navigationItemAsset.id.toString()
        // A navigation id of 0 is reported under the home value instead of the item's own name.
        analyticsProperties[getString(R.string.property_nav_item_name)] = if (navigationItemAsset.id == 0) getString(R.string.value_home) else navigationItemAsset.name
        analyticsProperties[getString(R.string.property_destination)] = navigationItemAsset.navigationDestination

        // Capture SearchViewModel
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // The observer is bound to this activity's lifecycle, and every emitted result set is
        // rendered by onUpdateData.
        searchViewModel.data.observe(this) { searchResults -> onUpdateData(searchResults) }

        // Setup messages and data
        val destinationType = navigationItemAsset.navigationDestination
        // A "search" destination searches across all purchased content. Any other destination
        // searches within one category tree and loads results immediately.
        if ("search" == destinationType) {

            // Show no searches message
            showEmptySearchMessage()

            // Setup suggest topic
            setupSuggestTopicUrl()

            // Display offline message
            findViewById<View>(R.id.offline_search).visibility = if (Utils.isNetworkAvailable(context)) View.GONE else View.VISIBLE

            // Compile searchable content...
            val highestPurchaseOrder = AssetHelper.loadPurchaseOrderHighestIgnoreOwnership(context.contentResolver,
                    App.getInstance(context).purchaseOrderTypeName)
            // With no purchase order found the map stays empty, and searches run with no resource
            // ids.
            if (highestPurchaseOrder != null) {
                val assets = AssetHelper.loadNavigationItems(context, highestPurchaseOrder.id)
                for (asset in assets) {
                    if (asset.navigationDestination != null) {
                        val destinationAssetType = asset.navigationDestination
                        // Folds the singular, plural and category spellings into one plural key
                        // and rewrites the asset's destination in place. For example, a
                        // "quiz_categories" asset with resourceId 12 lands under "quizzes" as
                        // {12}. Destinations not listed are ignored.
                        when (destinationAssetType) {
                            "topic",
                            "topics" -> {
                                asset.navigationDestination = "topics"
                                addNavigationItemResourceId(asset)
                            }
                            "topic_categories" -> {

                                // Topic categories
                                val allTopicsAsset = AppUtils.createNavigationItem("internal_all_categories")
                                allTopicsAsset.resourceId = asset.resourceId
                                addNavigationItemResourceId(allTopicsAsset)

                                asset.navigationDestination = "topics"
                                addNavigationItemResourceId(asset)
                            }
                            "flashcards",
                            "flashcard_categories",
                            "flashcard" -> {
                                asset.navigationDestination = "flashcards"
                                addNavigationItemResourceId(asset)
                            }
                            "terminology",
                            "term_categories",
                            "term" -> {
                                asset.navigationDestination = "terminology"
                                addNavigationItemResourceId(asset)
                            }
                            "quizzes",
                            "quiz_categories",
                            "quiz" -> {
                                asset.navigationDestination = "quizzes"
                                addNavigationItemResourceId(asset)
                            }
                            "attachments",
                            "attachment_categories",
                            "attachment" -> {
                                asset.navigationDestination = "attachments"
                                addNavigationItemResourceId(asset)
                            }
                        }
                    }
                }
            }
        } else {
            // These category properties are defaults; a specific category id below overwrites
            // both.
            analyticsProperties[getString(R.string.property_resource_id)] = navigationItemAsset.resourceId.toString()
            analyticsProperties[getString(R.string.property_resource_type)] = getString(R.string.value_category_type)

            val destination = navigationItemAsset.navigationDestination
            when (destination) {
                "topic_categories",
                "topics" -> {
                    // Bundle.getInt returns 0 when the extra is absent, so 0 means search every
                    // category.
                    val searchCategoryId = navigationItemAsset.extraBundle.getInt("extra_search_category_id")
                    if (searchCategoryId != 0) { //search specific category

                        // Set search hint
                        val category = AssetHelper.loadCategory(context, searchCategoryId, false, false)
                        val searchHint = if (category != null) {
                            getString(R.string.search_x, category.name)
                        } else {
                            getString(R.string.search)
                        }
                        setSearchViewHint(searchHint)

                        // Set search property
                        analyticsProperties[getString(R.string.property_resource_id)] = searchCategoryId.toString()
                        analyticsProperties[getString(R.string.property_resource_type)] = getString(R.string.value_category)
                    } else { //search all

                        // Set search hint
                        val searchHint = getString(if ("topics" == navigationItemAsset.navigationDestination) R.string.search_all_topics else R.string.search_all_categories)
                        setSearchViewHint(searchHint)
                    }
                    setupSuggestTopicUrl()
                }
            }

            // Begin search
            startSearch()
        }

        // Track open
        Debug.v("supportedAssets: %d", destinationResourceIds.size)
        Analytics.trackEvent(context, getString(R.string.event_opened_search), analyticsProperties)
    }

    /**
     * Returning true marks submit as handled, so the SearchView takes no default action; searching
     * is driven only by text changes.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        Debug.v(query)
        return true
    }

    /**
     * In "search" mode, an empty query stops loading, empties the pager and shows the empty or
     * recent-searches panel. In category mode, an empty query still re-runs the search. Returning
     * false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        Debug.v(newText)

        // Store query
        searchQuery = newText

        // Clear data?
        val isQueryEmpty = TextUtils.isEmpty(newText)
        if (isQueryEmpty && "search" == navigationItemAsset.navigationDestination) {

            // Stop and clear data
            stopSearch()
            setAdapterAssets(ArrayList())

            // Show no searches message
            showEmptySearchMessage()

            // Track query clear
            Analytics.trackEvent(context, getString(R.string.event_cleared_search))
        } else {

            // Change search query
            startSearch()
        }
        // Cancel track search event
        searchView.removeCallbacks(onSearchCompleteTask)
        return false
    }

    private fun addNavigationItemResourceId(asset: NavigationItemAsset) {
        val destinationType = asset.navigationDestination
        // The set is created on the first use of each destination key and reused after that.
        var resourceIds = destinationResourceIds.computeIfAbsent(destinationType) { HashSet() }
        resourceIds.add(asset.resourceId)
    }

    /**
     * Hides both panels and clears their texts; the suggest-topic link's visibility is left as it
     * was.
     */
    private fun hideMessageHolder() {
        messageTitleView.text = null
        messageDescriptionView.text = null
        messageHolder.visibility = View.GONE
        recentSearchesHolder.visibility = View.GONE
    }

    /**
     * Shows results only if at least one group has assets. The tab bar appears when there is more
     * than one group, empty groups included. For example, groups [topics: 0 assets, quizzes: 3]
     * skip the first group, install both, show the tabs and reset the pager to the first tab.
     */
    fun onUpdateData(searchResults: SearchViewModel.SearchResults) {
        val filteredNavigationItemAssets = searchResults.navigationItemAssets
        suggestion = searchResults.suggestion

        // Handle suggestion
        if (TextUtils.isEmpty(suggestion)) {
            suggestionView.visibility = View.GONE
        } else {
            // The suggestion is formatted into an HTML string so the did-you-mean resource can
            // style it.
            suggestionView.text = Html.fromHtml(getString(R.string.did_you_mean_x, suggestion),
                    Html.FROM_HTML_MODE_LEGACY)
            suggestionView.visibility = View.VISIBLE
        }
        var hasResults = false
        for (filteredAsset in filteredNavigationItemAssets) {
            if (filteredAsset.assets.size == 0) {
                continue
            }
            tabLayout?.visibility =
                if (filteredNavigationItemAssets.size > 1) View.VISIBLE
                else View.GONE
            setAdapterAssets(filteredNavigationItemAssets)
            setTabIcons()
            pager.currentItem = 0
            hideMessageHolder()
            hasResults = true
            break
        }
        // Display Empty or No results message when no results
        if (!hasResults) {
            // Did the user search anything? Show zero results message
            if (!TextUtils.isEmpty(searchQuery)) {
                showZeroResultsMessage()
            } else {
                showEmptySearchMessage()
            }
        }

        // Track search complete
        searchView.postDelayed(onSearchCompleteTask, 2000)
    }

    fun setSearchViewHint(hint: String) {
        Debug.v("search view hint: %s", hint)
        searchView.queryHint = hint
    }

    fun setSearchViewQuery(query: CharSequence?, requestFocus: Boolean) {
        if (requestFocus) {
            searchView.requestFocus()
        }
        // Passing false means onQueryTextSubmit is not called, but the SearchView still reports
        // the text change, which starts the search.
        searchView.setQuery(query, false)
    }

    private fun setupSuggestTopicUrl() {
        // The null fallback leaves suggestTopicUrl unset when the product has no suggest URL, and
        // showZeroResultsMessage then keeps the link hidden.
        suggestTopicUrl = AssetHelper.loadProductVar(
                context,
                context.getString(R.string.suggest_url),
                null)
    }

    public override fun setupAdapter(): BasePagerAdapter<*> {
        // The pager adapter is built for this screen's navigation item, and onUpdateData later
        // fills it through setAdapterAssets.
        return SearchPagerAdapter(this, navigationItemAsset)
    }

    private fun showEmptySearchMessage() {
        val savedSearches = UserHelper.getRecentSearches(context, true)
        // Recent searches replace the message only in "search" mode and only when at least one is
        // saved. Otherwise the empty texts show and the suggest link is hidden.
        if (savedSearches.size > 0 && "search" == navigationItemAsset.navigationDestination) {
            recentSearchesHolder.visibility = View.VISIBLE
            recentSearchesAdapter.recentSearches = savedSearches
            messageHolder.visibility = View.GONE
        } else {
            messageTitleView.text = emptySearchTitle
            messageDescriptionView.text = emptySearchDescription
            suggestTopicView.visibility = View.GONE
            messageHolder.visibility = View.VISIBLE
            recentSearchesHolder.visibility = View.GONE
        }
    }

    private fun showZeroResultsMessage() {
        messageTitleView.text = zeroResultsTitle
        messageDescriptionView.text = zeroResultsDescription
        // Shows the suggest-topic link only when a URL was loaded, and never hides it here;
        // showEmptySearchMessage hides it.
        if (!TextUtils.isEmpty(suggestTopicUrl)) {
            suggestTopicView.visibility = View.VISIBLE
        }
        messageHolder.visibility = View.VISIBLE
        recentSearchesHolder.visibility = View.GONE
    }

    private fun startSearch() {
        // Arguments are reset before every load so the view model always sees the latest query.
        searchViewModel.setArguments(navigationItemAsset, destinationResourceIds, searchQuery)
        searchViewModel.loadData(context)
    }

    private fun stopSearch() {
        searchViewModel.stopLoad()
    }

    fun startVoiceRecognizer() {
        Debug.v()
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Requests free-form speech recognition; the recognized text comes back through
        // processVoiceSearch.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        voiceSearchLauncher.launch(intent)
    }
}
