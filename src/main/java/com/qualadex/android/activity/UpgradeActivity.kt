/*
 * Hosts an upgrade fragment in R.id.container and acts as the go-between for purchases and dialog
 * results. Purchase selections from a CatalogPricingFragment are forwarded to the container's
 * BaseUpgradeFragment. A dismissed dialog finishes the activity when the container is empty.
 */
package com.qualadex.android.activity

import android.os.Bundle
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.dialog.OnDismissWithResultListener
import com.qualadex.android.fragment.BaseUpgradeFragment
import com.qualadex.android.fragment.CatalogPricingFragment
import com.qualadex.android.model.PurchaseOrderAsset

class UpgradeActivity : ViewActivity(), CatalogPricingFragment.AddOnItemsFragment.OnPurchaseSelectedListener,
    OnDismissWithResultListener {

    override fun getContentView(): Int {
        return R.layout.activity_upgrade
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        // The listener is added only on first creation. It wires every CatalogPricingFragment
        // attached afterwards to report purchases to this activity.
        if (savedInstanceState == null) {
            supportFragmentManager.addFragmentOnAttachListener { _, f ->
                Debug.v("fragment: %s", f)
                if (f is CatalogPricingFragment) {
                    f.setOnPurchaseSelectedListener(this)
                }
            }
        }
    }

    /**
     * The selection is ignored when the container holds no BaseUpgradeFragment.
     */
    override fun onPurchaseSelected(purchaseOrderAsset: PurchaseOrderAsset) {
        Debug.v()
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is BaseUpgradeFragment) {
            fragment.onBuyButtonClick(purchaseOrderAsset)
        }
    }

    /**
     * The bundle is not read. The activity finishes only when no fragment remains in the
     * container.
     */
    override fun onDismissWithResult(bundle: Bundle) {
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            Debug.v("Finish activity after upgrade dialog dismissed")
            finish()
        }
    }
}
