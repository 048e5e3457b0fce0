/*
 * Shows one topic in a RecyclerView, either as a top-level page with a floating action menu or as
 * a nested level with a header and close button. newInstance packs the navigation item, topic,
 * page position and repository into arguments. onCreate reads them, builds the adapter, observes
 * the view model and starts loading. Each emitted topic goes through updateUI(topicAsset), which
 * stores it, sets up the menu or header, opens the next subtopic along subTopicPath and sends
 * viewed analytics. onResume repeats the refresh so the steps gated on isResumed (action bar,
 * tours, to-do states) run once the page is visible.
 */
package com.qualadex.android.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.Debug
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.TourHelper
import com.qualadex.android.Utils
import com.qualadex.android.activity.InteractiveCaseStudyActivity
import com.qualadex.android.adapter.TopicAdapter
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentTopicBinding
import com.qualadex.android.databinding.FragmentTopicNestedBinding
import com.qualadex.android.model.AssetAssociable
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.model.TopicState
import com.qualadex.android.model.TopicType
import com.qualadex.android.ui.CustomCoordinatorLayout
import com.qualadex.android.viewmodel.TopicViewModel

/**
 * The class serves as the callback for both the floating menu's view actions and the adapter's UI
 * updates, so most of its overrides are driven from those two components.
 */
class TopicFragment : BasePagerFragment<FragmentTopicBinding>(FragmentTopicBinding::inflate), CustomCoordinatorLayout.ViewActions, TopicAdapter.UiUpdate {

