/*
 * Shows a dashboard widget as a horizontal, snapping list of question-of-the-day cards, and hides
 * the widget while it has no cards. newInstance packs the assets and a parcelable repository into
 * the arguments, and onCreate unpacks the repository before the lazily built view model first
 * reads it. Each onResume asks the view model to load data. The observer set in onCreate then
 * pushes the card list into the adapter and recomputes visibility, while onViewCreated attaches
 * that same adapter and a start snap helper to the list.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.qualadex.android.Debug
import com.qualadex.android.adapter.WidgetQuestionOfTheDayAdapter
import com.qualadex.android.databinding.FragmentWidgetHorizontalCardsBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.StartSnapHelper
import com.qualadex.android.viewmodel.WidgetQuestionOfTheDayViewModel
import com.qualadex.android.viewmodel.WidgetQuestionOfTheDayViewModel.RepositoryImpl

class WidgetQuestionOfTheDayFragment : WidgetBaseFragment<FragmentWidgetHorizontalCardsBinding>(
    FragmentWidgetHorizontalCardsBinding::inflate) {

    companion object {
        /**
         * Bundle key for the repository parcel, written in newInstance and read back in onCreate.
         */
        private const val ARGS_REPOSITORY = "args_question_of_the_day_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetQuestionOfTheDayViewModel.RepositoryImpl = RepositoryImpl()
        ): WidgetQuestionOfTheDayFragment {
            Debug.v("dashboardWidgetAsset: %s", dashboardWidgetAsset)
            return WidgetQuestionOfTheDayFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                // Keeping the repository in the arguments bundle lets a recreated fragment read it
                // back from the same place.
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }

    //===========================================================================================================
    //                                                                                                     Fields
    //===========================================================================================================

    private lateinit var repository: RepositoryImpl

    private lateinit var widgetQuestionOfTheDayAdapter: WidgetQuestionOfTheDayAdapter

    /**
     * Built on first access, and its extras read the lateinit repository, so nothing may touch it
     * before onCreate assigns that field.
     */
    private val widgetQuestionOfTheDayViewModel: WidgetQuestionOfTheDayViewModel by viewModels(
        extrasProducer = {
            WidgetQuestionOfTheDayViewModel.creationExtras(repository)
        }, factoryProducer = {
            WidgetQuestionOfTheDayViewModel.factory
        }
    )



    //===========================================================================================================
    //                                                                                      Inherited Methods
    //===========================================================================================================

    //region Fragment Methods===================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the observe call below, since that call is the view model's first
        // access.
        repository = getParcelable(arguments, ARGS_REPOSITORY, RepositoryImpl())

        widgetQuestionOfTheDayAdapter = WidgetQuestionOfTheDayAdapter(activityContext, dashboardWidgetAsset)

        // Setup observer listeners.
        widgetQuestionOfTheDayViewModel.data.observe(this) { data ->
            onCardDataChanged(this, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Loads again on every resume, and the results reach the adapter through the observer
        // registered in onCreate.
        widgetQuestionOfTheDayViewModel.loadData(activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()

        // Uses the adapter's current list, so a recreated view whose adapter already holds cards
        // stays shown, while a first view with no data yet starts gone.
        updateVisibility()

        binding.recyclerView.adapter = widgetQuestionOfTheDayAdapter

        // Aligns the card list to its start edge after scrolling.
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }

    //endregion



    //===========================================================================================================
    //                                                                                       Instance Methods
    //===========================================================================================================

    private fun updateVisibility() {
        // Gone rather than invisible, so an empty widget takes no space on the dashboard.
        binding.root.isGone = widgetQuestionOfTheDayAdapter.cardDataList.isEmpty()
    }



    //===========================================================================================================
    //                                                                                       Observer Callbacks
    //===========================================================================================================

    private fun onCardDataChanged(fragment: WidgetQuestionOfTheDayFragment, data: WidgetQuestionOfTheDayViewModel.Data?) {
        // A null Data or a null list becomes an empty list, which clears the adapter and hides the
        // widget.
        val cardDataList = data?.cardDataList ?: ArrayList()

        fragment.widgetQuestionOfTheDayAdapter.setCardDataList(cardDataList)

        fragment.updateVisibility()
    }
}
