/*
 * Shows a catalog page's purchase screen: a slide marquee with a page indicator, and a pager of
 * one or two card lists with prices and purchase buttons, for add-ons and for extensions. onCreate
 * reads the page asset from the arguments and hands it to a view model. The model's data fills the
 * shared purchaseOrderAssets list, and updateUI builds the adapters from it, again each time
 * onPurchaseInfoReady reports that prices are known. The page fragments get the purchase listener
 * from the host's child attach hook and the billing client from their parent as a
 * BillingClientProvider. An unrealized receipt triggers a delayed activation dialog; on success
 * the dashboard opens, and the activity finishes after any result.
 */
package com.qualadex.android.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.AssetHelper
import com.qualadex.android.CatalogHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.SubscriptionHelper
import com.qualadex.android.Utils
import com.qualadex.android.adapter.CatalogMarqueeAdapter
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.PurchaseReceiptAsset
import com.qualadex.android.viewmodel.CatalogPageDataViewModel

class CatalogPricingFragment : BaseUpgradeFragment(), BillingClientProvider {

    private lateinit var viewPagerSlides: ViewPager2
    private lateinit var pageIndicator: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabHolder: View
    private lateinit var tabLayout: TabLayout

    private val analyticsProperties = HashMap<String, String>()
    private var onPurchaseSelectedListener: AddOnItemsFragment.OnPurchaseSelectedListener? = null
    private var catalogPageDataViewModel: CatalogPageDataViewModel? = null
    private var catalogPageAsset: CatalogPageAsset? = null
    private var catalogPageData: CatalogPageDataViewModel.CatalogPageData? = null // might be null, allow empty state
    /**
     * Pager page to open first, read from the navigation item's extra bundle; Bundle.getInt yields
     * 0 when the key is absent, so the add-on page is the default.
     */
    private var tabIndex = 0
    /**
     * Starts at -1 so that the first tab selection, whatever its position, counts as a change and
     * is tracked.
     */
    private var activeTabIndex = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The pages of the pager are child Fragments; hand each one the purchase listener when it is attached.
        childFragmentManager.addFragmentOnAttachListener { fragmentManager, childFragment ->
            onChildFragmentAttached(this, fragmentManager, childFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        val arguments = arguments
        if (arguments != null) {
            catalogPageAsset = arguments.getParcelable<CatalogPageAsset>(KEY_CATALOG_PAGE)
        }
        // The navigation item's extra bundle is read here and written again by trackTabSelected.
        tabIndex =
            navigationItemAsset.extraBundle.getInt("extra_bundle_add_on_tab_index")
        Debug.v("tabIndex: %d, catalogPageAsset: %s", tabIndex, catalogPageAsset)
        // Copies the navigation extras once; this map is later sent with the viewed-upgrade-screen
        // event in onPurchaseInfoReady.
        Utils.addBundleExtras(navigationItemAsset, analyticsProperties)
        // Scoped to this fragment, so the same model instance is returned while the fragment
        // lives.
        catalogPageDataViewModel = ViewModelProvider(this)[CatalogPageDataViewModel::class.java]
        // Without an asset in the arguments the model gets none, but loadData below still runs.
        if (catalogPageAsset != null) {
            catalogPageDataViewModel!!.setCatalogPageAsset(catalogPageAsset!!)
        }
        // Observing with the fragment as lifecycle owner delivers values only while it is at least
        // started, which comes after onViewCreated, so the lateinit views are set when updateUI
        // runs.
        catalogPageDataViewModel!!.data.observe(this, this::onDataObserved)
        catalogPageDataViewModel!!.loadData(activityContext)
    }

    private fun onDataObserved(data: CatalogPageDataViewModel.CatalogPageData?) {
        onUpdateData(data)
    }

    private fun onUpdateData(data: CatalogPageDataViewModel.CatalogPageData?) {
        catalogPageData = data
        // A null value is stored, but the order list and the views keep their previous contents.
        if (catalogPageData == null) {
            return
        }
        // Rebuilt in a fixed order, add-ons first: 3 add-ons and 2 extensions give 5 entries, with
        // the extensions at indexes 3 and 4.
        purchaseOrderAssets.clear()
        purchaseOrderAssets.addAll(catalogPageData!!.addOns)
        purchaseOrderAssets.addAll(catalogPageData!!.extensions)
        val billingClient = billingClient
        // Product info is only requested when billing is ready; the UI is still built now, and
        // onPurchaseInfoReady rebuilds it once prices arrive.
        if (billingClient != null && billingClient.isReady) {
            getProductInfos()
        }
        updateUI()
    }

    private fun trackTabSelected(tab: TabLayout.Tab) {
        Debug.v()
        val position = tab.position
        // Reselecting the tab that is already active logs nothing.
        if (activeTabIndex != position) {
            activeTabIndex = position
            val eventName: Int
            if (position == 0) {
                eventName = R.string.event_viewed_add_on_tab
                // The screen value is written into the shared extra bundle, so it stays there
                // after this event and is copied into the properties below.
                navigationItemAsset.extraBundle.putString(
                    getString(R.string.property_purchase_screen),
                    getString(R.string.value_add_on)
                )
            } else if (position == 1) {
                eventName = R.string.event_viewed_extensions_tab
                navigationItemAsset.extraBundle.putString(
                    getString(R.string.property_purchase_screen),
                    getString(R.string.value_extension)
                )
            } else {
                // Positions past 1 are not tracked, although activeTabIndex has already moved to
                // them.
                return
            }
            val properties = HashMap<String, String>()
            Utils.addBundleExtras(navigationItemAsset, properties)
            Analytics.trackEvent(activityContext, getString(eventName), properties)
        }
    }

    private fun updateUI() {
        Debug.v()
        // The UI is built only when there is data, a page asset and at least one order asset;
        // otherwise the views stay as inflated.
        if (catalogPageData == null) {
            return
        }
        if (catalogPageAsset == null) {
            return
        }
        if (purchaseOrderAssets.isEmpty()) {
            return
        }
        viewPagerSlides.adapter = CatalogMarqueeAdapter(
            activityContext,
            catalogPageAsset!!.marqueeAssets
        )
        TabLayoutMediator(
            pageIndicator,
            viewPagerSlides
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(
                tab,
                position
            )
        }.attach()
        val adapter = PackagesAdapter(this, catalogPageAsset!!, catalogPageData!!)
        viewPager.adapter = adapter
        // Jumps without animation; ViewPager2 clamps the index to the item count, so a tabIndex of
        // 1 with no extensions shows page 0.
        viewPager.setCurrentItem(tabIndex, false)
        // Same test the adapter uses for its item count, so the tab strip is hidden exactly when
        // there is a single page.
        val hideExtensions = hideExtensions(catalogPageData!!)
        if (hideExtensions) {
            tabHolder.visibility = View.GONE
        } else {
            tabHolder.visibility = View.VISIBLE
            // Added before the mediator attaches, so the selection TabLayout makes when the first
            // tab is added reaches trackTabSelected and the initially shown tab is logged.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    Debug.v()
                    trackTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                configureTabTitle(
                    adapter,
                    tab,
                    position
                )
            }.attach()
        }
        val purchaseReceiptAsset = catalogPageData!!.purchaseReceiptAsset
        if (purchaseReceiptAsset != null) {
            // Only an unrealized receipt prompts activation; the delay in milliseconds comes from
            // an integer resource.
            if (purchaseReceiptAsset.isUnrealized) {
                handler.postDelayed(
                    {
                        // By the time this runs the fragment may have been removed;
                        // showActivatePurchaseDialog checks isAdded first.
                        CatalogPricingFragment.Companion.showActivatePurchaseDialog(
                            this,
                            purchaseReceiptAsset,
                            catalogPageAsset!!
                        )
                    },
                    resources.getInteger(R.integer.upgrade_activate_purchase_delay).toLong()
                )
            }
        }
    }

