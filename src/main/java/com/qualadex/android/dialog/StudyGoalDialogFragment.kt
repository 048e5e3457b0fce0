/*
 * Presents a dialog that lets the user pick one study goal from a list of StudyGoalOption values
 * passed in as arguments. onCreate reads the options and takes a one-time snapshot of the paid
 * status, whether rate limiting is on and the credit total. onCreateDialog inflates one selectable
 * view per option, with the option stored in the view's tag, and then programmatically clicks the
 * first one. Clicking an option clears every other selection and updates the estimate and save
 * labels. Save reads the selected view's tag back, stores that goal and closes with RESULT_SUCCESS
 * or RESULT_UPGRADE. The custom goal link closes with RESULT_PROFILE, and the close button closes
 * without a result.
 */
package com.qualadex.android.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.flexbox.FlexboxLayout
import com.qualadex.android.AssetHelper
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.StudyGoalHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.StudyGoalOption

class StudyGoalDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_STUDY_GOAL_OPTIONS: String = "args_study_goal_options"

        /**
         * Result keys handed to dismissWithResult; the caller tells the three exits apart with
         * them.
         */
        const val RESULT_PROFILE: String = "profile"
        const val RESULT_SUCCESS: String = "success"
        const val RESULT_UPGRADE: String = "upgrade"

        fun newInstance(studyGoalOptions: ArrayList<StudyGoalOption>): StudyGoalDialogFragment {
            val fragment = StudyGoalDialogFragment()

            val args = Bundle()
            args.putParcelableArrayList(ARGS_STUDY_GOAL_OPTIONS, studyGoalOptions)

            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var studyGoalOptions: ArrayList<StudyGoalOption>
    private lateinit var studyGoalOptionsHolder: FlexboxLayout
    /**
     * These three are read once in onCreate and not refreshed while the dialog stays open.
     */
    private var isPaid = false
    private var rateLimited = false
    private var totalCredits = 0

    /**
     * An upgrade is needed only when all three conditions hold. With rate limiting on, an unpaid
     * user and 10 credits, a goal of 20 gives true and a goal of 10 gives false, because the test
     * is strictly greater than.
     */
    private fun requiresUpgrade(studyGoalOption: StudyGoalOption): Boolean {
        return rateLimited && !isPaid && studyGoalOption.goal > totalCredits
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to an empty list.
        val studyGoalOptions = arguments?.getParcelableArrayList<StudyGoalOption>(ARGS_STUDY_GOAL_OPTIONS) ?: ArrayList()
        this.studyGoalOptions = studyGoalOptions

        val user = AssetHelper.loadUser(mContext, UserHelper.getActiveUser(mContext))
        isPaid = user?.isPaid() ?: false
        rateLimited = RateLimitHelper.isRateLimitEnabled(mContext)
        totalCredits = RateLimitHelper.totalCredits
    }

    // Load and set up fragment view
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setup dialog layout
        val layoutInflater = LayoutInflater.from(mContext)
        val dialogBuilder = AlertDialog.Builder(mContext, R.style.HLT_NoActionBar)
        mDialogLayout = layoutInflater.inflate(R.layout.fragment_study_goal_options, null)
        // Closing here skips dismissWithResult, so no result key is delivered.
        mDialogLayout.findViewById<View>(R.id.btn_close).setOnClickListener { dismissAllowingStateLoss() }
        mDialogLayout.findViewById<View>(R.id.custom_goal).setOnClickListener {
            // The dialog is dismissed before the event is tracked, and the let skips tracking if
            // the fragment no longer has a context.
            dismissWithResult(RESULT_PROFILE)
            val context = context
            context?.let {
                val eventName = getString(R.string.event_viewed_set_custom_study_goal_from_modal)
                Analytics.trackEvent(it, eventName)
            }
        }
        val save = mDialogLayout.findViewById<TextView>(R.id.save)
        save.setOnClickListener {
            // Determine new study goal number
            val selectedStudyGoalOptionView = studyGoalOptionsHolder.children.firstOrNull { it.isSelected }
            // Setup default result
            var result = RESULT_SUCCESS
            // With no selected view, nothing is saved and the dialog still closes with
            // RESULT_SUCCESS.
            selectedStudyGoalOptionView?.let { selectedView ->
                val selectedStudyGoalOption = selectedView.tag as StudyGoalOption

                // Save the new study goal
                StudyGoalHelper.setUserStudyGoal(mContext, selectedStudyGoalOption.goal, true)

                // The goal has already been saved by this point; RESULT_UPGRADE only tells the
                // caller to start the upgrade flow afterwards.
                if (requiresUpgrade(selectedStudyGoalOption)) {
                    // Setup dialog result indicating that the user needs to upgrade
                    result = RESULT_UPGRADE
                }

                // Track event
                val context = save.context
                context?.let {
                    val eventName = getString(R.string.event_saved_study_goal_from_modal)
                    val eventData = hashMapOf(getString(R.string.property_number_of_questions) to selectedStudyGoalOption.goal.toString())
                    Analytics.trackEvent(it, eventName, eventData)
                }
            }
            // Close dialog
            dismissWithResult(result)
        }

        // Add options
        studyGoalOptionsHolder = mDialogLayout.findViewById(R.id.study_goal_options_holder)
        val timeEstimate = mDialogLayout.findViewById<TextView>(R.id.time_estimate)
        studyGoalOptions.forEach {
            // Inflate a new study goal option and add
            val view = layoutInflater.inflate(R.layout.study_goal_option, studyGoalOptionsHolder, false)
            // The tag carries the option so the save handler can recover it with a cast instead of
            // looking it up by index.
            view.tag = it
            view.setOnClickListener { selectedView ->
                // Unselect any selected option views
                studyGoalOptionsHolder.children.forEach {
                    it.isSelected = false
                }
                // Select the touched option view
                selectedView.isSelected = true
                // Keeps the labels in step with the save result: an option that would return
                // RESULT_UPGRADE shows the subscription text and the trial button label.
                if (requiresUpgrade(it)) {
                    timeEstimate.setText(R.string.requires_subscription)
                    save.setText(R.string.save_and_start_trial)
                } else {
                    timeEstimate.text = it.time_estimate
                    save.setText(R.string.save_my_goal)
                }
                // Track event
                val context = selectedView.context
                context?.let { eventContext ->
                    val eventName = getString(R.string.event_updated_study_goal_from_modal)
                    val eventData = hashMapOf(getString(R.string.property_number_of_questions) to it.goal.toString())
                    Analytics.trackEvent(eventContext, eventName, eventData)
                }
            }
            // Set the study goal number
            (view.findViewById<View>(R.id.study_goal_option_number) as TextView).text = it.goal.toString()
            // Add the study goal option view to the holder
            studyGoalOptionsHolder.addView(view)
        }
        // Select first option view
        studyGoalOptionsHolder.getChildAt(0).callOnClick()

        dialogBuilder.setView(mDialogLayout)
        val dialog = dialogBuilder.create()
        // The translucent background colour replaces the default dialog window background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext, R.color.black_90_transparent)))
        return dialog
    }

}
