/*
 * Shows the result of the lesson named by the navigation item's resource id. It fills the lesson's
 * name, score and average time from the view model's data, and offers the next lesson when there
 * is one. Data is loaded on each view creation, and the observer renders it. Done finishes the
 * host activity. Tapping the next lesson starts that lesson and then finishes this activity.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.qualadex.android.Debug
import com.qualadex.android.LessonHelper
import com.qualadex.android.R
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.LessonReviewViewModel

/**
 * The summary after a lesson: how many of its questions were answered correctly, the average time
 * per question, and the next lesson to go on with. The lesson is the navigation item's resource.
 */
class LessonReviewFragment : BaseFragment() {

    /**
     * Every creation passes a new RepositoryImpl in the extras.
     */
    private val lessonReviewViewModel: LessonReviewViewModel by viewModels(
        factoryProducer = { LessonReviewViewModel.factory },
        extrasProducer = { LessonReviewViewModel.creationExtras(LessonReviewViewModel.RepositoryImpl()) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_lesson_review, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activityContext is cast to Activity, so the host must be an Activity.
        view.findViewById<View>(R.id.btn_done)!!.setOnClickListener { (activityContext as Activity).finish() }

        lessonReviewViewModel.data.observe(viewLifecycleOwner) { onLessonLoaded(it) }
        // Observed before loading, so the loaded result reaches onLessonLoaded.
        lessonReviewViewModel.loadData(activityContext, navigationItemAsset.resourceId, true)
    }

    private fun onLessonLoaded(data: LessonReviewViewModel.Data?) {
        Debug.v("data: %s", data)
        // Without a current lesson, nothing is filled in and the views stay as inflated.
        val lessonAsset = data?.currentLessonAsset ?: return

        toolbarTitle = lessonAsset.name
        mainView.findViewById<TextView>(R.id.lesson_name)!!.text = lessonAsset.name
        // For example, 7 correct answers out of a lesson with 10 flashcards format as the string
        // with 7 and 10.
        mainView.findViewById<TextView>(R.id.lesson_score)!!.text =
            getString(R.string.lesson_review_x_of_x_correct, lessonAsset.correctCount, lessonAsset.flashcardAssets.size)
        mainView.findViewById<TextView>(R.id.lesson_average_time)!!.text =
            getString(R.string.lesson_review_average_time_x, lessonAsset.averageTime)

        val nextLessonLayout = mainView.findViewById<ConstraintLayout>(R.id.next_lesson)!!
        val nextLessonAsset = data.nextLessonAsset
        // The row is hidden when there is no next lesson, so a stale listener cannot be tapped.
        if (nextLessonAsset != null) {
            nextLessonLayout.visibility = View.VISIBLE
            mainView.findViewById<TextView>(R.id.next_lesson_name)!!.text = nextLessonAsset.name
            nextLessonLayout.setOnClickListener { onLayoutClick(nextLessonAsset.id) }
        } else {
            nextLessonLayout.visibility = View.GONE
        }
    }

    /**
     * Opens the next lesson's questions in place of this summary.
     */
    private fun onLayoutClick(nextLessonId: Int) {
        val activity = activityContext as Activity
        // The lesson is started before this activity finishes, using the same Activity.
        LessonHelper.startLesson(activity, nextLessonId)
        activity.finish()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): LessonReviewFragment {
            return LessonReviewFragment().apply {
                // Only the navigation item is passed; its resource id selects the lesson.
                arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
            }
        }
    }
}
