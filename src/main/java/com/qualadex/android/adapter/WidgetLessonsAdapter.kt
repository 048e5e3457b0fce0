/*
 * Binds each lesson in [lessonAssets] to a card showing its name, its description and
 * answered-of-total progress. The button label and the tap action both depend on [isCompleted] and
 * the answered count. A completed lesson opens a review screen keyed by the lesson asset's id.
 * Otherwise the lesson is loaded and, if it has flashcards, opened with them through
 * FragmentFactory.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.qualadex.android.FragmentFactory
import com.qualadex.android.LessonHelper
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.model.LessonAsset
import com.qualadex.android.model.NavigationItemAsset
import unnamed.AppUtils

/**
 * Cards of the lessons widget. A lesson's button starts it, continues it, or, once every question
 * is answered, opens its review.
 */
class WidgetLessonsAdapter(
    private val context: Context,
    private val navigationItemAsset: NavigationItemAsset
) : RecyclerView.Adapter<WidgetLessonsAdapter.LessonViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Assigning a new list refreshes every card.
     */
    var lessonAssets: ArrayList<LessonAsset> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = lessonAssets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LessonViewHolder(layoutInflater.inflate(R.layout.item_widget_lesson, parent, false))

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        holder.bind(lessonAssets[position])
    }

    inner class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById<TextView>(R.id.name)!!
        private val description: TextView = itemView.findViewById<TextView>(R.id.description)!!
        private val progressText: TextView = itemView.findViewById<TextView>(R.id.progress_text)!!
        private val lessonButton: MaterialButton = itemView.findViewById<MaterialButton>(R.id.lesson_button)!!

        fun bind(lessonAsset: LessonAsset) {
            name.text = lessonAsset.name
            description.text = lessonAsset.description
            // Hides the description view when the text is null or empty.
            description.isGone = lessonAsset.description.isNullOrEmpty()
            // The format gets the answered count first and the total second.
            progressText.text = context.getString(
                R.string.progress_number_x_x,
                lessonAsset.answeredCount,
                lessonAsset.totalCount
            )
            lessonButton.setText(
                when {
                    isCompleted(lessonAsset) -> R.string.review
                    lessonAsset.answeredCount > 0 -> R.string.lesson_continue
                    else -> R.string.start
                }
            )
            lessonButton.setOnClickListener { onLessonButtonClick(lessonAsset) }
        }

        private fun onLessonButtonClick(lessonAsset: LessonAsset) {
            // Requires the adapter's context to be an Activity; any other context makes this cast
            // throw.
            val activity = context as Activity
            if (isCompleted(lessonAsset)) {
                // A review is opened from the lesson asset's id alone, without loading the lesson.
                val reviewItem = AppUtils.createNavigationItem("internal_lesson_review")
                reviewItem.resourceId = lessonAsset.id
                Utils.copyDashboardNameBundleExtra(navigationItemAsset, reviewItem)
                FragmentFactory.setFragment(activity, reviewItem)
                return
            }
            // Nothing opens when the lesson cannot be loaded or when it has no flashcards.
            val lesson = LessonHelper.loadLesson(context, lessonAsset.id) ?: return
            if (lesson.flashcardAssets.isEmpty()) {
                return
            }
            val lessonItem = AppUtils.createNavigationItem("internal_lesson")
            lessonItem.resourceId = lesson.id
            lessonItem.name = lesson.name
            Utils.copyDashboardNameBundleExtra(navigationItemAsset, lessonItem)
            // The loaded flashcards go along with the navigation item to the lesson screen.
            FragmentFactory.setFragment(activity, lessonItem, lesson.flashcardAssets)
        }
    }

    companion object {
        /**
         * A lesson counts as complete when it has at least one question and the answered count has
         * reached or passed the total, so 12 answered of 10 is complete as well.
         */
        @JvmStatic
        fun isCompleted(lessonAsset: LessonAsset) =
            lessonAsset.totalCount > 0 && lessonAsset.answeredCount >= lessonAsset.totalCount
    }
}
