/*
 * Shows one catalog page and keeps its buttons in step with the page's free and paid state.
 * onCreate gathers analytics properties from the navigation item and gives that item to two
 * fragment-scoped view models, one for the page and one for social proof. onViewCreated observes
 * both. Social proof is loaded once per view, while the page reloads on every resume and again
 * after the disable action. Each page update rebuilds the screen from the asset: image, texts,
 * which buttons show and what they do, marquee pages and reviews. CatalogHelper makes each
 * decision from one shared clock reading.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.CatalogHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.adapter.CatalogMarqueeAdapter
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CatalogPageSocialProofViewModel
import com.qualadex.android.viewmodel.CatalogViewModel

/**
 * A catalog page (destination "catalog_page", resource id = the page): its picture and text, the
 * action button (add for free, open, disable the free add-on), the way to buy it, its marquee,
 * social proof and reviews.
 */
class CatalogPageFragment : BaseFragment() {

    private lateinit var catalogViewModel: CatalogViewModel
    private lateinit var socialProofViewModel: CatalogPageSocialProofViewModel
    /**
     * Filled once in onCreate from the navigation item's extras and passed to each action button's
     * listener.
     */
    private val analyticsProperties = HashMap<String, String>()
    /**
     * Kept so the previous mediator can be detached before a new one ties the indicator to the
     * marquee on the next page update.
     */
    private var marqueeMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.addBundleExtras(navigationItemAsset, analyticsProperties)

        // Both view models are scoped to the fragment, so they survive view recreation and the
        // page can be redrawn from the data they already hold.
        catalogViewModel = ViewModelProvider(this)[CatalogViewModel::class.java]
        catalogViewModel.setNavigationItemAsset(navigationItemAsset)
        socialProofViewModel = ViewModelProvider(this)[CatalogPageSocialProofViewModel::class.java]
        socialProofViewModel.setNavigationItemAsset(navigationItemAsset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_catalog_page, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so updates stop once the view is destroyed and
        // mainView is only touched while a view exists.
        catalogViewModel.data.observe(viewLifecycleOwner, ::onCatalogPageAssetChanged)
        socialProofViewModel.data.observe(viewLifecycleOwner, ::onItemsChanged)
        socialProofViewModel.loadData(activityContext)
    }

    override fun onResume() {
        super.onResume()
        // Loaded on every resume, so the buttons follow an add, a disable or a purchase.
        catalogViewModel.loadData(activityContext, true)
    }

