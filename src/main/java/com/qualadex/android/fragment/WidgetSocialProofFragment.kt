/*
 * Dashboard widget card built from a WidgetSocialProofConfig parsed from the widget, plus a live
 * figure from SocialProofViewModel. The config fills the image and texts once per view. The
 * fetched asset is kept in a field, and renderData writes it into the view whenever there is one.
 * Both the observer and onViewCreated call renderData, so a value that arrives without a view
 * appears when the view is rebuilt. A tap passes the config and the figures fetched so far to the
 * details screen.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetSocialProofBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.SocialProofAsset
import com.qualadex.android.model.WidgetSocialProofConfig
import com.qualadex.android.viewmodel.SocialProofViewModel
import java.text.NumberFormat
import unnamed.AppUtils

/**
 * The social proof widget: a card with the configured image and texts and how many members study
 * now. A tap opens the social proof details, from where the app can be shared.
 */
class WidgetSocialProofFragment : WidgetBaseFragment<FragmentWidgetSocialProofBinding>(
    FragmentWidgetSocialProofBinding::inflate) {

    companion object {
        private const val ARGS_REPOSITORY = "args_social_proof_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: SocialProofViewModel.RepositoryImpl = SocialProofViewModel.RepositoryImpl()
        ): WidgetSocialProofFragment {
            // Logs the widget asset at verbose level each time an instance is built.
            Debug.v("dashboardWidgetAsset: %s", dashboardWidgetAsset)
            return WidgetSocialProofFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }

    private lateinit var repository: SocialProofViewModel.RepositoryImpl

    private lateinit var socialProofConfig: WidgetSocialProofConfig

    /**
     * Null until the first result arrives, and set back to null when a result carries none.
     */
    private var socialProofAsset: SocialProofAsset? = null

    /**
     * The extras producer reads repository, so the view model must not be touched before onCreate
     * assigns it.
     */
    private val socialProofViewModel: SocialProofViewModel by viewModels(
        extrasProducer = { SocialProofViewModel.creationExtras(repository) },
        factoryProducer = { SocialProofViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = getParcelable(arguments, ARGS_REPOSITORY, SocialProofViewModel.RepositoryImpl())

        // A missing or malformed config leaves the card without texts.
        socialProofConfig = createWidgetConfig<WidgetSocialProofConfig>() ?: WidgetSocialProofConfig()

        // Stores the asset first, so it survives when renderData has no view to draw into.
        socialProofViewModel.data.observe(this) { data ->
            socialProofAsset = data?.socialProofAsset
            renderData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()

        with(binding) {
            // Glide loads the configured image URL into the background image view.
            Glide.with(activityContext)
                .load(socialProofConfig.bgImageUrl)
                .into(bgImage)
            socialProofTitle.text = socialProofConfig.socialProofTitle
            socialProofDescription.text = socialProofConfig.socialProofDescription
            socialProofCard.setOnClickListener { onSocialProofClick() }
        }
        // Draws any figure already stored, for example when the view is recreated and LiveData has
        // nothing new to deliver.
        renderData()
    }

    override fun onResume() {
        super.onResume()

        // Fetches the figure again on every resume.
        socialProofViewModel.loadData(activityContext)
    }

    private fun renderData() {
        // No view means nothing to draw. The stored asset is drawn by onViewCreated later.
        if (view == null) {
            return
        }
        // The figure shows once it has been fetched.
        val asset = socialProofAsset
        binding.membersStudying.isGone = asset == null
        if (asset != null) {
            binding.membersStudying.text = getString(
                R.string.social_proof_x_members_studying_now,
                NumberFormat.getNumberInstance().format(asset.totalActiveUsers1h)
            )
        }
    }

    /**
     * Opens the details with this widget's config and the figures fetched so far.
     */
    private fun onSocialProofClick() {
        // The details screen receives its data through the new item's extra bundle.
        val navigationItemAsset = AppUtils.createNavigationItem("internal_social_proof_details")
        navigationItemAsset.extraBundle.putParcelable(SocialProofDetailsFragment.KEY_SOCIAL_PROOF_CONFIG, socialProofConfig)
        navigationItemAsset.extraBundle.putParcelable(
            SocialProofDetailsFragment.KEY_SOCIAL_PROOF_DATA,
            socialProofAsset ?: SocialProofAsset()
        )
        setFragment(navigationItemAsset)
    }
}
