/*
 * Loads the first checklist found among the ids set on its repository. loadData stores the ids and
 * passes forceRefresh on to the base loadData. That call runs getData on the dispatcher and posts
 * the checklist, or null. The companion carries the repository in through CreationExtras for
 * factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.model.ChecklistAsset
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads one checklist with its items and the user's state: the first of the given checklist ids,
 * in priority order, that is found for the user's classification. Null when none is.
 */
class ChecklistViewModel(
    override val repository: Repository<ChecklistAsset?>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ChecklistAsset?>() {

    /**
     * [forceRefresh] restarts a load still running instead of letting it finish.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadData(context: Context, navigationItemAsset: NavigationItemAsset, forceRefresh: Boolean, vararg checklistIds: Int) {
        (repository as RepositoryImpl).checklistIds = checklistIds
        // With forceRefresh false and a load still running, the new ids are only stored; the next
        // load that starts reads them.
        loadData(context, forceRefresh)
    }

    @Parcelize
    class RepositoryImpl : Repository<ChecklistAsset?> {
        @IgnoredOnParcel
        var checklistIds = IntArray(0)

        /**
         * The sequence is lazy, so loading stops at the first id that gives a checklist. For ids
         * [5, 7] where 5 is not found, it loads 5, then 7, and returns 7's checklist. An empty
         * array gives null.
         */
        override suspend fun getData(context: Context): ChecklistAsset? =
            checklistIds.asSequence().mapNotNull { checklistId -> ChecklistHelper.loadChecklist(context, checklistId) }.firstOrNull()
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createViewModel(extras: CreationExtras): ChecklistViewModel =
            ChecklistViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