    companion object {
        /** Nesting depth of the topic; 0 for a top-level topic. */
        const val EXTRA_TOPIC_LEVELS = "extra_topic_levels"
        /** Marks the topic as embedded: the toolbar title is left alone and the list gets bottom padding. */
        const val KEY_EMBEDDED = "key_embedded"
        /**
         * Extra-bundle key for the BaseAsset the topic was opened from; sendAnalytics reports that
         * asset's id and type as source properties.
         */
        const val KEY_SOURCE_ASSET = "key_source_asset"
        /**
         * Extra-bundle key for the CategoryAsset the topic was opened from; sendAnalytics reports
         * its id and name as source category properties.
         */
        const val KEY_SOURCE_CATEGORY = "key_source_category"
        /**
         * Private, so newInstance is the only place in this class that writes the repository
         * argument.
         */
        private const val ARGS_REPOSITORY = "args_topic_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(navigationItem: NavigationItemAsset, topic: TopicAsset? = null, index: Int = 0, size: Int = 0,
                        repository: TopicViewModel.RepositoryImpl = TopicViewModel.RepositoryImpl()
        ): TopicFragment {
            Debug.v("navigationItem: %s", navigationItem)

            // The topic is chosen in order: the explicit argument, a TopicAsset parcelled in the
            // navigation item's extra bundle, or a bare TopicAsset carrying only the navigation
            // item's resourceId.
            val topicAsset = topic ?: BundleCompat.getParcelable(navigationItem.extraBundle, "key_extra_bundle_asset", TopicAsset::class.java) ?:
                TopicAsset().apply { id = navigationItem.resourceId }

            val fragment = TopicFragment()
            // key_id holds the whole TopicAsset rather than an id; key_index and key_size later
            // choose the primary button icon in setupMenu.
            fragment.arguments = bundleOf(
                "key_navigation_item_asset" to navigationItem,
                "key_id" to topicAsset,
                "key_index" to index,
                "key_size" to size,
                ARGS_REPOSITORY to repository,
            )
            return fragment
        }
    }

    /**
     * Only one of the two bindings is set while a view exists, picked by levels in onCreateView.
     * Reading the other getter, or either one after onDestroyView, throws on the !!.
     */
    private var _topicBinding: FragmentTopicBinding? = null
    private val topicBinding: FragmentTopicBinding
        get() = _topicBinding!!
    private var _topicNestedBinding: FragmentTopicNestedBinding? = null
    private val topicNestedBinding: FragmentTopicNestedBinding
        get() = _topicNestedBinding!!

    private lateinit var topicAdapter: TopicAdapter
    /**
     * 0 selects the top-level layout with the floating menu; 1 or more selects the nested layout.
     */
    private var levels: Int = 0
    private var isEmbedded: Boolean = false
    private lateinit var repository: TopicViewModel.RepositoryImpl
    /**
     * The extras producer reads repository lazily, so repository must be assigned before
     * topicViewModel is first used; onCreate does this before observing.
     */
    private val topicViewModel by viewModels<TopicViewModel>(
        extrasProducer = { TopicViewModel.creationExtras(repository) },
        factoryProducer = { TopicViewModel.factory }
    )
    /**
     * Last topic delivered by the view model; null until the first emission, and null again if the
     * view model emits null.
     */
    private var loadedTopicAsset: TopicAsset? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to a new default repository when the argument is absent.
        repository = getParcelable(arguments, ARGS_REPOSITORY, TopicViewModel.RepositoryImpl())
        (activityContext as? InteractiveCaseStudyActivity)?.updateUI(asset.id)

        // getInt yields 0 for a missing key, so a navigation item without this extra is treated as
        // top-level.
        levels = navigationItemAsset.extraBundle.getInt(EXTRA_TOPIC_LEVELS).also {
            Debug.v("levels: %d", it)
        }

        isEmbedded = navigationItemAsset.extraBundle.getBoolean(KEY_EMBEDDED)

        // The adapter is created before any view exists, so it outlives view recreation and is
        // reattached in onViewCreated.
        topicAdapter = TopicAdapter(activityContext, navigationItemAsset, this)

        // Observed against the fragment's own lifecycle, so emissions reach updateUI once the
        // fragment is started, after onViewCreated has set the bindings.
        topicViewModel.data.observe(this) {
            updateUI(it)
        }
        // The cast throws if the asset argument is not a TopicAsset.
        topicViewModel.loadData(activityContext, asset as TopicAsset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is chosen here from levels, not taken from the binding passed to the base
        // class constructor.
        val binding = if (levels == 0) FragmentTopicBinding.inflate(inflater, container, false).also { _topicBinding = it }
        else FragmentTopicNestedBinding.inflate(inflater, container, false).also { _topicNestedBinding = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure views
        val recyclerView: RecyclerView
        if (levels == 0) {
            recyclerView = topicBinding.recyclerView
        }
        else {
            with (topicNestedBinding) {
                // Nested pages are inset by depth: level 1 gets global_padding, level 2 and deeper
                // get global_padding_xlarge; the extra nested tab appears only from level 2.
                val layoutParams = mainTab.layoutParams as FrameLayout.LayoutParams
                val valueResId = if (levels == 1) {
                    R.dimen.global_padding
                }
                else {
                    R.dimen.global_padding_xlarge
                }
                layoutParams.topMargin = resources.getDimensionPixelSize(valueResId)
                mainTab.layoutParams = layoutParams
                nestedTab.visibility = if (levels > 1) View.VISIBLE else View.GONE
                // Closing a nested level goes through the back dispatcher, so registered back
                // callbacks run first.
                headerClose.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                recyclerView = topicNestedBinding.recyclerView
            }
        }

        if (isEmbedded) {
            // setPadding replaces all four paddings, leaving only the bottom space for embedded
            // topics.
            recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.global_padding_large))
        }
        recyclerView.adapter = topicAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared because either may have been set.
        _topicBinding = null
        _topicNestedBinding = null
    }

    override fun onResume() {
        super.onResume()

        // Re-runs the refresh with the current topic; emissions that arrived before resume skipped
        // their isResumed-gated work.
        updateUI()
        // Nested levels hide the toolbar and rely on their own header.
        hideToolbar(levels > 0)
    }

    override fun onButtonPrimaryClick() {
        nextModel()
    }

    override fun onButtonAssetTrayClick() {
    }

    /**
     * Audio or video attachments are tagged with this topic's id and the association type before
     * opening. With no topic loaded, the id property becomes the string "null" because toString is
     * called on a nullable value.
     */
    override fun onButtonSecondaryClick(assetAssociable: AssetAssociable?) {
        if (assetAssociable is AttachmentAsset) {
            if (MediaHelper.isAttachmentMediaTypeAudioVideo(assetAssociable)) {
                assetAssociable.sourceProperties[getString(R.string.property_av_resource_id)] = loadedTopicAsset?.id.toString()
                assetAssociable.sourceProperties[getString(R.string.property_av_resource_type)] = getString(R.string.value_asset_association)
            }
        }
        Utils.openAssetAssociation(activityContext, assetAssociable)
        (activityContext as? InteractiveCaseStudyActivity)?.trackInteractiveCaseStudyEvent(asset.id, (assetAssociable as? TopicAsset)?.id ?: 0)
    }

    override fun onMenuItemSelected(navigationItemAsset: NavigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset)
        // Bookmark handling runs only once a topic has loaded; the analytics below run for every
        // menu item.
        if (navigationItemAsset.navigationDestination == "create_bookmark" && loadedTopicAsset != null) {
            ChecklistHelper.completedChecklistAction(activityContext, "Bookmark a Topic")
            // Shows step 1 of the bookmarks tour, whose dismiss action navigates home; step 0 is
            // offered from updateUI.
            if (loadedTopicAsset?.topicType == TopicType.Standard) {
                val onDismiss = NavigationItemAsset().also {
                    it.name = getString(R.string.tour_topic_bookmarks_1_action)
                    it.navigationDestination = "home"
                }
                TourHelper.checkForTour(activityContext, "topic_bookmarks", getString(R.string.tour_topic_bookmarks_1_title),
                    getString(R.string.tour_topic_bookmarks_1_text), onDismiss, null, false, 1)
            }
        }
        Analytics.trackEvent(activityContext, getString(R.string.event_selected_menu_item), hashMapOf(
            getString(R.string.property_nav_group) to navigationItemAsset.extraBundle.getString("key_menu_name"),
            getString(R.string.property_title) to navigationItemAsset.name,
            getString(R.string.property_destination) to navigationItemAsset.navigationDestination,
            getString(R.string.property_resource) to loadedTopicAsset?.id.toString(),
        ))
    }

    override fun onSubtopicExpand(topicAsset: TopicAsset?) {
        Debug.v("subtopic: %s", topicAsset)
        // Throws if the adapter reports a null subtopic. Each expansion saves a viewed state and
        // sends a subtopic event.
        updateTopicState(activityContext, topicAsset!!)
        sendAnalytics(R.string.event_viewed_subtopic, topicAsset)
    }

    override fun onViewReady(navigationDestination: String?, view: View?) {
        Debug.v("navigationDestination: %s, view: %s", navigationDestination, view)
        // Only the top-level layout has a floating menu, so nested levels ignore this callback.
        if (levels == 0) {
            topicBinding.floatingActionMenuView.syncUi(navigationDestination, view)
        }
    }

    override fun sendMenuAnalytics(eventResId: Int) {
        sendAnalytics(eventResId, loadedTopicAsset)
    }

    /**
     * Builds the event properties step by step. Nothing is sent when the topic is null or the
     * fragment is not resumed, so events from emissions that arrive before resume are dropped.
     */
    private fun sendAnalytics(eventResId: Int, topicAsset: TopicAsset?) {
        if (topicAsset != null && isResumed) {
            val properties = hashMapOf<String, String?>()
            properties[getString(R.string.property_asset_id)] = topicAsset.id.toString()
            properties[getString(R.string.property_asset_type)] = topicAsset.type
            properties[getString(R.string.property_asset_title)] = topicAsset.title

            // Category properties are added only for a positive categoryId, and the name only when
            // it is not blank.
            if (topicAsset.categoryId > 0) {
                properties[getString(R.string.property_category_id)] = topicAsset.categoryId.toString()
                if (!topicAsset.categoryName.isNullOrBlank()) {
                    properties[getString(R.string.property_category_name)] = topicAsset.categoryName!!
                }
            }

            // Each subtopic event loads the parent and the root topic, so it costs up to two asset
            // lookups.
            if (topicAsset.parentId != 0) {
                properties[getString(R.string.property_parent_asset_id)] = topicAsset.parentId.toString()

                // Parent asset title
                val parentTopicAsset = AssetHelper.loadTopicAsset(activityContext, topicAsset.parentId)
                if (parentTopicAsset != null) {
                    properties[getString(R.string.property_parent_asset_title)] = parentTopicAsset.title
                }

                // Asset path
                properties[getString(R.string.property_asset_path)] = topicAsset.path

                // Root asset
                val pathAsList = TopicAsset.getPathAsList(topicAsset.path)
                // The first id of the parsed path is taken as the root; an empty path adds no root
                // properties.
                val rootId = pathAsList.firstOrNull()
                if (rootId != null) {
                    properties[getString(R.string.property_root_asset_id)] = rootId.toString()
                    val rootTopicAsset = AssetHelper.loadTopicAsset(activityContext, rootId)
                    if (rootTopicAsset != null) {
                        properties[getString(R.string.property_root_asset_title)] = rootTopicAsset.title
                    }
                }
            }

            // If this topic was opened from a learning module, track the learning module asset id and type
            if (NavigationDestination.isLearningModule(navigationItemAsset.navigationDestination)) {
                properties[getString(R.string.property_parent_asset_type)] = "LearningModule"
                // Overwrites the parent_asset_id set above when a learning-module subtopic has
                // both.
                properties[getString(R.string.property_parent_asset_id)] = navigationItemAsset.extraSource
            }

            // If the topic was opened from a specific asset type, track the asset id and type
            val sourceAsset = BundleCompat.getParcelable(navigationItemAsset.extraBundle, KEY_SOURCE_ASSET, BaseAsset::class.java)
            if (sourceAsset != null) {
                properties[getString(R.string.property_source_id)] = sourceAsset.id.toString()
                properties[getString(R.string.property_source_type)] = sourceAsset.type
            }

            // If this topic was opened from a specific category type, track the category id and name
            val categoryAsset = BundleCompat.getParcelable(navigationItemAsset.extraBundle, KEY_SOURCE_CATEGORY, CategoryAsset::class.java)
            if (categoryAsset != null) {
                properties[getString(R.string.property_source_category_id)] = categoryAsset.id.toString()
                properties[getString(R.string.property_source_category)] = categoryAsset.name
            }

            Analytics.trackEvent(activityContext, getString(eventResId), properties)
        }
    }

    /**
     * Reads topicBinding, so it must only be called for the top-level layout, as updateUI does.
     */
    private fun setupMenu(topicAsset: TopicAsset, menuType: Int, menuGroupName: String,
            setupNavigation: Boolean, setupPrimaryAction: Boolean) {
        Debug.v("MenuType: %s, MenuGroupName: %s, setupNavigation: %s, setupPrimaryAction: %s",
            menuType, menuGroupName, setupNavigation, setupPrimaryAction)

        val floatingActionMenuView = topicBinding.floatingActionMenuView

        // Setup the menu
        floatingActionMenuView.setupMenu(menuType, menuGroupName, this)

        // Navigation item
        floatingActionMenuView.setSyncableAsset(topicAsset, navigationItemAsset, null)

        // Navigation
        if (setupNavigation && size > 0) {
            // Example: with size 3, index 2 gets the done icon and indexes 0 and 1 get next; size
            // 0 leaves the primary button untouched.
            val resId = if (size == index + 1) {
                R.drawable.ic_menu_done
            }
            else {
                R.drawable.ic_menu_next
            }
            floatingActionMenuView.updateButtonPrimary(resId, true)
        }

        // Primary action
        if (setupPrimaryAction) {
            floatingActionMenuView.updateButtonSecondary(topicAsset.assetAssociablePrimary)
        }
    }

    /**
     * Works only while resumed: marks the loaded topic viewed and sets the title. The title is
     * "Case studies" for case studies and null otherwise, and embedded topics leave the toolbar
     * title alone.
     */
    private fun updateActionBar() {
        Debug.v("visible: %b, topic: %s", isResumed, loadedTopicAsset)
        if (isResumed) {
            var title: String? = null
            if (loadedTopicAsset != null) {
                // Each call saves a fresh viewed state, so every resume and every emission while
                // resumed records another view.
                updateTopicState(activityContext, loadedTopicAsset!!)
                if (loadedTopicAsset?.topicType == TopicType.CaseStudy) {
                    title = getString(R.string.case_studies)
                }
            }
            if (!isEmbedded) {
                toolbarTitle = title
            }
        }
    }

    private fun updateTopicState(context: Context, topicAsset: TopicAsset) {
        Debug.v("topicAsset: %s", topicAsset.title)
        val topicState = TopicState()
        // The creation time is the device clock in milliseconds.
        topicState.mobileCreatedAt = System.currentTimeMillis()
        topicState.topicId = topicAsset.id
        topicState.status = "viewed"
        AssetHelper.saveState(context, topicState)
    }

    /**
     * Refreshes everything that depends on loadedTopicAsset; the action bar update at the end runs
     * even when no topic is loaded.
     */
    private fun updateUI() {
        var interactiveCaseStudyActivity: InteractiveCaseStudyActivity? = null

        if (loadedTopicAsset != null) {
            val subTopicPath = TopicAsset.getPathAsList(loadedTopicAsset!!.subTopicPath)
            // Example: with path [4, 7, 9], topic 7 sits at index 1, below 2, so a child is
            // expanded, while topic 9 at index 2 is not. A topic missing from the path has index
            // -1 and also passes.
            if (subTopicPath.isNotEmpty() && subTopicPath.indexOf(loadedTopicAsset!!.id) < subTopicPath.size.minus(1)) {
                // Picks the first subtopic whose id appears anywhere on the path.
                val subTopicAsset = loadedTopicAsset!!.subTopics.find { children ->
                    subTopicPath.any { entry -> entry == children.id }
                }

                if (subTopicAsset != null) {
                    // The expanded child inherits the full path so deeper levels can continue
                    // following it.
                    subTopicAsset.isExpanded = true
                    subTopicAsset.subTopicPath = loadedTopicAsset!!.subTopicPath
                    onSubtopicExpand(subTopicAsset)
                }
            }

            if (levels == 0) {
                // Menu
                if (!isEmbedded && navigationItemAsset.navigationDestination != "internal_learning_module_asset") {
                    if (loadedTopicAsset!!.topicType == TopicType.Reference) {
                        setupMenu(loadedTopicAsset!!, 2,
                            "menu_topic_reference", false, false)
                    }
                    else if (loadedTopicAsset!!.topicType == TopicType.Standard) {
                        setupMenu(loadedTopicAsset!!, 3,
                            "menu_topic_standard", true, true)
                    }
                    else if (loadedTopicAsset!!.topicType == TopicType.CaseStudy) {
                        setupMenu(loadedTopicAsset!!, 3,
                            "menu_topic_case_study", false, true)
                    }
                }
            }
            else {
                // Header
                with (topicNestedBinding.headerTitle) {
                    // The header is hidden for a blank title, and its content description is the
                    // title with HTML markup stripped.
                    visibility = if (!loadedTopicAsset!!.title.isNullOrBlank()) View.VISIBLE else View.GONE
                    setContent(null, loadedTopicAsset!!.title, resources.getInteger(R.integer.font_weight_bold))
                    contentDescription = Html.fromHtml(loadedTopicAsset!!.title.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
                }
            }

            if (activityContext is InteractiveCaseStudyActivity) {
                interactiveCaseStudyActivity = activityContext as InteractiveCaseStudyActivity
            }

            // Keeps an interactive case study host in step with the topic on screen; other hosts
            // skip this.
            interactiveCaseStudyActivity?.setCurrentTopic(loadedTopicAsset!!)

            // Bookmarks tour
            if (isResumed) {
                if (loadedTopicAsset!!.topicType == TopicType.Standard) {
                    TourHelper.checkForTour(activityContext, "topic_bookmarks", getString(R.string.tour_topic_bookmarks_0_title),
                        getString(R.string.tour_topic_bookmarks_0_text), null, "create_bookmark", false, 0)
                }
                // Update To-Do List item states for view_asset/topic todo item types
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext,
                    "view_asset", "topic", loadedTopicAsset!!.id
                )
            }
        }
        updateActionBar()
    }

    /**
     * Entry point for each view model emission. It refreshes the UI first, then hands the adapter
     * the topic, with an empty TopicAsset standing in for null.
     */
    internal fun updateUI(topicAsset: TopicAsset?) {
        loadedTopicAsset = topicAsset

        updateUI()
        topicAdapter.topicAsset = loadedTopicAsset ?: TopicAsset()

        // Child subtopics
        if (loadedTopicAsset != null) {
            // takeIf turns an empty path into null so the block below is skipped.
            val list = TopicAsset.getPathAsList(loadedTopicAsset!!.subTopicPath).takeIf {
                !it.isNullOrEmpty()
            }

            list?.let {
                // Example: with path [4, 7, 9] and 7 among the subtopics, index is 1 and topic 9
                // is next. Because 9 is last on the path, it opens only if it loads with non-blank
                // content.
                val index = it.indexOfFirst { entry ->
                    loadedTopicAsset!!.subTopics.any { child -> child.id == entry }
                }
                if (index != -1 && index < list.size - 1) {
                    val topicId = list[index + 1]

                    // The last topic of the path is only opened when it has content
                    if (index == list.size - 2) {
                        // Returning here leaves only the let block, so the viewed analytics below
                        // are still sent when the last subtopic is missing or has no content.
                        val subTopicAsset = AssetHelper.loadTopicAsset(activityContext, topicId) ?: return@let
                        if (subTopicAsset.content.isNullOrBlank()) {
                            return@let
                        }
                    }
                    // The opened level receives a stub topic carrying only the id, the category
                    // and the full path, together with the current levels value.
                    val parent = TopicAsset().also {
                        it.id = topicId
                        it.categoryId = loadedTopicAsset!!.categoryId
                        it.subTopicPath = loadedTopicAsset!!.subTopicPath
                    }
                    TopicAdapter.openTopic(activityContext, parent, loadedTopicAsset!!.categoryId, levels)
                }
            }

            // Analytics
            sendAnalytics(if (loadedTopicAsset!!.parentId == 0) R.string.event_viewed_topic else R.string.event_viewed_subtopic, loadedTopicAsset)
        }
    }
}
