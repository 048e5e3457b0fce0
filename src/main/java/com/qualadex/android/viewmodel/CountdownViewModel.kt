/*
 * Turns the date in one user profile field into countdown text. loadData stores the widget on its
 * repository and calls onLoadData. getData then decodes the widget's config, finds the active
 * user's entry for the configured field, counts whole days to its date with getDaysUntil and
 * formats the text. Each missing piece along the way returns null, which is posted like any other
 * result.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.WidgetCountdownConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Builds the countdown text to the date the user entered in the profile field that the widget's
 * config names (user_profile_config). No date, or a date already past, gives null.
 */
class CountdownViewModel(
    override val repository: Repository<String?>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<String?>() {

    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).dashboardWidgetAsset = dashboardWidgetAsset
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<String?> {
        @IgnoredOnParcel
        var dashboardWidgetAsset = DashboardWidgetAsset()

        override suspend fun getData(context: Context): String? {
            // Any exception while decoding, such as config text that is not valid JSON for
            // WidgetCountdownConfig, becomes a null result.
            val config = try {
                json.decodeFromString(WidgetCountdownConfig.serializer(), dashboardWidgetAsset.config)
            } catch (e: Exception) {
                null
            } ?: return null
            val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context)) ?: return null
            // Only the first entry for the configured field that holds a non-null date is used;
            // later matches are ignored.
            val entry = AssetHelper.loadUserProfileStateEntries(context, userAsset, false).firstOrNull {
                it.userProfileStateConfigurationId == config.userProfileConfig && it.isValueDate && it.valueAsDate != null
            } ?: return null
            // Today comes from Calendar.getInstance, so it uses the device's default time zone.
            val days = getDaysUntil(entry.valueAsCalenderDate, Calendar.getInstance())
            // Three days gives the plural resource with quantity 3 and the arguments 3 and the
            // entry name. Zero uses the separate today string.
            return when {
                days < 0 -> null
                days == 0L -> context.getString(R.string.countdown_today_x, entry.displayName)
                else -> context.resources.getQuantityString(
                    R.plurals.countdown_x_days_until_x, days.toInt(), days.toInt(), entry.displayName
                )
            }
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createViewModel(extras: CreationExtras) = CountdownViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }

        /**
         * Whole calendar days from today to the date: the same day gives 0, tomorrow 1, yesterday
         * -1, whatever the hour.
         */
        @JvmStatic
        fun getDaysUntil(date: Calendar, today: Calendar): Long {
            // Works on clones, so the calendars passed in are not changed. Across a 23-hour day
            // the difference is 23/24 of a day, about 0.96, which rounds to 1.
            fun startOfDay(calendar: Calendar) = (calendar.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // Rounding absorbs a daylight-saving hour between the two midnights.
            return Math.round((startOfDay(date) - startOfDay(today)) / TimeUnit.DAYS.toMillis(1).toDouble())
        }
    }
}
