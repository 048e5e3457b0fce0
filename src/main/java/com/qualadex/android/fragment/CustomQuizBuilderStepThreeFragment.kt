/*
 * Collects the quiz length, name and style for the subjects and kinds passed in, then saves the
 * quiz and hands it back to the calling activity. The summary list shows the subjects, and the
 * view model loads data for both lists. Each load sets the length to the default. A tap on the
 * count opens a dialog of the loaded length options. Create takes that many flashcard ids, saves
 * them on the IO dispatcher and returns the saved item as the activity result. The data and
 * questionCount fields carry state from the observer and the dialog to the create handler, so
 * create uses whatever the latest load or pick left there.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.R
import com.qualadex.android.adapter.CustomQuizBuilderSummaryAdapter
import com.qualadex.android.databinding.ContinueButtonBinding
import com.qualadex.android.model.CustomQuizBuilderItem
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CustomQuizBuilderStepThreeViewModel
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Custom quiz builder, step three: the summary. The quiz gets a name, a length and a style; saving
 * it ends the builder with the quiz to start.
 */
class CustomQuizBuilderStepThreeFragment : BaseFragment() {

    /**
     * Created by the companion's factory, with extras that carry a new RepositoryImpl, and scoped
     * to this fragment.
     */
    private val stepThreeViewModel: CustomQuizBuilderStepThreeViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
        extrasProducer = { supplyValue(this) }
    )

    /**
     * Read from the arguments in onCreate, with an empty list when absent; onViewCreated needs
     * both lists set.
     */
    private lateinit var subjects: ArrayList<CustomQuizBuilderItem>
    private lateinit var kinds: ArrayList<CustomQuizBuilderItem>
    private lateinit var summaryAdapter: CustomQuizBuilderSummaryAdapter

    /**
     * Latest loaded data. While it is null, the count dialog does not open and create shows the
     * no-questions toast.
     */
    private var data: CustomQuizBuilderStepThreeViewModel.Data? = null
    /**
     * Number of flashcard ids that create takes from the front of the loaded list.
     */
    private var questionCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subjects = getParcelableArrayList(arguments, ARGS_SUBJECTS, CustomQuizBuilderItem::class.java, arrayListOf())
        kinds = getParcelableArrayList(arguments, ARGS_KINDS, CustomQuizBuilderItem::class.java, arrayListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_custom_quiz_builder_summary, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.quiz_name)!!.setText(
            getString(R.string.custom_quiz_default_name, DateFormat.getDateInstance(DateFormat.SHORT).format(Date()))
        )
        view.findViewById<TextView>(R.id.question_count)!!.setOnClickListener { onFirstViewClick(this, it) }

        // The adapter's callback reloads with the same subjects and kinds, and that reload resets
        // the chosen length to the default.
        summaryAdapter = CustomQuizBuilderSummaryAdapter(activityContext) {
            stepThreeViewModel.loadData(activityContext, subjects, kinds)
        }
        summaryAdapter.items = subjects
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = summaryAdapter
        }

        val continueButton = ContinueButtonBinding.bind(view.findViewById(R.id.continue_button)!!)
        continueButton.button.setText(R.string.custom_quiz_create)
        continueButton.button.setOnClickListener { onContinueClick(continueButton, this, it) }

        // Unlike step two, loadData runs on every view creation, not only when no data exists yet.
        stepThreeViewModel.data.observe(viewLifecycleOwner) { onDataChanged(this, it) }
        stepThreeViewModel.loadData(activityContext, subjects, kinds)
    }

    /**
     * The field and the label are kept in step here; create reads the field, never the label.
     */
    private fun updateQuestionCount(count: Int) {
        questionCount = count
        mainView.findViewById<TextView>(R.id.question_count)!!.text = getString(R.string.custom_quiz_number_of_questions, count)
    }

    companion object {
        private const val ARGS_SUBJECTS = "args_custom_quiz_subjects"
        private const val ARGS_KINDS = "args_custom_quiz_kinds"

        /**
         * The length offered first: 25 questions, or all of them when there are fewer.
         */
        private const val DEFAULT_QUESTION_COUNT = 25

        @JvmStatic
        fun createViewModelFactory(): ViewModelProvider.Factory = CustomQuizBuilderStepThreeViewModel.factory

        @JvmStatic
        fun supplyValue(fragment: CustomQuizBuilderStepThreeFragment) =
            CustomQuizBuilderStepThreeViewModel.createExtras(CustomQuizBuilderStepThreeViewModel.RepositoryImpl())

        @JvmStatic
        fun onDataChanged(fragment: CustomQuizBuilderStepThreeFragment, data: CustomQuizBuilderStepThreeViewModel.Data?) {
            fragment.data = data
            // Null data or no ids gives 0. For example, 40 ids give min(40, 25) = 25, and 10 ids
            // give 10.
            val total = data?.flashcardIds?.size ?: 0
            fragment.updateQuestionCount(minOf(total, DEFAULT_QUESTION_COUNT))
        }

        /**
         * Lets the user pick the quiz length among the offered ones.
         */
        @JvmStatic
        fun onFirstViewClick(fragment: CustomQuizBuilderStepThreeFragment, view: View) {
            // With no data loaded, a tap does nothing. The options are listed in array order, so
            // the dialog's index points back into the same array.
            val options = fragment.data?.countOptions ?: return
            AlertDialog.Builder(fragment.activityContext)
                .setItems(options.map { it.toString() }.toTypedArray()) { dialog, which ->
                    onCountOptionSelected(fragment, options, dialog, which)
                }
                .show()
        }

        @JvmStatic
        fun onCountOptionSelected(fragment: CustomQuizBuilderStepThreeFragment, options: IntArray, dialog: DialogInterface, which: Int) {
            fragment.updateQuestionCount(options[which])
            dialog.dismiss()
        }

        /**
         * Saves the quiz off the main thread, then ends the builder with the quiz to start.
         */
        @JvmStatic
        fun onContinueClick(continueButton: ContinueButtonBinding, fragment: CustomQuizBuilderStepThreeFragment, view: View) {
            // With 40 ids and a count of 25, the quiz gets the first 25. The list is empty when
            // there is no data, no ids or a count of 0.
            val flashcardIds = fragment.data?.flashcardIds?.take(fragment.questionCount).orEmpty()
            if (flashcardIds.isEmpty()) {
                Toast.makeText(fragment.activityContext, R.string.custom_quiz_no_questions, Toast.LENGTH_LONG).show()
                return
            }
            // A blank or whitespace-only name falls back to the default name string, formatted
            // with an empty date.
            val name = fragment.mainView.findViewById<EditText>(R.id.quiz_name)!!.text.toString().trim()
                .ifEmpty { fragment.getString(R.string.custom_quiz_default_name, "") }
            // Any checked id other than the questions button gives the quiz type, including no
            // selection at all.
            val quizType = if (fragment.mainView.findViewById<RadioGroup>(R.id.quiz_style)!!.checkedRadioButtonId == R.id.quiz_style_questions) {
                CustomQuizBuilderHelper.QUIZ_TYPE_QUESTIONS
            } else {
                CustomQuizBuilderHelper.QUIZ_TYPE_QUIZ
            }
            // Disabled before the save starts, so a second tap cannot launch another save. This
            // code never enables it again, because the activity finishes.
            continueButton.button.isEnabled = false

            val activity = fragment.requireActivity()
            val appContext = activity.applicationContext
            // lifecycleScope is cancelled when the fragment is destroyed; in that case the result
            // is not set and the activity is not finished.
            fragment.lifecycleScope.launch {
                val quizItem = withContext(Dispatchers.IO) {
                    CustomQuizBuilderHelper.saveUserQuiz(appContext, name, quizType, flashcardIds)
                }
                // The analytics properties map the quiz-name property key from resources to the
                // entered name.
                val properties = hashMapOf(activity.getString(R.string.property_name_of_quiz) to name)
                val bundle = bundleOf(
                    "key_navigation_item_asset" to quizItem,
                    "key_analytics_properties" to properties
                )
                // The caller finds the saved quiz item and the analytics map inside the bundle
                // stored under "key_intent_extra".
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("key_intent_extra", bundle))
                activity.finish()
            }
        }

        @JvmStatic
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            subjects: ArrayList<CustomQuizBuilderItem>,
            kinds: ArrayList<CustomQuizBuilderItem>
        ): CustomQuizBuilderStepThreeFragment {
            return CustomQuizBuilderStepThreeFragment().apply {
                // The navigation item goes under the key that BaseFragment code reads as
                // navigationItemAsset. The two lists are read back in onCreate.
                arguments = bundleOf(
                    "key_navigation_item_asset" to navigationItemAsset,
                    ARGS_SUBJECTS to subjects,
                    ARGS_KINDS to kinds
                )
            }
        }
    }
}
