/*
 * Loads the lessons through LessonHelper on each request and wraps them in Data. RepositoryImpl
 * holds no state, and the factory takes it from creationExtras.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.LessonHelper
import com.qualadex.android.model.LessonAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Loads the user's lessons for the lessons widget.
 */
class WidgetLessonsViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetLessonsViewModel.Data>() {

    /**
     * Defaults to an empty list, so a Data made with no argument shows no lessons.
     */
    data class Data(
        val lessonAssets: ArrayList<LessonAsset> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Nothing here filters or sorts the list; the order is the one LessonHelper gives.
         */
        override suspend fun getData(context: Context): Data = Data(LessonHelper.loadLessons(context))
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Without the repository extra the view model gets a null repository.
         */
        private fun createFromExtras(extras: CreationExtras) = WidgetLessonsViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
