package com.qualadex.android.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.qualadex.android.R
import com.qualadex.android.fragment.UpgradeOptionFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset

/**
 * One [UpgradeOptionFragment] per tier. The list starts with the tier the user owns (position
 * [UpgradeOptionFragment.PURCHASE_ORDER_POSITION_OWNED]), followed by the tiers above it.
 */
class TiersUpgradeAdapter(
    fragmentActivity: FragmentActivity,
    navigationItemAsset: NavigationItemAsset
) : BasePagerAdapter<PurchaseOrderAsset>(fragmentActivity, navigationItemAsset) {

    override fun createFragment(position: Int): Fragment =
        UpgradeOptionFragment.newInstance(navigationItemAsset, assets[position], position)

    override fun getTabCustomView(): Int = R.layout.tab_item_view

    override fun getTabTitle(position: Int, active: Boolean): String? = assets.getOrNull(position)?.name
}
