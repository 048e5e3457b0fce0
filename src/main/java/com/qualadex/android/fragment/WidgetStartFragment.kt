/*
 * Dashboard start widget. It parses a WidgetStartConfig from the widget's config, loads the
 * questions it selects on each resume, and shows the card only while there are questions. Results
 * reach onStartDataChanged, which keeps them for the primary button and, when a view exists,
 * toggles the card. onViewCreated makes the same visibility check for data that came before the
 * view. The secondary button packs the config, the widget and the config's info HTML into an item
 * for WidgetStartExpandedFragment.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.qualadex.android.AssetFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.Utils
import com.qualadex.android.databinding.FragmentWidgetStartBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetStartConfig
import com.qualadex.android.viewmodel.WidgetStartViewModel
import unnamed.AppUtils

/**
 * The start widget: a card that opens the widget's questions, and the widget's longer text in
 * the expanded screen when it has one.
 */
class WidgetStartFragment : BaseWidgetStartFragment<FragmentWidgetStartBinding>(FragmentWidgetStartBinding::inflate) {

    /**
     * Read from the arguments in onCreate before the view model is first touched, since the extras
     * producer needs it.
     */
    private lateinit var repository: WidgetStartViewModel.RepositoryImpl

    private val widgetStartViewModel: WidgetStartViewModel by viewModels(
        extrasProducer = { WidgetStartViewModel.creationExtras(repository) },
        factoryProducer = { WidgetStartViewModel.factory }
    )

    private var data: WidgetStartViewModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty DashboardWidgetAsset when the arguments have none.
        dashboardWidgetAsset = getParcelable(arguments, ARGS_DASHBOARD_WIDGET, DashboardWidgetAsset())
        // A missing or unreadable config gives the defaults, so the widget opens no questions.
        widgetStartConfig = try {
            // Any exception during parsing is swallowed, and so is a null result; both yield
            // default config.
            AssetFactory.createAssetFromResponse(WidgetStartConfig::class.java, dashboardWidgetAsset.config)
        } catch (e: Exception) {
            null
        } ?: WidgetStartConfig()
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetStartViewModel.RepositoryImpl())
        // Delivery starts once the fragment is started, which follows onViewCreated.
        widgetStartViewModel.data.observe(this, ::onStartDataChanged)
    }

    override fun onResume() {
        super.onResume()
        // Answers given on other screens change which questions the widget opens.
        widgetStartViewModel.loadData(activityContext, widgetStartConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the root view in the base class's mainView field.
        mainView = view
        binding.apply {
            title.text = dashboardWidgetAsset.name
            // Title, heading and description are each hidden when their text is null or empty.
            title.isGone = dashboardWidgetAsset.name.isNullOrEmpty()
            heading.text = widgetStartConfig.title
            heading.isGone = widgetStartConfig.title.isNullOrEmpty()
            description.text = Html.fromHtml(widgetStartConfig.description.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
            description.isGone = widgetStartConfig.description.isNullOrEmpty()
            widgetStartConfig.start_button_text?.takeIf { it.isNotBlank() }?.let { primaryButton.text = it }
            // Shown only with non-blank info, which is the text the expanded screen displays.
            secondaryButton.isVisible = !widgetStartConfig.info.isNullOrBlank()
            primaryButton.setOnClickListener { onPrimaryButtonClick() }
            secondaryButton.setOnClickListener { onSecondaryButtonClick() }
            // Loads the image only when the config names an attachment.
            loadImage()
            // Hidden until there are questions to open.
            root.isGone = data?.flashcardAssets.isNullOrEmpty()
        }
    }

    private fun loadImage() {
        // An ID of zero or below means no image; the image view keeps its layout visibility.
        if (widgetStartConfig.attachment_id <= 0) {
            return
        }
        // A missing attachment yields a null URL and no image. The 1 is passed as it stands.
        val previewUrl = AssetHelper.loadAttachment(activityContext, widgetStartConfig.attachment_id)?.let {
            Utils.getImagePreviewUrl(activityContext, it, 1)
        }
        if (!previewUrl.isNullOrBlank()) {
            binding.image.isVisible = true
            Glide.with(activityContext).load(previewUrl).into(binding.image)
        }
    }

    private fun onStartDataChanged(data: WidgetStartViewModel.Data?) {
        // Logs the question count, 0 for null data.
        Debug.v("questions: %d", data?.flashcardAssets?.size ?: 0)
        this.data = data
        // Keeps the data even without a view. onViewCreated applies it later.
        view?.let { binding.root.isGone = data?.flashcardAssets.isNullOrEmpty() }
    }

    private fun onPrimaryButtonClick() {
        // Tapping without loaded questions does nothing.
        data?.takeIf { it.flashcardAssets.isNotEmpty() }?.let { startQuestions(it) }
    }

    private fun onSecondaryButtonClick() {
        // Built for the expanded screen, which reads these three extras back by the same keys.
        val navigationItemAsset = AppUtils.createNavigationItem("internal_start_widget_expanded").apply {
            // The expanded screen reports the same dashboard when it starts the questions.
            resourceId = this@WidgetStartFragment.navigationItemAsset.resourceId
            extraBundle.putParcelable(ARGS_WIDGET_START_CONFIG, widgetStartConfig)
            extraBundle.putParcelable(ARGS_DASHBOARD_WIDGET, dashboardWidgetAsset)
            extraBundle.putString(ARGS_WIDGET_START_HTML, widgetStartConfig.info)
        }
        // Also carries the dashboard name extra over to the new item.
        Utils.copyDashboardNameBundleExtra(this.navigationItemAsset, navigationItemAsset)
        // Opens the expanded screen in the hosting activity.
        FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_start_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetStartViewModel.RepositoryImpl = WidgetStartViewModel.RepositoryImpl()
        ) = WidgetStartFragment().apply {
            // Builds the bundle directly, so the repository is always stored under its key.
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_DASHBOARD_WIDGET to dashboardWidgetAsset,
                ARGS_REPOSITORY to repository
            )
        }
    }
}
