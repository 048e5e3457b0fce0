/*
 * Base for ViewPager2 fragment adapters that page through a list of assets. By default the page
 * count is the list size, and hasNext and hasPrevious check page bounds against it. The tab hooks
 * return null or 0 until a subclass overrides them.
 */
package com.qualadex.android.adapter

import android.graphics.drawable.Drawable

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.qualadex.android.model.Asset
import com.qualadex.android.model.NavigationItemAsset

abstract class BasePagerAdapter<T : Asset>(
    fragmentActivity: FragmentActivity,
    val navigationItemAsset: NavigationItemAsset
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The [List] of [Asset]s to display.
     */
    var assets: ArrayList<T> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list rebinds every page.
            notifyDataSetChanged()
        }

    /**
     * Appends a [List] of [Asset]s to the adapter.
     */
    fun appendAssets(assets: ArrayList<T>) {
        // The count before adding is the first inserted position: with 3 pages, appending 2 assets
        // reports 2 pages inserted starting at position 3.
        val oldSize = itemCount
        this.assets.addAll(assets)
        notifyItemRangeInserted(oldSize, assets.size)
    }

    open fun hasNext(index: Int): Boolean {
        return index + 1 < itemCount
    }

    fun hasPrevious(index: Int): Boolean {
        return index > 0
    }

    open fun getTabDrawable(position: Int, active: Boolean): Drawable? {
        return null
    }

    open fun getTabCustomView(): Int {
        return 0
    }

    open fun getTabTitle(position: Int, active: Boolean): String? {
        return null
    }

    override fun getItemCount(): Int {
        return assets.size
    }
}
