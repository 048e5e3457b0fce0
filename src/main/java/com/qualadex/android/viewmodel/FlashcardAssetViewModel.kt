package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationDestination
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Reloads one flashcard with its answers, and optionally its state (with the answer selections it
 * holds) and asset tray groupings. The destination decides whether the card is looked up in its
 * own category, in any category or in none. A card no longer stored loads as null.
 */
class FlashcardAssetViewModel(
    override val repository: Repository<FlashcardAsset?>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<FlashcardAsset?>() {

    /**
     * A load still running is left to finish unless forceReload is true.
     */
    @JvmOverloads
    fun loadData(
        context: Context,
        flashcardAsset: FlashcardAsset,
        navigationDestination: String?,
        joinState: Boolean,
        joinAssetTray: Boolean,
        forceReload: Boolean = false
    ) {
        (repository as RepositoryImpl).apply {
            this.flashcardAsset = flashcardAsset
            this.navigationDestination = navigationDestination
            this.joinState = joinState
            this.joinAssetTray = joinAssetTray
        }
        loadData(context, forceReload)
    }

    @Parcelize
    class RepositoryImpl : Repository<FlashcardAsset?> {
        /**
         * Not parcelled: a restored repository needs loadData again before getData.
         */
        @IgnoredOnParcel
        lateinit var flashcardAsset: FlashcardAsset
        @IgnoredOnParcel
        var navigationDestination: String? = null
        @IgnoredOnParcel
        var joinState = false
        @IgnoredOnParcel
        var joinAssetTray = false

        override suspend fun getData(context: Context): FlashcardAsset? {
            val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
            val flashcard = AssetHelper.loadFlashcard(
                context,
                userAsset,
                flashcardAsset,
                joinState,
                joinAssetTray,
                NavigationDestination.isCategoryIndifferentDestination(navigationDestination),
                NavigationDestination.isNoCategoryDestination(navigationDestination)
            )
            Debug.v("flashcard: %s", flashcard)
            return flashcard
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createFromExtras(extras: CreationExtras): FlashcardAssetViewModel =
            FlashcardAssetViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
