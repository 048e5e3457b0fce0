/*
 * Shows the question-of-the-day cards of one dashboard widget in a RecyclerView. setCardDataList
 * copies the cards in and redraws the list, and onBindViewHolder passes each card with its
 * position to CardHolder.bind. The holder reuses the generic dashboard card layout with its unused
 * parts hidden. A tap opens the card's flashcard and tracks a widget view event carrying the
 * widget's id, type, name and the card's date.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.DashboardWidgetCardBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.viewmodel.WidgetQuestionOfTheDayViewModel
import unnamed.AppUtils

/**
 * Cards of the question-of-the-day widget, newest first. A card opens its question on its own
 * under the "qotd" destination.
 */
class WidgetQuestionOfTheDayAdapter(
    private val context: Context,
    private val dashboardWidgetAsset: DashboardWidgetAsset
) : RecyclerView.Adapter<WidgetQuestionOfTheDayAdapter.CardHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The adapter owns this list and copies callers' lists into it, so later changes to a caller's
     * list show only after another setCardDataList call.
     */
    val cardDataList = ArrayList<WidgetQuestionOfTheDayViewModel.CardData>()

    fun setCardDataList(cardDataList: List<WidgetQuestionOfTheDayViewModel.CardData>) {
        this.cardDataList.clear()
        this.cardDataList.addAll(cardDataList)
        // The whole list is redrawn, since the new cards need not match the old positions.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cardDataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(DashboardWidgetCardBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.bind(position, cardDataList[position])
    }

    inner class CardHolder(private val binding: DashboardWidgetCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, cardData: WidgetQuestionOfTheDayViewModel.CardData) {
            binding.apply {
                // The shared card layout has parts this widget never uses, and each bind hides
                // them.
                cardImage.visibility = View.GONE
                progressBar.visibility = View.GONE
                statusHolder.visibility = View.GONE
                imageBookmark.visibility = View.GONE
                contentSourceHolder.visibility = View.GONE
                icon.visibility = View.GONE
                // Only the first row is labelled today; with three cards, the rows read "Today",
                // then the second and third cards' dates.
                metaData.text = if (position == 0) context.getString(R.string.today) else cardData.date
                title.text = context.getString(R.string.question_of_the_day)
                // A null question gives an empty description.
                description.text = Html.fromHtml(cardData.flashcardAsset.question.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
                root.setOnClickListener { onCardClick(cardData) }
            }
        }

        private fun onCardClick(cardData: WidgetQuestionOfTheDayViewModel.CardData) {
            val navigationItemAsset = AppUtils.createNavigationItem("qotd")
            navigationItemAsset.name = context.getString(R.string.question_of_the_day)
            // The cast throws ClassCastException unless the adapter was built with an Activity
            // context; the tapped flashcard goes as a one-item list.
            FragmentFactory.setFragment(context as Activity, navigationItemAsset, arrayListOf(cardData.flashcardAsset))
            Analytics.trackEvent(
                context,
                context.getString(R.string.event_viewed_widget),
                hashMapOf(
                    context.getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                    context.getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                    context.getString(R.string.property_widget_title) to dashboardWidgetAsset.name,
                    context.getString(R.string.property_qotd_date) to cardData.date
                )
            )
        }
    }
}