    private fun onCatalogPageAssetChanged(catalogPageAsset: CatalogPageAsset?) {
        Debug.v("catalogPageAsset: %s", catalogPageAsset)
        // A null asset hides the whole page instead of leaving stale content visible.
        mainView.isGone = catalogPageAsset == null
        if (catalogPageAsset == null) {
            return
        }
        toolbarTitle = catalogPageAsset.title
        // One clock reading serves every time check below, so the remaining time and the open,
        // disable and purchased states all agree.
        val timeNow = System.currentTimeMillis()

        val heroImage = mainView.findViewById<ImageView>(R.id.hero_image)!!
        // The image is hidden when there is no URL, and Glide is only asked to load a non-empty
        // one.
        heroImage.isGone = catalogPageAsset.heroImageUrl.isNullOrEmpty()
        if (!catalogPageAsset.heroImageUrl.isNullOrEmpty()) {
            Glide.with(this).load(catalogPageAsset.heroImageUrl).into(heroImage)
        }
        mainView.findViewById<TextView>(R.id.product_name)!!.text = catalogPageAsset.title

        // {{remain_time}} is the time left on the free add-on, when there is one.
        val expiresAtFree = catalogPageAsset.purchaseReceiptExpiresAtFree
        // The time left is only computed while the free receipt's expiry is still ahead.
        // DAY_IN_MILLIS rounds the span to whole days, so an expiry three days ahead reads roughly
        // as "In 3 days".
        val remainingTime = if (expiresAtFree != null && expiresAtFree > timeNow) {
            DateUtils.getRelativeTimeSpanString(expiresAtFree, timeNow, DateUtils.DAY_IN_MILLIS).toString()
        } else null
        mainView.findViewById<TextView>(R.id.description)!!.text =
            CatalogHelper.getCatalogSubstitutedString(catalogPageAsset, catalogPageAsset.shortDescription.orEmpty(), remainingTime)

        // Three outcomes follow. With no action button there is no try-free text or upgrade
        // button. Otherwise the button either opens the add-on, or adds it under a try-free
        // prefix. A custom prefix or button text is used only when non-empty; otherwise the string
        // resources apply.
        val displayActionButton = CatalogHelper.displayActionButton(catalogPageAsset)
        val displayAsOpenButton = CatalogHelper.displayActionButtonAsOpenButton(catalogPageAsset, timeNow)
        val buttonAction = mainView.findViewById<MaterialButton>(R.id.button_action)!!
        val tryFree = mainView.findViewById<TextView>(R.id.try_free)!!
        buttonAction.isVisible = displayActionButton
        tryFree.isVisible = displayActionButton && !displayAsOpenButton
        if (displayActionButton) {
            if (displayAsOpenButton) {
                buttonAction.setText(R.string.catalog_button_open)
                buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerOpen(activityContext, catalogPageAsset, analyticsProperties))
            } else {
                tryFree.text = catalogPageAsset.enableButtonPrefix?.takeIf { it.isNotEmpty() } ?: getString(R.string.catalog_text_try_free)
                buttonAction.text = catalogPageAsset.enableButtonText?.takeIf { it.isNotEmpty() } ?: getString(R.string.catalog_button_add)
                buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerAdd(activityContext, catalogPageAsset, analyticsProperties))
            }
        }

        val buttonDisable = mainView.findViewById<View>(R.id.button_disable)!!
        // The lambda given to the disable listener reloads the page, so the buttons can change
        // without waiting for the next resume.
        buttonDisable.isVisible = CatalogHelper.displayActionButtonAsDisableButton(catalogPageAsset, timeNow)
        buttonDisable.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerDisable(activityContext, catalogPageAsset,
            analyticsProperties) { catalogViewModel.loadData(activityContext, true) })

        // Buying is offered until a paid receipt is active.
        val buttonUpgrade = mainView.findViewById<View>(R.id.button_upgrade)!!
        // Hidden whenever the action button is hidden, even if the page is not purchased.
        buttonUpgrade.isVisible = displayActionButton && !CatalogHelper.isCatalogPurchased(catalogPageAsset, timeNow)
        buttonUpgrade.setOnClickListener { CatalogHelper.openCatalogUpgradeScreen(activityContext, catalogPageAsset, 0) }

        val marqueeAssets = catalogPageAsset.marqueeAssets ?: arrayListOf()
        val marquee = mainView.findViewById<ViewPager2>(R.id.marquee)!!
        val pageIndicator = mainView.findViewById<TabLayout>(R.id.marquee_page_indicator)!!
        // The indicator shows only with two or more pages. A single page gets a marquee without
        // dots; no pages hides both.
        marquee.isGone = marqueeAssets.isEmpty()
        pageIndicator.isVisible = marqueeAssets.size > 1
        marquee.adapter = CatalogMarqueeAdapter(activityContext, marqueeAssets)
        // Page indicator tabs have no text.
        marqueeMediator?.detach()
        // Each update sets a new adapter, so the old mediator is detached first and a fresh one is
        // attached to the new pages.
        marqueeMediator = TabLayoutMediator(pageIndicator, marquee) { _, _ -> }.also { it.attach() }

        val reviews = mainView.findViewById<LinearLayout>(R.id.reviews)!!
        // Cleared before refilling, because the page is delivered again on every resume and
        // reviews would otherwise pile up.
        reviews.removeAllViews()
        // Each review becomes a text view with a bold title, then the text, then an italic author.
        // The fields are HTML-escaped so their own markup shows as text, and missing fields become
        // empty.
        catalogPageAsset.reviewAssets?.forEach { review ->
            reviews.addView(createTextView(
                "<b>${Html.escapeHtml(review.title.orEmpty())}</b><br/>${Html.escapeHtml(review.text.orEmpty())}" +
                        "<br/><i>${Html.escapeHtml(review.author.orEmpty())}</i>"))
        }
    }

    /**
     * Rebuilds the social proof rows on each change; a null list leaves the section empty. Each
     * row is the bold value followed by the display name, both escaped.
     */
    private fun onItemsChanged(items: List<CatalogPageSocialProofViewModel.SocialProofItem>?) {
        val socialProof = mainView.findViewById<LinearLayout>(R.id.social_proof)!!
        socialProof.removeAllViews()
        items?.forEach { item ->
            socialProof.addView(createTextView(
                "<b>${Html.escapeHtml(item.value.orEmpty())}</b> ${Html.escapeHtml(item.display_name.orEmpty())}"))
        }
    }

    /**
     * Builds a text view from the given HTML, with the small global padding above and below, for
     * both reviews and social proof rows.
     */
    private fun createTextView(html: String) = TextView(activityContext).apply {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val padding = resources.getDimensionPixelSize(R.dimen.global_padding_small)
        setPadding(0, padding, 0, padding)
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): CatalogPageFragment {
            return CatalogPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_navigation_item_asset", navigationItemAsset)
                }
            }
        }
    }
}
