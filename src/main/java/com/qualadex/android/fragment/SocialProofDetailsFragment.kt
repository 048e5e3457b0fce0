/*
 * Shows the details of a social proof widget: onCreate pulls a SocialProofAsset and a
 * WidgetSocialProofConfig out of the navigation item's extra bundle into two lateinit fields,
 * onResume puts the header in the toolbar, and onViewCreated fills the image, texts and four
 * numeric rows. Fragment lifecycle calls onCreate before onViewCreated and onResume, so both
 * fields are set before those methods read them.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.qualadex.android.R
import com.qualadex.android.ShareHelper
import com.qualadex.android.databinding.FragmentSocialProofDetailsBinding
import com.qualadex.android.databinding.SocialProofDetailsDetailBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.SocialProofAsset
import com.qualadex.android.model.WidgetSocialProofConfig
import java.text.NumberFormat

/**
 * Fragment that show details about Social Proof
 */
class SocialProofDetailsFragment : BaseBindingFragment<FragmentSocialProofDetailsBinding>(
        FragmentSocialProofDetailsBinding::inflate
) {

    companion object {

        /**
         * These keys must match the ones the caller used when filling the navigation item's extra
         * bundle.
         */
        const val KEY_SOCIAL_PROOF_CONFIG = "key_social_proof_config"
        const val KEY_SOCIAL_PROOF_DATA = "key_social_proof_data"

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): SocialProofDetailsFragment {
            return SocialProofDetailsFragment().apply {
                // Only the navigation item goes into the arguments; the asset and config travel
                // inside its extra bundle.
                arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
            }
        }
    }

    /**
     * Social proof information.
     *
     */
    private lateinit var socialProofAsset: SocialProofAsset
    /**
     * Social proof presentation settings.
     *
     */
    private lateinit var socialProofConfig: WidgetSocialProofConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get navigation info.
        val navigationItemAsset = this.navigationItemAsset
        // Both parcelables are read from this bundle, not from the fragment arguments directly.
        val extras = navigationItemAsset.extraBundle

        // Get assets.
        socialProofAsset = getParcelable(extras, KEY_SOCIAL_PROOF_DATA, SocialProofAsset())
        socialProofConfig = getParcelable(extras, KEY_SOCIAL_PROOF_CONFIG, WidgetSocialProofConfig())
    }

    /**
     * The title is set here, so it is applied again each time the fragment comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        // Set screen title.
        toolbarTitle = socialProofConfig.socialProofHeader
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // Set image.
            Glide.with(activityContext)
                .load(socialProofConfig.bgImageUrl)
                .into(bgImage)

            title.text = socialProofConfig.socialProofTitle
            description.text = socialProofConfig.socialProofDescription

            // Set individual detail data.
            membersStudying.setupDetailHolder(
                R.string.social_proof_members_studying_now,
                socialProofAsset.totalActiveUsers1h,
                true
            )
            // Only the first row passes true, so of the four rows only membersStudying shows its
            // upper divider.
            totalMembers.setupDetailHolder(
                R.string.social_proof_total_members,
                socialProofAsset.totalActiveUsers,
                false
            )
            totalAnswers.setupDetailHolder(
                R.string.social_proof_total_questions_answered,
                socialProofAsset.totalQuestionsAnswered,
                false
            )
            answersToday.setupDetailHolder(
                R.string.social_proof_questions_answered_today,
                socialProofAsset.totalQuestionsAnswered24h,
                false
            )

            shareButtonText.text = socialProofConfig.socialProofShareText

            // Taps anywhere on the root view, not only the share button, open the share message
            // built from the config.
            root.setOnClickListener {
                ShareHelper.showSocialProofShareMessage(requireActivity(), socialProofConfig)
            }
        }
    }

    /**
     * Set up a single detail data holder.
     */
    private fun SocialProofDetailsDetailBinding.setupDetailHolder(@StringRes labelRes: Int,
                                                                  amount: Long,
                                                                  showDivider: Boolean) {
        // The number is formatted for the default locale, so 1234567 shows as 1,234,567 in English
        // and as 1.234.567 in German.
        label.setText(labelRes)

        // Set number with number format.
        value.text = NumberFormat.getNumberInstance().format(amount)

        // Show divider at top of holder.
        upperDivider.isVisible = showDivider
    }
}
