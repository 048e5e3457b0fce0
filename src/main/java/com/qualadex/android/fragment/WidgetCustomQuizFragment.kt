/*
 * Shows a dashboard widget with two cards, one to start building a custom quiz and one to open the
 * list of created sessions. onCreate reads a parcelable repository from the arguments and then
 * observes the view model, whose lazy creation passes that repository in through creation extras.
 * onResume asks the view model to load data, and each NavigationItemAsset it emits rebinds the
 * cards. onViewCreated sets the fixed colours, icons and texts once. Click targets, the lock icon
 * and visibility follow two flags in the asset's extra bundle.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetCustomQuizBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.WidgetCustomQuizViewModel

class WidgetCustomQuizFragment :
    WidgetBaseFragment<FragmentWidgetCustomQuizBinding>(FragmentWidgetCustomQuizBinding::inflate) {

    /**
     * Built lazily on first access, so its extras producer reads repository only then, and that
     * field must already be assigned.
     */
    private val widgetCustomQuizViewModel: WidgetCustomQuizViewModel by viewModels(
        factoryProducer = { WidgetCustomQuizViewModel.factory },
        extrasProducer = { WidgetCustomQuizViewModel.createExtras(repository) }
    )

    private lateinit var repository: WidgetCustomQuizViewModel.RepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the view model is first touched on the next line, because creating the
        // view model reads this field.
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetCustomQuizViewModel.RepositoryImpl())
        // Every emission goes to updateViews, including null, which hides the widget.
        widgetCustomQuizViewModel.data.observe(this) { navigationItemAsset -> updateViews(navigationItemAsset) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the cards are rebuilt whenever the fragment returns to the
        // foreground.
        widgetCustomQuizViewModel.loadData(activityContext, navigationItemAsset, dashboardWidgetAsset.navigationGroupId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        binding.apply {
            createQuiz.apply {
                // The title text of this card is not set here, because updateViews picks it from
                // the quiz flag.
                card.setCardBackgroundColor(ContextCompat.getColor(activityContext, R.color.mastery_blue_600))
                icon.setImageResource(R.drawable.ic_add_item)
                title.setTextColor(ContextCompat.getColor(activityContext, R.color.white))
                description.apply {
                    setTextColor(ContextCompat.getColor(activityContext, R.color.mastery_blue_200))
                    setText(R.string.you_pick_length_subject_format)
                }
            }
            viewQuizList.apply {
                icon.setImageResource(R.drawable.ic_list)
                title.apply {
                    setTextColor(ContextCompat.getColor(activityContext, R.color.mastery_blue_grey_700))
                    setText(R.string.view_created_sessions)
                }
                description.apply {
                    setTextColor(ContextCompat.getColor(activityContext, R.color.mastery_blue_grey_600))
                    setText(R.string.list_of_sessions_created)
                }
            }
        }
    }

    private fun updateViews(navigationItemAsset: NavigationItemAsset?) {
        // A null asset hides the whole widget, and any other asset shows it and rebinds both cards
        // below.
        binding.customQuizWidget.isVisible = navigationItemAsset != null

        navigationItemAsset?.let { asset ->
            val isPurchased = asset.extraBundle.getBoolean("extra_is_purchased")
            val hasUserQuizzes = asset.extraBundle.getBoolean("extra_has_user_quizzes")
            binding.createQuiz.apply {
                card.setOnClickListener {
                    // Purchased users go to the quiz builder, tagged with the home-screen event
                    // string, and everyone else gets the upgrade screen with this widget named as
                    // the source.
                    when {
                        isPurchased -> {
                            CustomQuizBuilderHelper.startCustomQuizBuilder(activityContext, asset, R.string.event_create_custom_quiz_from_home_screen)
                        }
                        else -> {
                            FragmentFactory.showUpgradeScreen(
                                activityContext,
                                activityContext.getString(R.string.property_upgrade_screen_source_custom_quiz_widget),
                                null
                            )
                        }
                    }
                }
                title.apply {
                    // A resource id of 0 means no drawable, so only unpurchased users see a lock
                    // at the start of the title.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (isPurchased) 0 else R.drawable.ic_lock_rounded,
                        0,
                        0,
                        0
                    )
                    // Users who already have quizzes get the general prompt, and others get the
                    // first-session wording.
                    setText(
                        when (hasUserQuizzes) {
                            true -> R.string.customize_your_study_session
                            false -> R.string.customize_your_first_study_session
                        }
                    )
                }
            }
            // The list card appears only once the user has quizzes, and tapping it navigates with
            // the same asset.
            binding.viewQuizList.card.let { card ->
                card.setOnClickListener { FragmentFactory.setFragment(requireActivity(), asset) }
                card.isVisible = hasUserQuizzes
            }
        }
    }

    companion object {

        /**
         * The key under which newInstance stores the repository and onCreate reads it back.
         */
        private const val ARGS_REPOSITORY = "args_widget_custom_quiz_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetCustomQuizViewModel.RepositoryImpl = WidgetCustomQuizViewModel.RepositoryImpl(),
        ): WidgetCustomQuizFragment {
            Debug.v(
                "dashboard widget: %s; navigation group id: %s",
                dashboardWidgetAsset.name,
                dashboardWidgetAsset.navigationGroupId
            )
            return WidgetCustomQuizFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                // The safe call stores the repository only if setArguments left a bundle in place.
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }

    }

}
