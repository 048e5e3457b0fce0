/*
 * Shows a dashboard card that lets the user resume a flashcard, quiz or scenario category. The
 * fragment arguments hold the navigation item, the widget asset and a parcelable repository.
 * onCreate restores the repository before the view model is first used, because the view model's
 * creation extras read it. Each onResume asks the view model to reload, and every value it
 * publishes goes through renderData. renderData either hides the card or fills in name, progress,
 * lock icon and graphic, and sets up a click that opens the upgrade screen or the category, then
 * logs an analytics event.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.QuizUtils
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.appwidget.AppWidgetResumeHelper
import com.qualadex.android.databinding.FragmentWidgetResumeBinding
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetResumeConfig
import com.qualadex.android.viewmodel.ResumeViewModel

class WidgetResumeFragment : WidgetBaseFragment<FragmentWidgetResumeBinding>(FragmentWidgetResumeBinding::inflate) {
    companion object {

        /**
         * Bundle key for the repository. It sits next to the arguments stored by setArguments, so
         * the repository survives fragment re-creation along with them.
         */
        private const val ARGS_REPOSITORY = "args_resume_repository"

        /**
         * Java callers get an overload without the repository, which falls back to a default
         * RepositoryImpl.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: ResumeViewModel.RepositoryImpl = ResumeViewModel.RepositoryImpl()
        ) = WidgetResumeFragment().apply {
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            // arguments is read after setArguments, so the repository joins the bundle that call
            // filled.
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }

    /**
     * Must be assigned before resumeViewModel is first read, because the extras producer below
     * dereferences it.
     */
    private lateinit var repository: ResumeViewModel.RepositoryImpl

    /**
     * Created lazily on first access. The extras producer runs only then, so the repository
     * reaches the view model at its creation and not on later reads.
     */
    private val resumeViewModel: ResumeViewModel by viewModels(
        extrasProducer = {
            ResumeViewModel.creationExtras(repository)
        },
        factoryProducer = {
            ResumeViewModel.factory
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to a fresh RepositoryImpl when the argument is absent, such as for an
        // instance built without newInstance.
        repository = getParcelable(
            arguments,
            ARGS_REPOSITORY,
            ResumeViewModel.RepositoryImpl()
        )

        // Observed with the fragment itself as lifecycle owner, registered once per fragment
        // instance in onCreate.
        resumeViewModel.data.observe(this, ::renderData)
    }

    // region - Lifecycle -

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the progress shown reflects work done in a category the user
        // just returned from.
        resumeViewModel.loadData(activityContext, navigationItemAsset)
    }

    // endregion - Lifecycle -

    // region - Init -

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts hidden; only renderData with a usable category makes the card visible.
        setupView()
        showView(false)
    }

    // endregion - Init -

    // region - View -

    private fun showView(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden card takes no space in the dashboard layout.
        binding.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun renderData(resumeData: AppWidgetResumeHelper.ResumeData?) {
        Debug.v("resumeData: %s", resumeData)

        // Both null data and data without a category hide the card, leaving no half-filled view.
        if (resumeData == null) {
            showView(false)
        } else {
            val categoryAsset = resumeData.categoryAsset
            if (categoryAsset == null) {
                showView(false)
            } else {
                // Render
                showView(true)

                val navigationDestination = categoryAsset.navigationDestination
                Debug.v("navigationDestination: %s", navigationDestination)
                binding.categoryName.text = resumeData.title
                // Flashcards get a three-colour meter split into red, yellow and green counts.
                // Quiz and scenario categories get one colour showing answered out of total. Any
                // other destination leaves the meter as it was.
                binding.progressMeter.let { progressMeter ->
                    when (navigationDestination) {
                        "flashcard_categories" -> {
                            progressMeter.setColors(
                                activityContext,
                                R.color.accent_two,
                                R.color.accent_three,
                                R.color.accent_four
                            )
                            progressMeter.updateProgressBar(
                                false,
                                resumeData.total,
                                resumeData.red,
                                resumeData.yellow,
                                resumeData.green
                            )
                        }
                        "quiz_categories", "scenario_categories" -> {
                            progressMeter.setColors(activityContext, R.color.accent_one)
                            progressMeter.updateProgressBar(
                                false,
                                resumeData.total,
                                resumeData.totalAnswered
                            )
                        }
                    }
                }
                // Formats totalAnswered then total, so 7 answered of 20 fills the string's two
                // placeholders with 7 and 20 in that order.
                binding.progressText.text = activityContext.getString(
                    R.string.progress_number_x_x,
                    resumeData.totalAnswered,
                    resumeData.total
                )
                binding.lockIcon.visibility = if (resumeData.locked) View.VISIBLE else View.GONE

                // Graphic
                Glide.with(activityContext)
                    .load(R.drawable.ic_rocket)
                    .into(binding.graphic)

                // Override graphic
                val widgetResumeConfig = try {
                    // Any decoding failure, including a malformed or empty config, yields null,
                    // and the rocket graphic loaded above stays.
                    json.decodeFromString<WidgetResumeConfig>(dashboardWidgetAsset.config)
                } catch (e: Exception) {
                    null
                }
                // The attachment is looked up only when the config parsed. A missing attachment
                // also keeps the default graphic.
                val attachmentAsset: AttachmentAsset? = widgetResumeConfig?.let {
                    AssetHelper.loadAttachment(activityContext, it.resumeCardAttachmentId)
                }
                if (attachmentAsset != null) {
                    val previewUrl: String? = Utils.getImagePreviewUrl(
                        activityContext,
                        attachmentAsset,
                        1
                    )
                    // A null or blank preview URL skips the second load, so the rocket remains.
                    if (!previewUrl.isNullOrBlank()) {
                        Glide.with(activityContext)
                            .load(previewUrl)
                            .into(binding.graphic)
                    }
                }

                // Listeners
                binding.cardView.setOnClickListener {
                    // Locked categories open the upgrade screen instead of the content. Locked or
                    // not, the analytics event below is tracked on every click.
                    if (resumeData.locked) {
                        var paywallBundleExtras: Bundle? = null
                        // Paywall extras are built only for plain practice-question destinations.
                        // Other locked categories open the upgrade screen with no extras.
                        if (NavigationDestination.isPlainPracticeQuestion(navigationDestination)) {
                            paywallBundleExtras = bundleOf(
                                "key_extra_preferred_po_config_res" to
                                    R.string.preferred_po_via_question_category,
                                "key_extra_preferred_po_config_category_item_count" to
                                    resumeData.total,
                                "key_extra_preferred_po_config_category_name" to
                                    categoryAsset.name
                            )
                        }
                        // Source type and id are passed as null; only the category asset
                        // identifies what is being unlocked.
                        FragmentFactory.showUpgradeScreen(
                            context = activityContext,
                            baseAsset = resumeData.categoryAsset,
                            sourceType = null,
                            sourceId = null,
                            extraBundle = paywallBundleExtras
                        )
                    } else {
                        // A fresh navigation item is built for the target rather than reusing this
                        // fragment's own, which is only read to copy the dashboard name extra.
                        val navigationItemAsset = NavigationItemAsset()
                        navigationItemAsset.name = categoryAsset.name
                        navigationItemAsset.navigationDestination = navigationDestination

                        // Propagate
                        Utils.copyDashboardNameBundleExtra(
                            this@WidgetResumeFragment.navigationItemAsset,
                            navigationItemAsset
                        )

                        // The resource id differs by type: flashcards use the category's type id,
                        // while quizzes and scenarios use the category's own id. Unmatched
                        // destinations start nothing.
                        when (navigationDestination) {
                            "flashcard_categories" -> {
                                navigationItemAsset.resourceId = categoryAsset.categoryTypeId
                                // The cast requires activityContext to be an Activity, and it
                                // throws otherwise.
                                AppWidgetResumeHelper.startFlashcardCategories(
                                    activity = activityContext as Activity,
                                    navigationItemAsset = navigationItemAsset,
                                    categoryAsset = categoryAsset,
                                    flashcardAssets = resumeData.flashcardAssets
                                )
                            }
                            "quiz_categories",
                            "scenario_categories" -> {
                                navigationItemAsset.resourceId = categoryAsset.id
                                // Quiz and scenario starts go through QuizUtils.checkForQuizStart
                                // rather than opening a screen directly.
                                QuizUtils.checkForQuizStart(
                                    activityContext,
                                    navigationItemAsset
                                )
                            }
                        }
                    }

                    // Track
                    Analytics.trackEvent(
                        activityContext,
                        activityContext.getString(R.string.event_viewed_widget),
                        hashMapOf(
                            activityContext.getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                            activityContext.getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                            activityContext.getString(R.string.property_widget_title) to dashboardWidgetAsset.name
                        )
                    )
                }
            }
        }
    }

    // endregion - View -

}
