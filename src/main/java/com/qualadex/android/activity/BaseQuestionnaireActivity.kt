package com.qualadex.android.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.Debug
import com.qualadex.android.QuestionnaireCallbacks
import com.qualadex.android.QuestionnaireHelper
import com.qualadex.android.QuestionnaireNavigation
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.fragment.QuestionnaireBaseFragment
import com.qualadex.android.fragment.QuestionnaireDatePickerFragment
import com.qualadex.android.fragment.QuestionnaireQuestionMCFragment
import com.qualadex.android.fragment.QuestionnaireQuestionSATAFragment
import com.qualadex.android.fragment.QuestionnaireSummaryFragment
import com.qualadex.android.fragment.QuestionnaireWelcomeFragment
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.QuestionType
import com.qualadex.android.model.questionnaire.Questionnaire
import com.qualadex.android.viewmodel.QuestionnaireViewModel

/**
 * Base questionnaire activity class where Onboarding or Catalog questions can be answered.
 */
abstract class BaseQuestionnaireActivity : BaseActivity(), QuestionnaireCallbacks {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val ONBOARDING = "Onboarding"
            const val CATALOG = "Catalog"
        }
    }

    companion object {
        const val KEY_TYPE = "key_type"
        const val ARGS_EXTRA_BUNDLE_QUESTIONNAIRE = "args_extra_bundle_questionnaire"
    }

    @Type
    private var type: String? = null
    private var catalogPageAsset: CatalogPageAsset? = null
    private var analyticsProperties: HashMap<String, String>? = null
    private var questionnaire: Questionnaire? = null
    var isCompletedQuestionnaire = false

    private lateinit var questionnaireViewModel: QuestionnaireViewModel
    private lateinit var progressBar: ProgressBar
    private var cardPreviousView: View? = null
    private var cardNextView: View? = null

    private lateinit var activityOnBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        showHomeAsUp(false)

        // Get our type from the intent's arguments.
        type = navigationItemAsset.extraBundle.getString(KEY_TYPE)
        Debug.v("type: %s", type)

        // Get our catalog page asset from the intent's arguments if this activity is for
        // add on questionnaires from the catalog screen.
        if (Type.CATALOG == type) {
            catalogPageAsset = navigationItemAsset.extraBundle.getParcelable("key_extra_bundle_asset")
            Debug.v("catalogPageAsset: %s", catalogPageAsset)
        }

        // Store our analytics properties if included from the intent's arguments.
        val serializable = navigationItemAsset.extraBundle.getSerializable("bundle_extra_analytics_properties")
        if (serializable != null) {
            // This cast is unchecked. A value that is not a HashMap fails only here, with a
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            analyticsProperties = serializable as HashMap<String, String>
        }
        Debug.v("analyticsProperties: %s", analyticsProperties)

        // Setup our main views.
        progressBar = findViewById(R.id.progress_bar)
        cardPreviousView = findViewById(R.id.card_previous)
        cardNextView = findViewById(R.id.card_next)

        // No fragment is in the container yet, so only the progress bar reflects this loading
        // state.
        updateLoadingUi(true)

        // Retrieve our view model.
        questionnaireViewModel = ViewModelProvider(this).get(QuestionnaireViewModel::class.java)
        // LiveData delivers to a lifecycle-bound observer only once the activity is started, so
        // onUpdateData never runs during onCreate. The back callback below is therefore always
        // assigned before onUpdateData sets its enabled state.
        questionnaireViewModel.data.observe(this, Observer { questionnaire ->
            onUpdateData(questionnaire)
        })

        // Start our view model, which will load our data which will cause the Observer to sync
        // the data in our current fragment, if necessary.  This needs to come after we create
        // our ViewModelProvider above so any requests won't delivered before the Observer is
        // attached.
        startViewModel(includesWelcomeScreen(), false)

        // The callback starts enabled, and onUpdateData changes that on every data delivery. While
        // it is disabled, back presses go to other callbacks or to the activity's default
        // handling.
        activityOnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle back button presses based on navigation state
                val fragment = fragmentManager.findFragmentById(R.id.container)
                if (fragment is QuestionnaireWelcomeFragment) {
                    checkToExitApp()
                } else {
                    // This flag reaches onStartPreviousQuestion as fromSummary, which only chooses
                    // which analytics event is sent.
                    val animate = fragment is QuestionnaireSummaryFragment
                    onStartPreviousQuestion(animate)
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, activityOnBackPressedCallback)
    }

    override fun onDestroy() {
        Debug.v()

        // Analytics here run only for catalog questionnaires that came with an asset. A completed
        // run is tracked only when analytics properties were supplied, but an abandoned run is
        // always tracked.
        if (Type.CATALOG == type && catalogPageAsset != null && !isChangingConfigurations) {
            when {
                isCompletedQuestionnaire -> {
                    if (analyticsProperties != null) {
                        Analytics.trackEvent(
                            context,
                            getString(R.string.event_added_catalog_add_on),
                            analyticsProperties
                        )
                    }
                }
                else -> {
                    val properties = if (analyticsProperties != null) {
                        // Copy the map so the abandon-only ids are not written into the shared
                        // analytics properties.
                        HashMap(analyticsProperties!!)
                    } else {
                        HashMap()
                    }
                    if (questionnaire != null) {
                        properties[context.getString(R.string.property_questionnaire_id)] = questionnaire!!.id.toString()
                        // A nextQuestion of 0 means there is no current question id to report.
                        if (questionnaire!!.question != null && questionnaire!!.question!!.nextQuestion != 0) {
                            properties[context.getString(R.string.property_question_id)] =
                                questionnaire!!.question!!.nextQuestion.toString()
                        }
                    }
                    Analytics.trackEvent(context, getString(R.string.event_abandoned_questionnaire), properties)
                }
            }
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Debug.v()
    }

    override fun onFinishQuestionnaire(completed: Boolean) {
        Debug.v("completed: %b", completed)

        // Track if our questionnaire was completed.
        isCompletedQuestionnaire = completed

        // Save our active eligibility add ons to our checklist.
        if (completed) {
            // Only a completed run returns RESULT_OK, so callers can treat any other result as not
            // completed.
            setResult(android.app.Activity.RESULT_OK, intent)
            if (Type.CATALOG == type) {
                ChecklistHelper.createNewClassificationChecklistState(
                    context,
                    "AddOn"
                )
            }
        }
        finish()
    }

    override fun onStartNextQuestion(response: String) {
        Debug.v("response: %s", response)

        // Convert the given response to JSON and continue.
        val gson = Gson()
        // Gson turns a single String into a JSON primitive. The list overload below produces a
        // JSON array instead.
        onStartQuestion(gson.toJsonTree(response))
    }

    override fun onStartNextQuestion(responses: ArrayList<String>) {
        Debug.v("responses: %s", responses)

        // Convert the given responses to JSON and continue.
        val gson = Gson()
        onStartQuestion(gson.toJsonTree(responses))
    }

    override fun onStartNextQuestion() {
        onStartQuestion(null)
    }

    override fun onStartPreviousQuestion(fromSummary: Boolean) {
        Debug.v()

        // Update our loading UI.
        startLoadingQuestion(true)

        // Grab our current flashcard.
        var questionId = 0
        // Both values stay at their defaults (id 0, null text) when no question is loaded.
        var question: String? = null
        if (questionnaire != null && questionnaire!!.question != null) {
            questionId = questionnaire!!.question!!.nextQuestion
            if (questionnaire!!.question!!.flashcardAsset != null) {
                question = questionnaire!!.question!!.flashcardAsset!!.question
            }
        }

        // Track our navigation to the previous question.
        if (fromSummary) {
            Analytics.trackEvent(context, getString(R.string.event_selected_previous_from_onboarding_summary_page))
        } else {
            val properties: MutableMap<String, String?> = HashMap()
            properties[getString(R.string.property_question_id)] = questionId.toString()
            properties[getString(R.string.property_question_text)] = question
            Analytics.trackEvent(context, getString(R.string.event_selected_previous_from_onboarding_question), properties)
        }
    }

    /**
     * Sets the next questionnaire fragment.
     */
    fun setNextQuestionnaireFragment() {
        Debug.v()

        // Start our next questionnaire fragment.  This will update the header and cards if needed.
        var fragment: QuestionnaireBaseFragment? = null
        val extraArguments = NavigationItemAsset()
        extraArguments.extraBundle.putParcelable(ARGS_EXTRA_BUNDLE_QUESTIONNAIRE, questionnaire)
        // Only onboarding shows a welcome screen. The welcome fragment is not replaced when it is
        // already showing, so a repeated delivery does not recreate it.
        if (includesWelcomeScreen() && QuestionnaireHelper.isWelcomeScreen(questionnaire)) {
            // Show our static welcome view fragment unless it is already displayed. A displayed
            // one is passed on as is: replacing a fragment with itself keeps it, and
            // updateQuestionnaire still hides the cards for it.
            val current = fragmentManager.findFragmentById(R.id.container)
            fragment = if (current is QuestionnaireWelcomeFragment) current
                else QuestionnaireWelcomeFragment.newInstance(extraArguments)
        } else if (QuestionnaireHelper.isQuestionAvailable(questionnaire)) {
            val question = questionnaire!!.question!!
            if (question.flashcardAsset != null) {
                if (question.flashcardAsset!!.questionType == QuestionType.DatePicker) {
                    fragment = QuestionnaireDatePickerFragment.newInstance(extraArguments)
                } else {
                    // Count the correct answers. More than one selects the select-all fragment,
                    // and one or zero selects the multiple-choice fragment. For example, 2 correct
                    // answers out of 4 gives the select-all fragment.
                    var numAnswers = 0
                    if (question.flashcardAsset!!.answers != null) {
                        for (answer in question.flashcardAsset!!.answers!!) {
                            if (answer.correct) {
                                numAnswers++
                            }
                        }
                    }
                    fragment = if (numAnswers > 1) {
                        QuestionnaireQuestionSATAFragment.newInstance(extraArguments)
                    } else {
                        QuestionnaireQuestionMCFragment.newInstance(extraArguments)
                    }
                }
            }
        }
        Debug.v("fragment: %s", fragment)

        // If there isn't a next fragment to display then show our summary screen.
        if (fragment == null) {
            if (Type.CATALOG == type) {
                onFinishQuestionnaire(questionnaire!!.question!!.successful)
                return
            } else {
                fragment = QuestionnaireSummaryFragment.newInstance(extraArguments)
            }
        }
        updateQuestionnaire(fragment)
    }

    /**
     * Updates the next questionnaire screen.
     *
     * @param fragment The fragment to update.
     */
    fun updateQuestionnaire(fragment: Fragment) {
        Debug.v("fragment: %s", fragment)

        // Replace our fragment.
        fragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()

        // Show or hide our cards.
        when (fragment) {
            is QuestionnaireWelcomeFragment -> {
                // Hide both of our cards.
                cardPreviousView?.visibility = View.INVISIBLE
                cardNextView?.visibility = View.INVISIBLE
                showHomeAsUp(false)
            }
            is QuestionnaireSummaryFragment -> {
                // Show just our previous card.
                cardPreviousView?.visibility = View.VISIBLE
                cardNextView?.visibility = View.INVISIBLE
                showHomeAsUp(true)
            }
            else -> {
                // Show both of our cards.
                cardPreviousView?.visibility = View.VISIBLE
                cardNextView?.visibility = View.VISIBLE
                showHomeAsUp(true)
            }
        }
    }

    /**
     * Returns true if the onboarding includes a welcome screen.
     *
     * @return True if the onboarding includes a welcome screen.
     */
    private fun includesWelcomeScreen(): Boolean {
        return Type.ONBOARDING == type
    }

    /**
     * Starts the flow of the next onboarding question.
     *
     * @param jsonElement the JSON data to pass for the answer, or null when there are no answers.
     */
    private fun onStartQuestion(jsonElement: JsonElement?) {
        Debug.v("jsonElement: %s", jsonElement)

        // Only set a response if we have a current question.
        if (questionnaire != null && questionnaire!!.question != null) {

            // Set our response.
            if (questionnaire!!.question!!.nextQuestion > 0) {
                val responseJsonElement = QuestionnaireHelper.createResponseJsonElement(
                    questionnaire!!.question!!.nextQuestion.toString(),
                    jsonElement
                )
                questionnaire!!.question!!.response = responseJsonElement

                // Track our answer based on our question and answers.
                val properties: MutableMap<String, String?> = HashMap()
                properties[getString(R.string.property_question_id)] =
                    questionnaire!!.question!!.nextQuestion.toString()
                properties[getString(R.string.property_question_text)] =
                    questionnaire!!.question!!.flashcardAsset?.question
                properties[getString(R.string.property_selected_answers)] =
                        QuestionnaireHelper.getResponses(jsonElement).toString()
                properties[getString(R.string.property_questionnaire_type)] = type
                Analytics.trackEvent(
                    context,
                    getString(R.string.event_answered_onboarding_question),
                    properties
                )
            } else { // next question id was not greater than zero (essentially set to "0")
                questionnaire!!.question!!.response = jsonElement
            }
        }
        // The next question is always requested, whether or not an answer was recorded.
        startLoadingQuestion(false)
    }

    /**
     * Handles when the questionnaire has loaded.
     */
    private fun onUpdateData(questionnaire: Questionnaire) {
        Debug.v("questionnaire: %s", questionnaire)

        // Update our questionnaire data.
        this.questionnaire = questionnaire

        // Enable back navigation if there is a welcome screen or a previous question.
        activityOnBackPressedCallback.isEnabled = includesWelcomeScreen() ||
            (this.questionnaire?.let { QuestionnaireHelper.getPreviousQuestionId(it) != 0 } ?: false)

        // Start the next question.
        setNextQuestionnaireFragment()
        updateLoadingUi(false)
    }

    /**
     * Check to see if we want to exit the app.
     */
    private fun checkToExitApp() {
        Debug.v()
        val dialog = CustomDialogFragment.Builder(context)
            .setTitle(R.string.action_required)
            .setSubTitle(R.string.complete_questionnaire)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.exit_app, DialogInterface.OnClickListener(this::onExitDialogClick))
            .create()
        dialog.show()
    }

    /**
     * Updates the UI while loading the next questionnaire flashcard.
     *
     * @param loading True if loading is taking place.
     */
    private fun updateLoadingUi(loading: Boolean, error: String? = null) {
        Debug.v("loading: %b", loading)
        progressBar.isIndeterminate = loading
        progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        val fragment = fragmentManager.findFragmentById(R.id.container)
        // Only fragments that implement QuestionnaireNavigation receive the loading state and the
        // error.
        if (fragment is QuestionnaireNavigation) {
            val navigationFragment = fragment
            navigationFragment.updateLoadingUi(loading, error)
        }
    }

    /**
     * Shows the loading UI and loads the next or previous question.
     *
     * @param goBack True to load the previous question.
     */
    private fun startLoadingQuestion(goBack: Boolean) {
        Debug.v()
        updateLoadingUi(true)

        // Get the next question in the chain.
        startViewModel(false, goBack)
    }

    /**
     * The current questionnaire is passed so the view model can work out the next or previous
     * question from it. The welcome flag is true only on the first load of an onboarding run.
     */
    private fun startViewModel(includesWelcome: Boolean, goBack: Boolean) {
        questionnaireViewModel.setArguments(
            navigationItemAsset,
            questionnaire,
            catalogPageAsset,
            includesWelcome,
            goBack
        )
        questionnaireViewModel.loadData(context, true)
    }

    /**
     * This finishes without setting a result, so isCompletedQuestionnaire stays false.
     */
    private fun onExitDialogClick(dialog: DialogInterface?, which: Int) {
        Debug.v()
        finish()
    }
}
