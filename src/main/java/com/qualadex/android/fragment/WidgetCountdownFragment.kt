/*
 * Shows a dashboard countdown widget whose text comes from a CountdownViewModel. The widget hides
 * itself whenever that text is null or blank. A repository is passed in through the fragment
 * arguments as a Parcelable and read back in onCreate, before the lazily built view model first
 * needs it. onCreate starts observing the view model's data, and each onResume asks it to reload.
 * Tapping the widget opens the user account screen and logs an analytics event.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentWidgetCountdownBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CountdownViewModel
import unnamed.AppUtils

class WidgetCountdownFragment : WidgetBaseFragment<FragmentWidgetCountdownBinding>(
    FragmentWidgetCountdownBinding::inflate
) {

    companion object {

        /**
         * Bundle key for the repository; newInstance writes it and onCreate reads it back.
         */
        private const val ARGS_REPOSITORY = "args_countdown_repository"

        // ---------------------------------------------------------------------
        // Object

        @JvmStatic
        @JvmOverloads
        fun newInstance(navigationItemAsset: NavigationItemAsset, dashboardWidgetAsset: DashboardWidgetAsset,
                        repository: CountdownViewModel.RepositoryImpl = CountdownViewModel.RepositoryImpl()): WidgetCountdownFragment {
            val fragment = WidgetCountdownFragment()
            fragment.setArguments(navigationItemAsset, dashboardWidgetAsset)
            // If arguments is still null here, the repository is not stored, and onCreate uses its
            // fallback RepositoryImpl instead.
            fragment.arguments?.let {
                it.putParcelable(ARGS_REPOSITORY, repository)
            }
            return fragment
        }

    }

    // -------------------------------------------------------------------------
    // Variables

    private lateinit var repository: CountdownViewModel.RepositoryImpl

    /**
     * Built lazily on first access. extrasProducer reads the lateinit repository, so that first
     * access must come after repository is assigned in onCreate, or it throws
     * UninitializedPropertyAccessException.
     */
    private val countdownViewModel by viewModels<CountdownViewModel>(
        extrasProducer = { CountdownViewModel.createExtras(repository) },
        factoryProducer = { CountdownViewModel.factory }
    )

    // -------------------------------------------------------------------------
    // Internal

    fun updateView(testDateInfo: String?) {
        // Null, "" and "   " all hide the root, but the text is still assigned either way.
        binding.apply {
            // Hide the widget when there is no test date to show
            root.isGone = testDateInfo.isNullOrBlank()
            this.testDateInfo.text = testDateInfo
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observe call below, because touching countdownViewModel builds its
        // extras from repository.
        repository = getParcelable(arguments, ARGS_REPOSITORY, CountdownViewModel.RepositoryImpl())
        countdownViewModel.data.observe(this) { updateView(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; results reach updateView through the observer registered in
        // onCreate.
        countdownViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        binding.root.apply {
            // Starts hidden until the first non-blank value reaches updateView.
            isGone = true
            setOnClickListener {
                val navigationItemAsset = AppUtils.createNavigationItem("user_account")
                // Casts activityContext to Activity, so this fragment must be hosted where that
                // context is an Activity.
                FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)
                // Records the widget's id, type and name under property names taken from string
                // resources.
                Analytics.trackEvent(
                    activityContext, activityContext.getString(R.string.event_viewed_widget),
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
