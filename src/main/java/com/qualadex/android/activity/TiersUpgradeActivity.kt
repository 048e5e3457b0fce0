/*
 * Shows upgrade tiers in a pager with tab icons, opening on a requested purchase order, plus a
 * countdown banner while a trial is active. onCreate reads the requested order id, sets a first
 * toolbar title, gets the view model from a ViewModelProvider, observes its data and starts
 * loading "Tiered Pricing". Each emitted list goes to updateUI, which fills the adapter and
 * chooses the starting page. Selecting a page retitles the toolbar from its tab title. The trial
 * banner timer is created in onResume and cancelled in onPause, so it only ticks while the
 * activity is in the foreground.
 */
package com.qualadex.android.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.TrialCountDownTimer
import com.qualadex.android.UserHelper
import com.qualadex.android.adapter.BasePagerAdapter
import com.qualadex.android.adapter.TiersUpgradeAdapter
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.viewmodel.PurchaseOrderUpgradeViewModel
import java.util.ArrayList
import java.util.Locale

class TiersUpgradeActivity : BasePagerActivity() {

    /**
     * Taken from navigationItemAsset.resourceId. A value of 0 or less means no order was
     * requested, so the last page is used.
     */
    private var purchaseOrderId = 0

    private lateinit var purchaseOrderUpgradeViewModel: PurchaseOrderUpgradeViewModel

    private lateinit var trialBanner: TextView
    private var countDownTimer: CountDownTimer? = null

    /**
     * Any earlier timer is cancelled first, so repeated resumes never leave two timers writing to
     * the banner. The remaining time is expiresAt minus now. For example, a receipt expiring 90000
     * ms from now passes 90000 to TrialCountDownTimer.
     */
    private fun setupTrialBanner() {
        Debug.v()
        countDownTimer?.cancel()
        val upgradeStatus = UserHelper.getUpgradeStatus(context)
        val bannerVisibility: Int
        if (UserHelper.UpgradeStatus.Status.TRIAL_ACTIVE == upgradeStatus.status) {
            val trialName = upgradeStatus.highestTrialActivePurchaseOrder.name
            val expiresAt = upgradeStatus.highestTrialActivePurchaseOrder.purchaseReceipt.expiresAt - System.currentTimeMillis()
            countDownTimer = object : TrialCountDownTimer(expiresAt) {
                override fun updateTimerView(timeHolder: TrialCountDownTimer.TimeHolder) {
                    // The trial time and trial name fill the format string, and the result is
                    // parsed as HTML in legacy mode, so the string resource may contain markup.
                    trialBanner.text =
                        Html.fromHtml(
                            String.format(
                                Locale.getDefault(),
                                this@TiersUpgradeActivity.context.getString(R.string.time_remaining_on_trial),
                                timeHolder,
                                trialName
                            ), Html.FROM_HTML_MODE_LEGACY
                        )
                }

                // When the countdown ends the banner is hidden and not restarted until the next
                // resume.
                override fun onFinish() {
                    Debug.v("Times up")
                    trialBanner.visibility = View.GONE
                }
            }.start()
            bannerVisibility = View.VISIBLE
        } else {
            bannerVisibility = View.GONE
        }
        trialBanner.visibility = bannerVisibility
    }

    /**
     * The starting page is the index of the order matching purchaseOrderId, or else the last page.
     * For example, with orders of ids 5, 8 and 12, a requested id of 8 gives page 1. An id of 0 or
     * an unmatched id gives page 2.
     */
    private fun updateUI(purchaseOrderAssets: ArrayList<PurchaseOrderAsset>) {
        Debug.v("purchase orders: %d", purchaseOrderAssets.size)
        setAdapterAssets(purchaseOrderAssets)
        val pageCount = purchaseOrderAssets.size
        if (pageCount > 1) {
            // tabLayout is nullable here, so the safe calls skip layouts without tabs.
            tabLayout?.visibility = View.VISIBLE
            setTabIcons()

            // Set initial selected page
            var item = pageCount - 1 // Default to last item
            if (purchaseOrderId > 0) {
                for (i in 0 until pageCount) {
                    if (purchaseOrderAssets[i].id == purchaseOrderId) {
                        item = i
                        Debug.v("Select item: %d", item)
                        break
                    }
                }
            }
            Debug.v("Sliding to page: %d", item)
            pager.currentItem = item
        } else {
            tabLayout?.visibility = View.GONE
        }
    }

    override fun getContentView(): Int = R.layout.activity_upgrade_tiers

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        purchaseOrderId = navigationItemAsset.resourceId
        Debug.v("Requested Purchase Order Id: %s", purchaseOrderId)

        trialBanner = findViewById(R.id.trial_banner)

        // Set initial toolbar title
        setToolbarTitle(getString(R.string.action_upgrade))
        val factory = PurchaseOrderUpgradeViewModel.PurchaseOrderUpgradeViewModelFactory(PurchaseOrderUpgradeViewModel.RepositoryImpl())
        purchaseOrderUpgradeViewModel = ViewModelProvider(this, factory).get(PurchaseOrderUpgradeViewModel::class.java)
        purchaseOrderUpgradeViewModel.data.observe(this) { purchaseOrderAssets ->
            updateUI(purchaseOrderAssets)
        }
        purchaseOrderUpgradeViewModel.loadData(context, "Tiered Pricing")
    }

    public override fun setupAdapter(): BasePagerAdapter<*> {
        return TiersUpgradeAdapter(this, navigationItemAsset)
    }

    /**
     * Replaces the initial action_upgrade title with upgrade_x_version, filled with the selected
     * tab's title.
     */
    override fun onPageSelectedBehavior(position: Int) {
        Debug.v(position)

        // Toolbar title follows the selected tab's title
        setToolbarTitle(String.format(context.getString(R.string.upgrade_x_version), adapter.getTabTitle(position, true)))
    }

    /**
     * onResume rebuilds the timer with a freshly computed remaining time.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        setupTrialBanner()
    }
}
