/*
 * Shows a dashboard invitation to upgrade and opens the upgrade screen when tapped. newInstance
 * puts the widget assets and a parcelable repository in the arguments. onCreate reads the
 * repository back before anything touches the view model, because the view model's creation extras
 * are built from it. Each resume asks the view model to load, and renderData applies what it
 * publishes.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentWidgetUpgradeBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.WidgetUpgradeViewModel

/**
 * The upgrade widget: an invitation to upgrade, with the title, text, icon and button of its
 * config, leading to the upgrade screen (of the config's purchase order when it names one). Hidden
 * once the user has nothing left to upgrade to.
 */
class WidgetUpgradeFragment : WidgetBaseFragment<FragmentWidgetUpgradeBinding>(FragmentWidgetUpgradeBinding::inflate) {

    /**
     * Assigned in onCreate from the arguments. Because it is lateinit, reading it any earlier
     * throws, so the view model must not be accessed before that assignment.
     */
    private lateinit var repository: WidgetUpgradeViewModel.RepositoryImpl

    /**
     * The extras and factory producers run on first access to the view model, which here is the
     * observe call in onCreate, after the repository is set.
     */
    private val widgetUpgradeViewModel: WidgetUpgradeViewModel by viewModels(
        extrasProducer = { WidgetUpgradeViewModel.creationExtras(repository) },
        factoryProducer = { WidgetUpgradeViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new RepositoryImpl is passed as the fallback for arguments that hold none.
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetUpgradeViewModel.RepositoryImpl())
        widgetUpgradeViewModel.data.observe(this, ::renderData)
    }

    override fun onResume() {
        super.onResume()
        // Loads again on every resume, so the widget goes away after an upgrade.
        widgetUpgradeViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        // Kept hidden until renderData receives visible data, so no empty card shows while
        // loading.
        binding.root.isGone = true
    }

    private fun renderData(data: WidgetUpgradeViewModel.Data?) {
        // Hiding comes before the early return, so the widget also disappears when a later load
        // reports nothing to upgrade to.
        binding.root.isGone = data == null || !data.visible
        if (data == null || !data.visible) {
            return
        }
        val config = data.config
        if (!config.title.isNullOrEmpty()) {
            binding.title.text = config.title
            binding.title.isVisible = true
        }
        binding.description.text = config.description
        binding.description.isGone = config.description.isNullOrEmpty()
        // A null or an empty button_text both fall back to the upgrade string resource, because
        // takeIf turns an empty text into null for the elvis.
        binding.upgradeButton.text = config.button_text?.takeIf { it.isNotEmpty() } ?: getString(R.string.action_upgrade)
        binding.icon.isGone = data.iconUrl.isNullOrEmpty()
        if (!data.iconUrl.isNullOrEmpty()) {
            Glide.with(this).load(data.iconUrl).into(binding.icon)
        }
        binding.upgradeButton.setOnClickListener { onUpgradeClick(data) }
        binding.root.setOnClickListener { onUpgradeClick(data) }
    }

    private fun onUpgradeClick(data: WidgetUpgradeViewModel.Data) {
        FragmentFactory.showUpgradeScreen(
            activityContext,
            data.purchaseOrderAsset,
            dashboardWidgetAsset.widgetType,
            dashboardWidgetAsset.id.toString(),
            null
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
        private const val ARGS_REPOSITORY = "args_widget_upgrade_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetUpgradeViewModel.RepositoryImpl = WidgetUpgradeViewModel.RepositoryImpl()
        ) = WidgetUpgradeFragment().apply {
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            // Added after setArguments so it lands in the bundle that call leaves on the fragment.
            // With no bundle, the safe call skips the put and onCreate uses its fallback.
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
