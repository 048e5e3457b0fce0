/*
 * Builds the category list for one navigation destination and fills each category with answer
 * stats, unanswered counts, streaks and quiz totals. The view model hands the navigation asset and
 * destination names to its RepositoryImpl and then calls onLoadData. RepositoryImpl.getData runs
 * the load in a fixed order: setup sets mode flags and status tables, loadCategoryData collects
 * top-level categories, and loadData adds subcategories, streaks and per-category counts. Those
 * flags and tables live in RepositoryImpl fields, so every later step reads what setup wrote. The
 * companion factory builds the view model from CreationExtras that carry the repository.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.MediaHelper
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.UiHelper
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.CategoryStatus
import com.qualadex.android.model.FlashcardState
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ParentCategoryInfo
import com.qualadex.android.provider.DatabaseContract

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json

/**
 * The repository may be null when the creation extras lack it. The dispatcher defaults to
 * Dispatchers.IO and is handed to BaseViewModel.
 */
class CategoriesViewModel(
    override val repository: Repository<CategoryInfoHolder>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CategoryInfoHolder>() {

    /**
     * Hands the navigation asset and destination filters to the repository and then starts
     * loading. The repository must be a RepositoryImpl, because the cast fails on any other value,
     * including null.
     */
    fun loadData(
        context: Context,
        navigationItemAsset: NavigationItemAsset,
        vararg supportedDestinations: String
    ) {
        // Both fields must be set before onLoadData. getData reads these lateinit fields, and
        // reading one that is unset throws.
        val repositoryImpl = repository as RepositoryImpl
        repositoryImpl.navigationItemAsset = navigationItemAsset
        repositoryImpl.supportedDestinations = supportedDestinations
        onLoadData(context)
    }

    companion object {
        /**
         * Key into navigationItemAsset.extraBundle that holds the parent category id. When the key
         * is absent, Bundle.getInt returns 0, and loadCategoryData treats 0 as having no parent.
         */
        const val EXTRA_CATEGORIES_CATEGORY_ID = "extra_categories_category_id"

        /**
         * An anonymous object used as the key, so lookups match only this exact instance.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object :
            CreationExtras.Key<RepositoryImpl> {}

        /**
         * Wraps a repository in extras under the private key. A caller passes these extras
         * together with factory so that createViewModel can read the repository back.
         */
        @JvmStatic
        fun creationExtras(
            repository: RepositoryImpl
        ): CreationExtras {
            val extras = MutableCreationExtras()
            extras[CREATIONS_EXTRA_REPOSITORY] = repository
            return extras
        }

        /**
         * Reads the repository back from the extras. If the key was never set, the view model gets
         * a null repository.
         */
        private fun createViewModel(extras: CreationExtras): CategoriesViewModel {
            return CategoriesViewModel(
                extras[CREATIONS_EXTRA_REPOSITORY]
            )
        }

        /**
         * Factory with one initializer. It builds the view model from the CreationExtras supplied
         * at creation time.
         */
        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }

    @Parcelize
    class RepositoryImpl : Repository<CategoryInfoHolder> {
        /**
         * Set by the view model's loadData. Its destination, resourceId and extraBundle decide
         * which categories are loaded and which mode setup picks.
         */
        @IgnoredOnParcel
        lateinit var navigationItemAsset: NavigationItemAsset

        /**
         * Destination names used to filter navigation items. They apply only when the asset is not
         * "progress_grouping" and has no resourceId.
         */
        @IgnoredOnParcel
        lateinit var supportedDestinations: Array<out String>

        /**
         * Assigned in setup. updateFilterStats compares state ids against its red, yellow and
         * green values.
         */
        @IgnoredOnParcel
        private lateinit var flashcardStatus: FlashcardStatus

        /**
         * Assigned in setup. setQuizStatsForCategoryInfo compares against its completed id.
         */
        @IgnoredOnParcel
        private lateinit var categoryStatus: CategoryStatus

        /**
         * Set by the progress destinations. It turns on state stats and category-state copying,
         * and it enables the unique flashcard counts.
         */
        @IgnoredOnParcel
        private var myProgress = false

        /**
         * When set, loadCategoryInfoData also counts answered cards within the purchase-filtered
         * selections. Without it, answeredCount stays 0.
         */
        @IgnoredOnParcel
        private var getFilterStats = false

        /**
         * Quiz destinations set this. It turns on quiz totals and the loading of category state
         * with each category.
         */
        @IgnoredOnParcel
        private var getQuizStats = false

        /**
         * Set only for "internal_quiz_review". It adds the parent-id category itself to the list,
         * and together with getQuizStats it triggers the unique counts.
         */
        @IgnoredOnParcel
        private var singleCategory = false

        /**
         * Content URI whose rows are counted for totals. setup switches it to attachments or
         * learning modules for those destinations.
         */
        @IgnoredOnParcel
        private var modelUri: Uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS

        /**
         * Flashcard states are always read from the flashcards URI, whatever modelUri is.
         */
        @IgnoredOnParcel
        private val stateUri: Uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS

        /**
         * The order matters. setup must run first because the later steps read its flags and
         * status tables. Subcategories and stats are added only after the top-level list exists.
         * The two log lines measure the category phase and then the whole load.
         */
        override suspend fun getData(context: Context): CategoryInfoHolder {
            val timeStart = System.currentTimeMillis()
            val categoryInfoHolder = setup(context)
            loadCategoryData(context, categoryInfoHolder.categoryInfoList)
            Debug.v("Loading category time: %dms", System.currentTimeMillis() - timeStart)
            loadData(context, categoryInfoHolder)
            Debug.v("Total loading time: %dms", System.currentTimeMillis() - timeStart)
            return categoryInfoHolder
        }

        /**
         * Delegates to the interface's json without changing it.
         */
        override val json: Json
            get() = super.json

        /**
         * Joins the ids into an IN clause. For example, [3, 7, 9] gives "categories.id IN(3,7,9)",
         * and an empty list gives "categories.id IN()".
         */
        private fun buildCategoryIdsSelection(categoryIds: ArrayList<Int>): String {
            val selection = StringBuilder("categories.id IN(")
            categoryIds.forEachIndexed { index, categoryId ->
                selection.append(categoryId)
                if (index != categoryIds.lastIndex) {
                    selection.append(",")
                }
            }
            selection.append(")")
            return selection.toString()
        }

        /**
         * With purchasedSelection false, every given category is included. With it true, only
         * categories that are free or premium-purchased are kept. For example, if top-level 5 is
         * free and subcategory 6 is unpurchased, the result is "categories.id IN(5)".
         */
        private fun buildCategoryInfoSelection(
            context: Context,
            topLevelCategoryInfo: CategoryInfo?,
            subcategoryInfos: List<CategoryInfo>?,
            navigationDestination: String,
            purchasedSelection: Boolean
        ): String {
            // Build category selection
            val categoryIds = ArrayList<Int>()
            // The top-level category goes first when one is given. Callers pass either it or the
            // subcategories, never both.
            topLevelCategoryInfo?.let {
                if (!purchasedSelection || it.isPurchaseOrderFree(context) || it.isPurchaseOrderPremiumPurchased()) {
                    categoryIds.add(it.id)
                }
            }
            // Subcategories that fail the purchase check are dropped, so no id is added for them.
            subcategoryInfos?.forEach {
                val categoryId = if (!purchasedSelection || it.isPurchaseOrderFree(context) || it.isPurchaseOrderPremiumPurchased()) {
                    it.id
                } else null
                categoryId?.let { id ->
                    categoryIds.add(id)
                }
            }
            // Attachment destinations narrow the match further to attachment types the media layer
            // supports.
            val selection = StringBuilder(buildCategoryIdsSelection(categoryIds))
            if (NavigationDestination.isAttachment(navigationDestination)) {
                selection.append(" AND ")
                    .append(MediaHelper.getCategoriesSupportedAttachmentsQuerySelection())
            }
            return selection.toString()
        }

        /**
         * Returns a single count of rows at uri that match the selection. For the four
         * product-association URIs it counts distinct asset-id, asset-type and category-id
         * triples, so a repeated association row is counted once per category. Other URIs count
         * every row. A null cursor or an empty result gives 0.
         */
        private fun getCategoryInfo(context: Context, uri: Uri, selection: String): Int {
            val join = when (uri) {
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS,
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_TOPICS,
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_ATTACHMENTS,
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_LEARNING_MODULES,
                    -> {
                    "DISTINCT product_associations.asset_id || '-' || " +
                            "product_associations.asset_type || '-' || " +
                            "product_associations.category_id"
                }

                else -> "*"
            }
            val cursor = context.contentResolver.query(
                uri,
                arrayOf("count(${join}) AS count"),
                selection,
                null,
                null
            )
            cursor?.use {
                return if (it.moveToFirst()) {
                    it.getInt(0)
                } else 0
            } ?: run {
                return 0
            }
        }

        /**
         * Fills categoryInfos with the top-level categories for the current destination. Each set
         * in resourceIdFilter produces one loadCategories call, and the results are appended in
         * order. If no branch applies, only the parent category, when requested, is added.
         */
        private fun loadCategoryData(
            context: Context,
            categoryInfos: ArrayList<CategoryInfo>
        ) {
            Debug.v()
            val parentCategoryId =
                navigationItemAsset.extraBundle.getInt(EXTRA_CATEGORIES_CATEGORY_ID)
            val navigationDestination = navigationItemAsset.navigationDestination
            // The parent itself is shown only for practice-question or terminology destinations,
            // and only when a nonzero parent id was passed.
            val includeParent = parentCategoryId != 0 &&
                    (NavigationDestination.isPlainPracticeQuestion(navigationDestination) ||
                            NavigationDestination.isTerminology(navigationDestination))

            val resourceIdFilter: MutableList<HashSet<Int?>> = mutableListOf()
            // The first matching branch wins. A grouping uses one set per grouped asset id, an
            // explicit resourceId uses one set, and otherwise the resource ids of all supported
            // destinations form a single set.
            when {
                navigationDestination == "progress_grouping" -> {
                    val navigationItemAssets = AssetHelper.loadGroupingCategoryTypeAssets(
                        context,
                        navigationItemAsset.resourceId
                    )
                    navigationItemAssets.forEach {
                        resourceIdFilter.add(hashSetOf(it.id))
                    }
                }

                navigationItemAsset.resourceId != 0 -> {
                    resourceIdFilter.add(hashSetOf(navigationItemAsset.resourceId))
                }

                supportedDestinations.isNotEmpty() -> {
                    val filteredNavigationItemAssets = AssetHelper.loadNavigationItems(context, *supportedDestinations)
                    val navigationItemResourceIds = hashSetOf<Int?>()
                    filteredNavigationItemAssets.forEach {
                        navigationItemResourceIds.add(it.resourceId)
                    }
                    resourceIdFilter.add(navigationItemResourceIds)
                }
            }
            // When includeParent is true, the parent is wrapped as ParentCategoryInfo. loadData
            // later treats the first such entry as the "all" category that gathers every other
            // category's totals.
            if (singleCategory || includeParent) {
                // Fetch the top level category instead of all of the categories.
                val categoryInfo = CategoryInfo(
                    AssetHelper.loadCategory(
                        context,
                        parentCategoryId,
                        false,
                        getQuizStats || myProgress
                    )
                )
                categoryInfos.add(
                    if (includeParent) ParentCategoryInfo(
                        categoryInfo
                    ) else categoryInfo
                )
            }
            // The inner it is the loaded category, not the filter set. The parent id is passed as
            // text.
            resourceIdFilter.forEach {
                categoryInfos.addAll(
                    AssetHelper.loadCategories(
                        context, it,
                        parentCategoryId.toString(),
                        null,
                        getQuizStats || myProgress,
                        false,
                        false
                    ).map { CategoryInfo(it) } // counted below, from no counts
                )
            }
            // Applied to the full top-level list after all loads have been appended.
            RateLimitHelper.checkRateLimit(
                context,
                navigationDestination,
                categoryInfos
            )
        }

        /**
         * Loads answer stats and unanswered counts for a top level category and its subcategories.
         */
        private fun loadCategoryInfoData(
            context: Context,
            categoryInfoHolder: CategoryInfoHolder,
            allCategoryInfo: CategoryInfo?,
            topLevelCategoryInfo: CategoryInfo
        ) {
            // Compared by identity. The "all" category gets no subcategories here, and its stats
            // are not added to itself twice.
            val isAllCategory = topLevelCategoryInfo === allCategoryInfo
            val subcategoryInfos = if (isAllCategory) arrayListOf<CategoryInfo>() else topLevelCategoryInfo.subcategoryInfos
            Debug.v("subcategory (title: %s, size: %d)", topLevelCategoryInfo.name, subcategoryInfos.size)
            // Always true, so flashcardSelections is always purchase-filtered, while
            // allFlashcardSelections never is.
            val isPurchased = true
            // Each subcategory counts as one quiz. A category without subcategories counts as one
            // itself.
            if (getQuizStats) {
                if (subcategoryInfos.isEmpty()) {
                    setQuizStatsForCategoryInfo(categoryInfoHolder, topLevelCategoryInfo)
                } else {
                    subcategoryInfos.forEach {
                        setQuizStatsForCategoryInfo(categoryInfoHolder, it)
                    }
                }
            }
            // Each subcategory becomes a one-element list, so each one gets its own selection.
            val categoryInfosForProcessing = subcategoryInfos.map { listOf(it) }
            val navigationDestination = navigationItemAsset.navigationDestination
            // The first entry covers the top-level category alone, and then there is one entry per
            // subcategory. A category that fails the purchase check yields "IN()", which matches
            // no ids.
            val flashcardSelections = mutableListOf(
                buildCategoryInfoSelection(
                    context,
                    topLevelCategoryInfo,
                    null,
                    navigationDestination,
                    isPurchased
                )
            )
            for (categoryInfo in categoryInfosForProcessing) {
                flashcardSelections.add(
                    buildCategoryInfoSelection(
                        context,
                        null,
                        categoryInfo,
                        navigationDestination,
                        isPurchased
                    )
                )
            }
            val allFlashcardSelections = mutableListOf(
                buildCategoryInfoSelection(
                    context,
                    topLevelCategoryInfo,
                    null,
                    navigationDestination,
                    false
                )
            )
            for (categoryInfo in categoryInfosForProcessing) {
                allFlashcardSelections.add(
                    buildCategoryInfoSelection(
                        context,
                        null,
                        categoryInfo,
                        navigationDestination,
                        false
                    )
                )
            }
            // Stays 0 unless stats are enabled.
            var allAnsweredCount = 0
            val answeredCount =
                if (getFilterStats || myProgress || getQuizStats) {
                    val statsHolder = StatsHolder()
                    val flashcardStates = arrayListOf<FlashcardState>()
                    // Unfiltered states from every selection are concatenated and then tallied in
                    // one pass.
                    for (flashcardSelection in allFlashcardSelections) {
                        flashcardStates.addAll(
                            loadStates(
                                context,
                                flashcardSelection
                            )
                        )
                    }
                    val iterator = flashcardStates.iterator()
                    while (iterator.hasNext()) {
                        val state = iterator.next()
                        updateFilterStats(statsHolder, state)
                        categoryInfoHolder.allTime += state.timeInSeconds
                        topLevelCategoryInfo.time += state.timeInSeconds.toLong()
                    }
                    // Only red, yellow and green states count as answered. States with any other
                    // status id are not counted.
                    allAnsweredCount = statsHolder.red + statsHolder.yellow + statsHolder.green
                    categoryInfoHolder.allIncorrectTotal += statsHolder.incorrect
                    categoryInfoHolder.allCorrectTotal += statsHolder.correct
                    categoryInfoHolder.allRedTotal += statsHolder.red
                    categoryInfoHolder.allYellowTotal += statsHolder.yellow
                    categoryInfoHolder.allGreenTotal += statsHolder.green
                    categoryInfoHolder.allBookmarkedTotal += statsHolder.bookmarked
                    topLevelCategoryInfo.incorrect += statsHolder.incorrect
                    topLevelCategoryInfo.correct += statsHolder.correct
                    topLevelCategoryInfo.red += statsHolder.red
                    topLevelCategoryInfo.yellow += statsHolder.yellow
                    topLevelCategoryInfo.green += statsHolder.green
                    topLevelCategoryInfo.bookmarked += statsHolder.bookmarked
                    topLevelCategoryInfo.bookmarkedRed += statsHolder.bookmarkedRed
                    topLevelCategoryInfo.bookmarkedYellow += statsHolder.bookmarkedYellow
                    topLevelCategoryInfo.bookmarkedGreen += statsHolder.bookmarkedGreen
                    // Unless this category is the "all" category, its stats are also added to the
                    // "all" category. That entry therefore ends with its own stats plus those of
                    // every other category.
                    if (!isAllCategory) {
                        allCategoryInfo?.let {
                            it.incorrect += statsHolder.incorrect
                            it.correct += statsHolder.correct
                            it.red += statsHolder.red
                            it.yellow += statsHolder.yellow
                            it.green += statsHolder.green
                            it.bookmarked += statsHolder.bookmarked
                            it.bookmarkedRed += statsHolder.bookmarkedRed
                            it.bookmarkedYellow += statsHolder.bookmarkedYellow
                            it.bookmarkedGreen += statsHolder.bookmarkedGreen
                        }
                    }
                    // Tallies only purchase-filtered states. The sum of red, yellow and green
                    // becomes answeredCount.
                    if (getFilterStats) {
                        val localStatsHolder = StatsHolder()
                        val unfilteredflashcardStates = arrayListOf<FlashcardState>()
                        for (flashcardSelection in flashcardSelections) {
                            unfilteredflashcardStates.addAll(
                                loadStates(
                                    context,
                                    flashcardSelection
                                )
                            )
                        }
                        for (state in unfilteredflashcardStates) {
                            updateFilterStats(localStatsHolder, state)
                        }
                        localStatsHolder.red + localStatsHolder.yellow + localStatsHolder.green
                    } else 0
                } else 0
            // For example, with a purchased total of 40 and 25 answered, purchasedRemainingCount
            // is 15. Both totals count rows at modelUri, not at stateUri.
            val totalCount = flashcardSelections.sumOf { getCategoryInfo(context, modelUri, it) }
            val purchasedRemainingCount =
                totalCount - answeredCount
            val allTotalCount = allFlashcardSelections.sumOf { getCategoryInfo(context, modelUri, it) }
            val allRemainingCount =
                allTotalCount - allAnsweredCount
            categoryInfoHolder.allUnansweredTotal += allRemainingCount
            topLevelCategoryInfo.unansweredPurchased += purchasedRemainingCount
            topLevelCategoryInfo.unansweredTotal += allRemainingCount
            // The remaining counts roll into the "all" category in the same way as the stats
            // above.
            if (!isAllCategory) {
                allCategoryInfo?.let {
                    it.unansweredPurchased += purchasedRemainingCount
                    it.unansweredTotal += allRemainingCount
                }
            }
            // A learning module overrides the name and viewed count with the module asset's
            // values. unansweredTotal is replaced, not added to, by the asset's totalItems. This
            // happens only when exactly one asset is returned.
            if (NavigationDestination.isLearningModule(navigationDestination)) {
                val assets = AssetHelper.loadLearningModuleAssets(
                    context,
                    0,
                    intArrayOf(topLevelCategoryInfo.id)
                )
                val category = assets.singleOrNull()
                category?.let {
                    topLevelCategoryInfo.name = it.title
                    topLevelCategoryInfo.category_state_number = it.viewedItems
                    topLevelCategoryInfo.unansweredTotal = it.totalItems
                }
            }
        }

        /**
         * Subcategories must be loaded before the per-category pass, because loadCategoryInfoData
         * builds its selections from them. Sorting happens before the "all" category is picked and
         * stats are tallied.
         */
        private fun loadData(context: Context, categoryInfoHolder: CategoryInfoHolder) {
            Debug.v()
            for (categoryInfo in categoryInfoHolder.categoryInfoList) {
                Debug.v("Loading category info: %s", categoryInfo)
                // Starts from the category's own streak, then raises it to the largest subcategory
                // streak. If a category state is applied below, that state's streak replaces the
                // result.
                categoryInfo.longestStreak = categoryInfo.category_state_longest_streak
                categoryInfo.subcategoryInfos =
                    AssetHelper.loadCategorySubcategoriesRecursive(
                        context,
                        categoryInfo,
                        getQuizStats
                    )
                RateLimitHelper.checkRateLimit(
                    context,
                    navigationItemAsset.navigationDestination,
                    categoryInfo.subcategoryInfos
                )
                for (subcategory in categoryInfo.subcategoryInfos) {
                    Debug.v(
                        "Adding subcategory (id: %d, name: %s)",
                        subcategory.id,
                        subcategory.name
                    )
                    categoryInfo.longestStreak = if (
                        categoryInfo.longestStreak < subcategory.category_state_longest_streak
                    ) subcategory.category_state_longest_streak else categoryInfo.longestStreak
                }
                // In quiz or progress modes, the loaded category state's status, streak and number
                // overwrite the category's fields.
                if (getQuizStats || myProgress) {
                    categoryInfo.categoryState?.let {
                        categoryInfo.category_state_status_id = it.categoryStatusId
                        categoryInfo.category_state_longest_streak = it.longestStreak
                        categoryInfo.category_state_number = it.number
                        categoryInfo.longestStreak = it.longestStreak
                    }
                }
                // Keeps the largest streak seen across all top-level categories.
                categoryInfoHolder.allLongestStreak = if (
                    categoryInfoHolder.allLongestStreak < categoryInfo.longestStreak
                ) categoryInfo.longestStreak else categoryInfoHolder.allLongestStreak
            }
            UiHelper.sortCategoryInfos(context, categoryInfoHolder.categoryInfoList, false)
            // The first ParentCategoryInfo after sorting becomes the "all" category. If there is
            // none, nothing is rolled up.
            val allCategoryInfo = categoryInfoHolder.categoryInfoList.firstOrNull {
                it is ParentCategoryInfo
            }
            for (categoryInfo in categoryInfoHolder.categoryInfoList) {
                loadCategoryInfoData(
                    context,
                    categoryInfoHolder,
                    allCategoryInfo,
                    categoryInfo
                )
            }
            // Runs for progress destinations, and for quiz review when singleCategory is also set.
            if (myProgress || (getQuizStats && singleCategory)) {
                loadUniqueFlashcardsAnsweredCounts(context, categoryInfoHolder)
            }
        }

        /**
         * A blank selection skips the query and returns an empty list. Each row is turned into a
         * FlashcardState using the bookmarks projection.
         */
        private fun loadStates(context: Context, selection: String): ArrayList<FlashcardState> {
            val states = arrayListOf<FlashcardState>()
            if (selection.isNotBlank()) {
                val cursor = context.contentResolver.query(
                    stateUri,
                    FlashcardState.PROJECTION_BOOKMARKS,
                    selection,
                    null,
                    null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        states.add(FlashcardState(it))
                    }
                }
            }
            return states
        }

        /**
         * Issues one query covering every top-level category and its direct subcategory list. The
         * first row is read as the unique total, the answered count and the correct count, in that
         * column order. A null cursor or an empty result leaves the holder's values unchanged.
         */
        private fun loadUniqueFlashcardsAnsweredCounts(context: Context, categoryInfoHolder: CategoryInfoHolder) {
            val categoryIds = ArrayList<Int>()
            val categoryInfosForProcessing = categoryInfoHolder.categoryInfoList
            for (topLevelCategoryInfo in categoryInfosForProcessing) {
                categoryIds.add(topLevelCategoryInfo.id)
                for (subcategoryInfo in topLevelCategoryInfo.subcategoryInfos) {
                    categoryIds.add(subcategoryInfo.id)
                }
            }
            val selection = buildCategoryIdsSelection(categoryIds)
            val cursor = context.contentResolver.query(
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS_UNIQUE,
                null,
                selection,
                null,
                null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    categoryInfoHolder.allUniqueTotal = it.getInt(0)
                    categoryInfoHolder.allUniqueAnsweredTotal = it.getInt(1)
                    categoryInfoHolder.allUniqueCorrectTotal = it.getInt(2)
                }
            }
        }

        /**
         * Every call adds one quiz. A quiz counts as completed only when the category's status id
         * equals the completed id. For example, three calls with one completed give quizTotal 3
         * and quizCompleted 1.
         */
        private fun setQuizStatsForCategoryInfo(categoryInfoHolder: CategoryInfoHolder, categoryInfo: CategoryInfo) {
            categoryInfoHolder.quizTotal += 1
            categoryInfo.takeIf {
                it.category_state_status_id == categoryStatus.completed
            }?.run { categoryInfoHolder.quizCompleted += 1 }
        }

        /**
         * Loads the status tables and sets the mode flags from the destination name. Both progress
         * destinations set myProgress and getFilterStats together through also. Destinations not
         * listed leave the flags false and keep modelUri on flashcards.
         */
        private fun setup(context: Context): CategoryInfoHolder {
            Debug.v()
            val categoryInfoHolder = CategoryInfoHolder()
            flashcardStatus = FlashcardStatus.getInstance(context)
            categoryStatus = CategoryStatus.getInstance(context)
            when (navigationItemAsset.navigationDestination) {
                "quizzes",
                "quiz_categories",
                "scenario_categories" ->
                    getQuizStats =
                        true

                "progress" ->
                    myProgress =
                        true.also { getFilterStats = true }

                "term_categories",
                "flashcard_categories",
                "terminology",
                "flashcards" ->
                    getFilterStats =
                        true

                "progress_grouping" ->
                    myProgress =
                        true.also { getFilterStats = true }

                "internal_quiz_review" -> {
                    getQuizStats = true
                    singleCategory = true
                }

                "attachment_categories" -> modelUri =
                    DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_ATTACHMENTS

                "learning_module_categories" -> modelUri =
                    DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_LEARNING_MODULES
            }
            return categoryInfoHolder
        }

        /**
         * Bookmarks are counted regardless of status. Each state adds to at most one colour. A
         * null correct value counts as neither correct nor incorrect.
         */
        private fun updateFilterStats(statsHolder: StatsHolder, state: FlashcardState) {
            // Track bookmarks
            if (state.bookmarked) {
                statsHolder.bookmarked++
            }

            // Tracks flashcard statuses
            if (state.flashcardStatusId == flashcardStatus.red) {
                statsHolder.red++
                if (state.bookmarked) {
                    statsHolder.bookmarkedRed++
                }
            } else if (state.flashcardStatusId == flashcardStatus.yellow) {
                statsHolder.yellow++
                if (state.bookmarked) {
                    statsHolder.bookmarkedYellow++
                }
            } else if (state.flashcardStatusId == flashcardStatus.green) {
                statsHolder.green++
                if (state.bookmarked) {
                    statsHolder.bookmarkedGreen++
                }
            }

            if (state.correct == true) {
                statsHolder.correct++
            } else if (state.correct == false) {
                statsHolder.incorrect++
            }
        }

        /**
         * Counters for one tally pass. A fresh instance per pass keeps the purchased and
         * unfiltered totals apart.
         */
        class StatsHolder {
            var incorrect = 0
            var correct = 0
            var red = 0
            var yellow = 0
            var green = 0
            var bookmarked = 0
            var bookmarkedRed = 0
            var bookmarkedYellow = 0
            var bookmarkedGreen = 0
        }
    }
}
