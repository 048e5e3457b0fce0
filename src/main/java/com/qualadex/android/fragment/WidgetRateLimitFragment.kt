/*
 * Dashboard widget that stays hidden until RateLimitViewModel reports an enabled rate limit, then
 * shows remaining credits and days to the reset. Data is reloaded on resume and on each
 * RateLimitHelper update-manager callback. The fragment is registered as that listener only
 * between onResume and onPause, so callbacks stop while it is paused. renderData is the single
 * place that shows or hides the widget. A tap on the card or the upgrade button opens the upgrade
 * screen and records an analytics event.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentWidgetRateLimitBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.RateLimitViewModel
import java.util.concurrent.TimeUnit

/**
 * The rate limit widget: the free questions left in this cycle and when more come, with the way
 * to upgrade. Hidden while the user is not rate limited.
 */
class WidgetRateLimitFragment : WidgetBaseFragment<FragmentWidgetRateLimitBinding>(FragmentWidgetRateLimitBinding::inflate),
    RateLimitHelper.UpdateListener {

    private lateinit var repository: RateLimitViewModel.RepositoryImpl

    /**
     * Lazy. The extras producer reads repository, so first access must follow its assignment in
     * onCreate.
     */
    private val rateLimitViewModel: RateLimitViewModel by viewModels(
        extrasProducer = { RateLimitViewModel.creationExtras(repository) },
        factoryProducer = { RateLimitViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, RateLimitViewModel.RepositoryImpl())
        rateLimitViewModel.data.observe(this, ::renderData)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so each resume adds the listener once and each
        // pause removes it.
        RateLimitHelper.UpdateManager.registerListener(this)
        // The true flag is passed as it stands on every load from this widget.
        rateLimitViewModel.loadData(activityContext, true)
    }

    override fun onPause() {
        super.onPause()
        RateLimitHelper.UpdateManager.unregisterListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        // Starts hidden so nothing shows before the first result says the limit is enabled.
        binding.root.isGone = true
        binding.upgradeButton.setOnClickListener { onWidgetClick() }
        binding.root.setOnClickListener { onWidgetClick() }
    }

    /**
     * Both listener callbacks reload the same way, so the credit count and reset time are fetched
     * again whatever changed.
     */
    override fun rateLimitUpdated() {
        rateLimitViewModel.loadData(activityContext, true)
    }

    override fun creditsDecreased() {
        rateLimitViewModel.loadData(activityContext, true)
    }

    private fun renderData(data: RateLimitViewModel.Data?) {
        // A null or disabled result hides the whole widget and leaves the old texts in place.
        binding.root.isGone = data == null || !data.enabled
        if (data == null || !data.enabled) {
            return
        }
        binding.creditsText.text = getString(
            R.string.rate_limit_x_of_x_free_questions_left,
            data.currentCredits,
            data.totalCredits
        )
        // Whole days, rounded up: 30 hours left reads as 2 days.
        val days = ((data.secondsUntilReset + TimeUnit.DAYS.toSeconds(1) - 1) / TimeUnit.DAYS.toSeconds(1)).toInt()
        // Zero or negative seconds give days ≤ 0, which hides the reset text. An exactly-one-day
        // value gives (86400 + 86399) / 86400 = 1. The text is set even when hidden.
        binding.resetText.isGone = days <= 0
        binding.resetText.text = resources.getQuantityString(R.plurals.rate_limit_resets_in_x_days, days, days)
    }

    private fun onWidgetClick() {
        // The widget id is passed as a string both to the upgrade screen and to the analytics
        // event that follows.
        FragmentFactory.showUpgradeScreen(
            activityContext,
            getString(R.string.property_upgrade_screen_source_rate_limit_widget),
            dashboardWidgetAsset.id.toString()
        )
        Analytics.trackEvent(
            activityContext,
            getString(R.string.event_viewed_widget),
            hashMapOf(
                getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                getString(R.string.property_widget_title) to dashboardWidgetAsset.name
            )
        )
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_rate_limit_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: RateLimitViewModel.RepositoryImpl = RateLimitViewModel.RepositoryImpl()
        ) = WidgetRateLimitFragment().apply {
            // The repository is stored only if setArguments created a bundle. Otherwise onCreate
            // falls back to a default RepositoryImpl.
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
