/*
 * Walks back one calendar day at a time from the question-of-the-day date. For each day it asks
 * AssetHelper for that day's question and keeps each one returned, together with its formatted
 * date.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Utils
import com.qualadex.android.model.FlashcardAsset
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Loads the question of the day and those of the days before it, newest first. Earlier days come
 * back only for paid users (AssetHelper.loadQuestionOfTheDay gives null otherwise).
 */
class WidgetQuestionOfTheDayViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetQuestionOfTheDayViewModel.Data>() {

    /**
     * date is the ISO 8601 string of the day the card belongs to, and it is set for today's card
     * too.
     */
    data class CardData(
        val date: String,
        val flashcardAsset: FlashcardAsset
    )

    data class Data(
        val cardDataList: ArrayList<CardData> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            val cardDataList = ArrayList<CardData>()
            // This is the start day; the loop below moves this calendar back in place.
            val calendar: Calendar = Utils.getQuestionOfTheDayCalendar(true)
            // Example with DAYS = 7: days 0 to 6 cover today and the six days before it. A day
            // with no question leaves a gap, so the list can hold fewer than 7 cards.
            for (day in 0 until DAYS) {
                val date = Utils.formatCalendarAsISO8601(calendar, true, true)
                // Today is asked with a null date, so the paid check does not apply to it.
                AssetHelper.loadQuestionOfTheDay(context, if (day == 0) null else date)?.let {
                    cardDataList.add(CardData(date, it))
                }
                // The step comes after the lookup, so pass 0 uses the starting day itself.
                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }
            return Data(cardDataList)
        }
    }

    companion object {
        /**
         * Number of days asked for, today included.
         */
        private const val DAYS = 7

        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createFromExtras(extras: CreationExtras) = WidgetQuestionOfTheDayViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
