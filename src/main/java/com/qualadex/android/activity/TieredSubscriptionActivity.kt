/*
 * Shows the user's tiered subscription purchase orders as swipeable pages, with a styled tab strip
 * when there is more than one. onCreate binds the views, builds the view model, observes its data
 * and only then calls loadData. Each emitted list goes to updateUI, which sets the header title,
 * installs a fresh pager adapter and, for two or more pages, attaches tabs whose look is kept in
 * step with selection by updateTab. The adapter makes one TieredSubscriptionFragment per order and
 * also hands it whichever order is currently active.
 */
package com.qualadex.android.activity

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.fragment.TieredSubscriptionFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.viewmodel.TieredSubscriptionPurchaseOrderViewModel

class TieredSubscriptionActivity : ViewActivity() {

    private lateinit var headerTitle: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var tieredSubscriptionPurchaseOrderViewModel: TieredSubscriptionPurchaseOrderViewModel

    /**
     * Page positions map directly to indices in purchaseOrderAssets, and the page count is the
     * list size.
     */
    class TieredSubscriptionPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val navigationItemAsset: NavigationItemAsset,
        private val purchaseOrderAssets: ArrayList<PurchaseOrderAsset>
    ) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Finds the first order whose receipt has a positive id and is active at the current time.
         * Orders with no receipt count as inactive through the ?: false, and the result is null
         * when nothing matches. It runs again on every createFragment call, so each page uses the
         * clock at the moment it is created.
         */
        private fun getActivePurchaseOrder(): PurchaseOrderAsset? {
            Debug.v()
            return purchaseOrderAssets.find {
                it.purchaseReceipt?.let { pr ->
                    pr.id > 0 && UserHelper.isPurchaseReceiptActive(pr, System.currentTimeMillis())
                } ?: false
            }
        }

        /**
         * Each page gets its own order, the active order (possibly null) and its index, so the
         * fragment can compare its tier against the active one.
         */
        override fun createFragment(position: Int): Fragment = TieredSubscriptionFragment.newInstance(
            navigationItemAsset,
            purchaseOrderAssets[position],
            getActivePurchaseOrder(),
            position
        )

        override fun getItemCount(): Int = purchaseOrderAssets.size
    }

    /**
     * Selected tabs hide their three shadow views and tint both the indicator layer and the label
     * mastery_orange. Unselected tabs show the shadows and use text_tertiary_70_transparent. Tabs
     * without a customView are left untouched, and the tab_bg background must be a LayerDrawable
     * or null, or the cast throws.
     */
    private fun updateTab(tab: TabLayout.Tab, selected: Boolean) {
        Debug.v()
        // Inside apply, this local takes precedence over the View's own context, so the activity's
        // context is used for the colors.
        val context = context
        tab.customView?.apply {
            // Shadows are hidden on the selected tab
            val shadowVisibility = if (selected) View.GONE else View.VISIBLE
            val colorId = if (selected) R.color.mastery_orange else R.color.text_tertiary_70_transparent
            findViewById<View>(R.id.shadow_left).visibility = shadowVisibility
            findViewById<View>(R.id.shadow_right).visibility = shadowVisibility
            findViewById<View>(R.id.shadow_bottom).visibility = shadowVisibility
            (findViewById<View>(R.id.tab_bg).background as LayerDrawable?)?.findDrawableByLayerId(R.id.tab_indicator)?.setTint(
                ContextCompat.getColor(
                    context,
                    colorId
                )
            )
            findViewById<TextView?>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    /**
     * A null or empty list only hides the tabs, leaving the title and adapter unchanged. The
     * simpler title is chosen when any order is one-time. For example, three orders with one
     * isOneTimeSub gives tiered_subscription_upgrade_screen_title_simple.
     */
    internal fun updateUI(purchaseOrderAssets: ArrayList<PurchaseOrderAsset>?) {
        if (purchaseOrderAssets != null && purchaseOrderAssets.isNotEmpty()) {

            val resId =
                if (purchaseOrderAssets.any { purchaseOrder ->
                        purchaseOrder.isOneTimeSub
                    }) R.string.tiered_subscription_upgrade_screen_title_simple else R.string.tiered_subscription_upgrade_screen_title

            headerTitle.setText(resId)
            // A new adapter on each emission rebuilds all pages from the latest list.
            viewPager.adapter = TieredSubscriptionPagerAdapter(this, navigationItemAsset, purchaseOrderAssets)

            val pageCount = purchaseOrderAssets.size
            // A single page hides the tab strip, because a lone tab has nothing to switch between.
            if (pageCount > 1) {
                tabLayout.visibility = View.VISIBLE

                TabLayoutMediator(
                    tabLayout,
                    viewPager
                ) { tab, position ->
                    Debug.v("position: %d", position)
                    // The tab layout is inflated with no parent, and updateTab looks up the
                    // shadow, tab_bg and text1 ids inside it.
                    tab.customView = LayoutInflater.from(context).inflate(R.layout.tiered_subscription_tab, null)
                    tab.text = purchaseOrderAssets[position].name
                }.attach()

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        Debug.v(tab.text)
                        updateTab(tab, true)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        Debug.v()
                        updateTab(tab, true)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        Debug.v(tab.text)
                        updateTab(tab, false)
                    }
                })
                // Starts on the last order. For example, with 3 orders tab index 2 is selected.
                // That change fires onTabSelected, which applies the selected styling.
                tabLayout.getTabAt(purchaseOrderAssets.size - 1)?.select()
            } else {
                tabLayout.visibility = View.GONE
            }
            return
        }

        tabLayout.visibility = View.GONE
    }

    override fun getContentView(): Int = R.layout.activity_tiered_subscription

    /**
     * viewPager is lateinit, so reading this before onCreate throws.
     */
    val currentItem: Int get() = viewPager.currentItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        headerTitle = findViewById(R.id.header_title)
        viewPager = findViewById(R.id.view_pager)
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        tabLayout = findViewById(R.id.tabs)
        val closeButton = findViewById<View>(R.id.close)
        closeButton.setOnClickListener { finish() }
        val factory = TieredSubscriptionPurchaseOrderViewModel.factory
        val tieredSubRepo = TieredSubscriptionPurchaseOrderViewModel.RepositoryImpl()
        // Built by calling factory.create directly rather than through a ViewModelProvider, so
        // each onCreate makes a new instance.
        tieredSubscriptionPurchaseOrderViewModel = factory.create(
            TieredSubscriptionPurchaseOrderViewModel::class.java,
            TieredSubscriptionPurchaseOrderViewModel.creationExtras(tieredSubRepo)
        )
        // The observer is registered before loadData so the first result reaches updateUI, and it
        // is tied to this activity's lifecycle.
        tieredSubscriptionPurchaseOrderViewModel.data.observe(this) { purchaseOrderAssets ->
            updateUI(purchaseOrderAssets)
        }
        tieredSubscriptionPurchaseOrderViewModel.loadData(context)
    }

    override fun onPause() {
        super.onPause()
        Debug.v()
    }

    override fun onResume() {
        super.onResume()
        Debug.v()
    }
}
