/*
 * Loads the resume data that AppWidgetResumeHelper builds for the category the user last studied.
 * RepositoryImpl has no fields, so nothing is stored in it before a load, and loadData only
 * forwards to onLoadData. The companion creates the view model from CreationExtras that carry the
 * repository.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.appwidget.AppWidgetResumeHelper
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Loads the category the user last studied, as the home-screen resume widget shows it.
 */
class ResumeViewModel(
    override val repository: Repository<AppWidgetResumeHelper.ResumeData>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<AppWidgetResumeHelper.ResumeData>() {

    /**
     * The resume category does not depend on the dashboard item the widget sits on.
     */
    fun loadData(context: Context, @Suppress("UNUSED_PARAMETER") navigationItemAsset: NavigationItemAsset) {
        // No argument is passed on, so every call loads the same resume data for the active state.
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<AppWidgetResumeHelper.ResumeData> {
        /**
         * getData returns the helper's ResumeData as it is, with no changes.
         */
        override suspend fun getData(context: Context): AppWidgetResumeHelper.ResumeData =
            AppWidgetResumeHelper.getResumeData(context)
    }

    companion object {
        /**
         * The key is private, so creationExtras is the only way to supply the repository to the
         * factory.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Extras without a repository give null here, and the view model gets a null repository.
         */
        private fun createViewModel(extras: CreationExtras) = ResumeViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
