package com.qualadex.android.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.R
import com.qualadex.android.TourHelper
import com.qualadex.android.adapter.CategoriesHeaderAdapter
import com.qualadex.android.adapter.CategoriesItemAdapter
import com.qualadex.android.model.FilterState
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CategoriesViewModel

/**
 * Sub-class of the [CategoriesFragment] class that loads a header. For example if we are running a "Question Bank"
 * activity then we get a bunch of category items and a header with additional information regarding
 * filters.
 *
 * @see CategoriesFragment
 */
class CategoriesHeaderFragment : CategoriesFragment() {

    companion object {

        /**
         * Key used to pass the [FilterState] in the extra bundle and to keep it in the saved instance state.
         */
        const val ARGS_FILTER_STATE = "args_filter_state"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameter.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: CategoriesViewModel.RepositoryImpl = CategoriesViewModel.RepositoryImpl()
        ) = CategoriesHeaderFragment().apply {
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                "args_categories_repository" to repository
            )
        }
    }

    /**
     * The current [FilterState] instance passed onto the [CategoriesHeaderAdapter] instance.
     */
    private lateinit var filterState: FilterState

    override fun setupAdapter(savedInstanceState: Bundle?): CategoriesItemAdapter {
        val extras = navigationItemAsset.extraBundle
        // Saved instance state takes precedence over the launch extras, so filter changes made on
        // screen survive recreation. A fresh FilterState is used only when neither bundle holds
        // one.
        filterState = getParcelable(
            savedInstanceState,
            ARGS_FILTER_STATE,
            getParcelable(extras, ARGS_FILTER_STATE, FilterState())
        )
        // The adapter gets the same FilterState instance that onSaveInstanceState later writes
        // out.
        return CategoriesHeaderAdapter(activityContext, navigationItemAsset, filterState)
    }

    override fun onResume() {
        super.onResume()

        val extras = navigationItemAsset.extraBundle
        // Bundle.getBoolean returns false when the key is absent, so screens launched without the
        // flag show the question bank tour.
        if (extras.getBoolean("key_onboarding_flow")) {
            // Run the 4th step in the onboarding flow for users.
            val runOnboardingTour: () -> Unit = {
                TourHelper.checkForTour(
                    activityContext,
                    "category_onboarding",
                    activityContext.getString(R.string.tour_category_onboarding_4_title),
                    activityContext.getString(R.string.tour_category_onboarding_4_text),
                    NavigationItemAsset().apply {
                        // Step 4's action button is labelled from resources and navigates to the
                        // "home" destination.
                        name = activityContext.getString(R.string.tour_category_onboarding_4_action)
                        navigationDestination = "home"
                    },
                    null,
                    true,
                    4
                )
                ChecklistHelper.completedChecklistAction(activityContext, "Complete Tooltips Tour")
            }
            // Step 3 is shown first. Its callback launches step 4, so step 4 and the checklist
            // completion happen only after step 3 hands control back.
            TourHelper.checkForTour(
                activityContext,
                { runOnboardingTour() },
                "category_onboarding",
                activityContext.getString(R.string.tour_category_onboarding_3_title),
                activityContext.getString(R.string.tour_category_onboarding_3_text),
                null,
                "tag_category_filters_dont_know",
                true,
                3
            )
        } else {
            // Step 1 of the "question_bank" tour is anchored to the same filter view tag used by
            // onboarding step 3.
            TourHelper.checkForTour(
                activityContext,
                "question_bank",
                activityContext.getString(R.string.tour_question_bank_1_title),
                activityContext.getString(R.string.tour_question_bank_1_text),
                null,
                "tag_category_filters_dont_know",
                true,
                1
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // filterState is lateinit, so this requires setupAdapter to have run first; otherwise
        // Kotlin throws UninitializedPropertyAccessException.
        super.onSaveInstanceState(outState)

        // Save filter state so we can populate again when restoring later on.
        outState.putParcelable(ARGS_FILTER_STATE, filterState)
    }

}
