/*
 * Builds the first step of the custom quiz builder. getData gathers the categories under the
 * "flashcard_categories" navigation items and keeps the free or purchased ones. It groups them by
 * parent into subjects and builds one counted item per subject and per category. The "all
 * subjects" item comes first and gets its counts last, from sumCounts over the subject items.
 * There is no loadData of its own: the base loadData runs getData, and the companion carries the
 * repository in through CreationExtras.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.CustomQuizBuilderItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * The subjects a custom quiz can be built from: one item per subject holding its unlocked
 * categories, with their question counts (all, unanswered, incorrect), after an "all subjects"
 * item. Locked categories are left out, and so is a subject left with none.
 */
class CustomQuizBuilderStepOneViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CustomQuizBuilderStepOneViewModel.Data>() {

    /**
     * [subcategoryItems] holds, at the index of each subject item, the items of its categories
     * (none for the "all subjects" item).
     */
    data class Data(
        val items: ArrayList<CustomQuizBuilderItem>,
        val subcategoryItems: ArrayList<ArrayList<CustomQuizBuilderItem>>
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            // Keyed by id, so a category reached from more than one navigation item is kept once,
            // at the position where it was first seen.
            val categories = LinkedHashMap<Int, CategoryAsset>()
            AssetHelper.loadNavigationItems(context, "flashcard_categories").forEach { navigationItem ->
                AssetHelper.loadAssetCategoriesForCategoryTypeRecursive(context, navigationItem.resourceId)
                    .filter { it.isPurchaseOrderFree(context) || it.isPurchaseOrderPremiumPurchased }
                    .forEach { categories[it.id] = it }
            }

            val items = arrayListOf<CustomQuizBuilderItem>()
            val subcategoryItems = arrayListOf<ArrayList<CustomQuizBuilderItem>>()
            // Its objectIds are all the kept category ids, and it starts selected and exclusive.
            // Its counts are filled in once the subject items exist.
            val allItem = CustomQuizBuilderItem(
                iconUri = Utils.createResIdUri(context, R.drawable.ic_list),
                label = context.getString(R.string.custom_quiz_all_subjects),
                objectIds = ArrayList(categories.keys),
                isSelectionExclusive = true,
                isSelected = true
            )
            items.add(allItem)
            // Keeps both lists index-aligned: with subjects A and B, items is [all, A, B] and
            // subcategoryItems is [[], A's children, B's children].
            subcategoryItems.add(arrayListOf())

            // Categories without a parent are subjects of their own.
            categories.values.groupBy { if (it.parentCategoryId != 0) it.parentCategoryId else it.id }
                .forEach { (subjectId, subjectCategories) ->
                    val subject = if (categories.containsKey(subjectId)) categories[subjectId] else
                        AssetHelper.loadCategory(context, subjectId, false, false)
                    // Each child item counts the flashcards of its own category only.
                    val children = ArrayList(subjectCategories.map { createItem(context, it.name, listOf(it)) })
                    // The subject item counts all categories of the group, including the subject's
                    // own when it is kept. A parent left out as locked is loaded only for its
                    // name, and its own flashcards are not counted. With no subject name, the
                    // first category's name is used.
                    items.add(createItem(context, subject?.name ?: subjectCategories.first().name, subjectCategories))
                    subcategoryItems.add(children)
                }

            // The "all subjects" counts are the sums of the subjects'.
            allItem.counts = sumCounts(items.drop(1))
            return Data(items, subcategoryItems)
        }

        /**
         * Flashcards are loaded once per category and counted for all three kinds in a fixed
         * order: all, unanswered, incorrect. A null label becomes an empty string.
         */
        private fun createItem(context: Context, label: String?, categories: List<CategoryAsset>): CustomQuizBuilderItem {
            val flashcards = categories.flatMap { AssetHelper.loadFlashcards(context, it.id, false) }
            val counts = linkedMapOf<String, Int>()
            for (kind in listOf(CustomQuizBuilderHelper.KIND_ALL, CustomQuizBuilderHelper.KIND_UNANSWERED, CustomQuizBuilderHelper.KIND_INCORRECT)) {
                counts[kind] = flashcards.count { CustomQuizBuilderHelper.isOfKind(it, kind) }
            }
            return CustomQuizBuilderItem(
                iconUri = Utils.createResIdUri(context, R.drawable.ic_list),
                label = label.orEmpty(),
                counts = counts,
                objectIds = ArrayList(categories.map { it.id })
            )
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        /**
         * Adds up the counts of each kind over the items, e.g. {all: 5} and {all: 3} give {all: 8}.
         */
        @JvmStatic
        fun sumCounts(items: List<CustomQuizBuilderItem>): LinkedHashMap<String, Int> {
            val counts = linkedMapOf<String, Int>()
            // Kinds keep the order in which they are first seen, and a kind missing from an item
            // adds nothing. For example, {all: 5, unanswered: 2} and {all: 3} give {all: 8,
            // unanswered: 2}. No items give an empty map.
            items.forEach { item -> item.counts.forEach { (kind, count) -> counts[kind] = (counts[kind] ?: 0) + count } }
            return counts
        }

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        @JvmStatic
        fun createViewModel(extras: CreationExtras) = CustomQuizBuilderStepOneViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
