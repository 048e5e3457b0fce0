/*
 * Gathers the user's rate-limit state from RateLimitHelper into one Data value. RepositoryImpl has
 * no fields, so a restored repository loads the same way as a new one and needs nothing set first.
 * The companion builds the view model from CreationExtras that carry the repository.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.RateLimitHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Reads the user's rate-limit state: whether it applies, the credits left in this cycle and the
 * time until they are refilled.
 */
class RateLimitViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<RateLimitViewModel.Data>() {

    /**
     * totalCredits is the credits of a full cycle; secondsUntilReset counts whole seconds.
     */
    data class Data(
        val enabled: Boolean,
        val currentCredits: Int,
        val totalCredits: Int,
        val secondsUntilReset: Long
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            val enabled = RateLimitHelper.isRateLimitEnabled(context)
            // Reading the credits refills them first when the cycle is over.
            val currentCredits = RateLimitHelper.getCurrentCredits(context)
            // The credits are read before lastResetAt is passed below, so any refill made by that
            // read happens before the time until reset is worked out.
            return Data(
                enabled,
                currentCredits,
                RateLimitHelper.totalCredits,
                RateLimitHelper.getTimeUntilReset(
                    RateLimitHelper.lastResetAt,
                    RateLimitHelper.cycleDays,
                    System.currentTimeMillis() / 1000L
                )
            )
        }
    }

    companion object {
        /**
         * The key is private, so only creationExtras can store a repository where the factory
         * looks for it.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * If the extras carry no repository, the view model gets a null repository.
         */
        private fun createViewModel(extras: CreationExtras) = RateLimitViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            // Inside initializer, this is the CreationExtras the factory receives.
            initializer { createViewModel(this) }
        }
    }
}