    override fun getPurchaseOrderTypeName(): String {
        return "Tiered Pricing"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in mainView because onViewCreated looks the views up through it.
        mainView = inflater.inflate(R.layout.fragment_addon_pricing, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPagerSlides = mainView.findViewById(R.id.marquee)
        pageIndicator = mainView.findViewById(R.id.marquee_page_indicator)
        viewPager = mainView.findViewById(R.id.packages)
        tabHolder = mainView.findViewById(R.id.tabs_holder)
        tabLayout = mainView.findViewById(R.id.tabs)
        view.findViewById<View>(R.id.btn_close).setOnClickListener(this)
        val productName = view.findViewById<TextView>(R.id.product_name)
        // With no page asset the product name is left empty.
        productName.text = if (catalogPageAsset != null) catalogPageAsset!!.title else null
    }

    override fun onPurchaseInfoReady() {
        Debug.v()
        // Prices can arrive after the fragment is detached; then neither the UI nor analytics is
        // touched.
        if (isAdded()) {
            updateUI()
            Analytics.trackEvent(
                activityContext,
                activityContext.getString(R.string.event_viewed_upgrade_screen),
                analyticsProperties
            )
        }
    }

    /**
     * Stored only; it reaches a page when that page attaches as a child, so a listener set later
     * is not passed to pages already attached.
     */
    fun setOnPurchaseSelectedListener(listener: AddOnItemsFragment.OnPurchaseSelectedListener?) {
        Debug.v()
        onPurchaseSelectedListener = listener
    }

    /**
     * Built with the host fragment, so the pages are children of its childFragmentManager and go
     * through the attach hook registered in onAttach.
     */
    class PackagesAdapter(
        fragment: Fragment,
        private val catalogPageAsset: CatalogPageAsset,
        private val catalogPageData: CatalogPageDataViewModel.CatalogPageData
    ) : FragmentStateAdapter(fragment) {
        private val context: Context?

        init {
            // Taken once at construction; it is null if the fragment was not attached then, and
            // getTabTitle then returns null.
            context = fragment.context
        }

        override fun createFragment(position: Int): Fragment {
            return AddOnItemsFragment.Companion.newInstance(
                position,
                catalogPageAsset,
                catalogPageData
            )
        }

        override fun getItemCount(): Int {
            // One page when there are no extensions, otherwise add-ons at 0 and extensions at 1.
            return if (hideExtensions(catalogPageData)) 1 else 2
        }

        fun getTabTitle(position: Int): String? {
            if (context == null) {
                return null
            }
            if (position == 0) {
                return context.getString(R.string.addon_packages)
            }
            // Any position other than 0 or 1 has no title.
            return if (position == 1) {
                context.getString(R.string.addon_extensions)
            } else null
        }
    }

    /**
     * One pager page, showing either the add-ons (position 0) or the extensions (position 1) as
     * inflated cards.
     */
    class AddOnItemsFragment : Fragment() {

        private var onPurchaseSelectedListener: OnPurchaseSelectedListener? = null
        private var catalogPageAsset: CatalogPageAsset? = null
        private var catalogPageData: CatalogPageDataViewModel.CatalogPageData? = null

        private var position = 0

        private var billingClientProvider: BillingClientProvider? = null

        fun interface OnPurchaseSelectedListener {
            fun onPurchaseSelected(purchaseOrderAsset: PurchaseOrderAsset)
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Null when the parent does not implement BillingClientProvider; prices are then
            // looked up with a null client.
            billingClientProvider = parentFragment as? BillingClientProvider
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Debug.v()
            val arguments = arguments
            if (arguments != null) {
                // Values come from the arguments written by newInstance; without arguments
                // position stays 0 and both assets null.
                position = arguments.getInt(ARGS_POSITION)
                catalogPageAsset = arguments.getParcelable<CatalogPageAsset>(ARGS_CATALOG_PAGE)
                catalogPageData = arguments.getParcelable<CatalogPageDataViewModel.CatalogPageData>(ARGS_CATALOG_PAGE_DATA)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            Debug.v()
            return inflater.inflate(R.layout.fragment_addon_items, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Without data or an asset nothing is rendered, so the card holder stays empty.
            if (catalogPageData == null) {
                return
            }
            if (catalogPageAsset == null) {
                return
            }
            val billingClient = if (billingClientProvider != null) billingClientProvider!!.billingClient else null
            // On the extensions page without a receipt, a note says that an add-on purchase is
            // needed first.
            if (position == 1 && catalogPageData!!.purchaseReceiptAsset == null) {
                val info = view.findViewById<TextView>(R.id.info)
                val title = catalogPageAsset!!.title
                info.text = Html.fromHtml(
                    getString(
                        R.string.addon_requires_addon_purchase,
                        if (title !== null) title else ""
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            }
            val separator: ViewGroup = view.findViewById(R.id.cards_holder)
            val layoutInflater = LayoutInflater.from(context)
            val purchaseOrderAssets: List<PurchaseOrderAsset?>?
            purchaseOrderAssets = when (position) {
                0 -> {
                    catalogPageData!!.addOns
                }
                1 -> {
                    catalogPageData!!.extensions
                }
                else -> {
                    ArrayList()
                }
            }
            // Each entry is treated as non-null; a null entry would throw on the name lookup.
            for (productInfo: PurchaseOrderAsset? in (purchaseOrderAssets)!!) {
                val card = layoutInflater.inflate(R.layout.item_addon_card, separator, false)
                val name = card.findViewById<TextView>(R.id.name)
                name.text = productInfo!!.name
                val price = card.findViewById<TextView>(R.id.price)
                val button = card.findViewById<Button>(R.id.button)
                val details = SubscriptionHelper.Details(productInfo)
                price.text = SubscriptionHelper.getFormattedOneTimePrice(billingClient, details)
                val hasPrice = SubscriptionHelper.hasOneTimePrice(billingClient, details)
                // Extension buttons need a receipt, add-on buttons do not: with no receipt, an
                // extension with a price stays disabled, while an add-on with a price is enabled.
                val enable =
                    (catalogPageData!!.purchaseReceiptAsset != null || position != 1)
                if (hasPrice && enable) {
                    button.isEnabled = true
                    button.alpha = 1f
                } else {
                    button.isEnabled = false
                    // A disabled button is also dimmed to 30% opacity.
                    button.alpha = 0.3f
                }
                // The listener is read when the click happens, so one set after the cards are
                // built is still used.
                button.setOnClickListener { v: View ->
                    onPurchaseClicked(
                        this,
                        productInfo,
                        v
                    )
                }
                // Cards are appended in list order, one per order asset.
                separator.addView(card)
            }
        }

        fun setOnPurchaseSelectedListener(listener: OnPurchaseSelectedListener?) {
            Debug.v()
            onPurchaseSelectedListener = listener
        }

        companion object {
            private const val ARGS_POSITION = "args_position"
            private const val ARGS_CATALOG_PAGE_DATA = "args_catalog_page_data"
            private const val ARGS_CATALOG_PAGE = "args_catalog_page"
            /**
             * Position and both assets travel in the arguments bundle, so they are restored when
             * the system recreates the page.
             */
            fun newInstance(
                position: Int,
                catalogPageAsset: CatalogPageAsset,
                catalogPageData: CatalogPageDataViewModel.CatalogPageData
            ): AddOnItemsFragment {
                val fragment = AddOnItemsFragment()
                val args = Bundle()
                args.putInt(ARGS_POSITION, position)
                args.putParcelable(ARGS_CATALOG_PAGE_DATA, catalogPageData)
                args.putParcelable(ARGS_CATALOG_PAGE, catalogPageAsset)
                fragment.arguments = args
                return fragment
            }

            private fun onPurchaseClicked(
                fragment: AddOnItemsFragment,
                productInfo: PurchaseOrderAsset,
                buttonView: View?
            ) {
                Debug.v("onPurchaseSelectedListener: %s", fragment.onPurchaseSelectedListener)
                // With no listener set, a click does nothing beyond logging.
                if (fragment.onPurchaseSelectedListener != null) {
                    fragment.onPurchaseSelectedListener!!.onPurchaseSelected(productInfo)
                }
            }
        }
    }

    companion object {
        private const val KEY_CATALOG_PAGE = "key_catalog_page"

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Page indicator tabs have no text
        }

        private fun configureTabTitle(adapter: PackagesAdapter, tab: TabLayout.Tab, position: Int) {
            // The title may be null for an unattached adapter or an out-of-range position.
            tab.text = adapter.getTabTitle(position)
        }

        /**
         * Called when a child Fragment is attached to the host Fragment's child FragmentManager.
         *
         * @param childFragment The Fragment that is attached.
         */
        private fun onChildFragmentAttached(
            fragment: CatalogPricingFragment,
            fragmentManager: FragmentManager,
            childFragment: Fragment
        ) {
            Debug.v("childFragment: %s", childFragment)
            // Only item pages get the listener, and they get the host's current value at attach
            // time.
            if (childFragment is AddOnItemsFragment) {
                childFragment.setOnPurchaseSelectedListener(fragment.onPurchaseSelectedListener)
            }
        }

        @JvmStatic
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            catalogPageAsset: CatalogPageAsset
        ): CatalogPricingFragment {
            val fragment = CatalogPricingFragment()
            val args = Bundle()
            // The navigation item goes under a literal key, while the page asset uses
            // KEY_CATALOG_PAGE, which onCreate reads back.
            args.putParcelable(
                "key_navigation_item_asset",
                navigationItemAsset
            )
            args.putParcelable(KEY_CATALOG_PAGE, catalogPageAsset)
            fragment.arguments = args
            return fragment
        }

        private fun hideExtensions(catalogPageData: CatalogPageDataViewModel.CatalogPageData): Boolean {
            // An empty extension list hides the tab strip and reduces the pager to one page.
            return catalogPageData.extensions.isEmpty()
        }

        private fun showActivatePurchaseDialog(
            fragment: CatalogPricingFragment,
            purchaseReceiptAsset: PurchaseReceiptAsset,
            catalogPageAsset: CatalogPageAsset
        ) {
            // Skipped when the fragment is no longer added, for example when it was removed during
            // the delay.
            if (!fragment.isAdded()) {
                return
            }
            // The same source value is sent as both the source name and the source type.
            val source = fragment.getString(R.string.value_add_on_upgrade_screen)
            val analyticsProperties =
                hashMapOf(
                    fragment.getString(R.string.property_source_name) to source,
                    fragment.getString(R.string.property_source_type) to source
                )
            CatalogHelper.displayActivatePurchaseReceiptDialog(
                fragment.activityContext,
                purchaseReceiptAsset,
                analyticsProperties
            ) { result ->
                onActivateResult(
                    fragment,
                    catalogPageAsset,
                    result as? Boolean
                )
            }
        }

        private fun onActivateResult(
            fragment: CatalogPricingFragment,
            catalogPageAsset: CatalogPageAsset,
            result: Boolean?
        ) {
            val activity = fragment.activity
            // Only true opens the dashboard, and only when a dashboard asset exists for this page
            // id and the activity is still there.
            if (result == true) {
                var catalogAppDashboardAsset =
                    AssetHelper.loadCatalogAppDashboardAsset(
                        fragment.activityContext,
                        catalogPageAsset.id
                    )
                if (catalogAppDashboardAsset != null && activity != null) {
                    CatalogHelper.openDashboard(activity, catalogAppDashboardAsset.id)
                }
            }
            // The activity finishes after any result: with false or null it closes without opening
            // the dashboard.
            if (activity != null) {
                activity.finish()
            }
        }
    }
}
