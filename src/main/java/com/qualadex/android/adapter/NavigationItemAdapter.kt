/*
 * Lists navigation entries. Each row shows an icon looked up by name, the entry's name, an
 * optional asset count and a lock icon. Assigning navigationItems redraws every row, and each
 * holder reads its item by its own adapter position. A click on a locked row opens the upgrade
 * screen and logs a locked-feature event; any other click navigates through
 * FragmentFactory.setFragment, which needs the context to be an Activity.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class NavigationItemAdapter(private val context: Context) : RecyclerView.Adapter<NavigationItemAdapter.ListItemHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The setter replaces the list and redraws every row; changes made inside the current list are
     * not shown until the next notify call.
     */
    var navigationItems = ArrayList<NavigationItemAsset>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return navigationItems.size
    }

    override fun onBindViewHolder(listItemHolder: ListItemHolder, position: Int) {
        listItemHolder.bind()
    }

    override fun onCreateViewHolder(parentViewGroup: ViewGroup, itemType: Int): ListItemHolder {
        val binding = ListItemBinding.inflate(layoutInflater, parentViewGroup, false)
        return ListItemHolder(binding)
    }

    /* ViewHolder */

    inner class ListItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        /**
         * Navigation rows never show a description or an options menu, so both are set once when
         * the holder is created.
         */
        init {
            setDescription(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val navigationItemAsset = navigationItems[bindingAdapterPosition]
            // The asset count is hidden for custom-quiz and progress destinations and shown for
            // every other destination.
            val showCount = !NavigationDestination.isCustomQuizzes(navigationItemAsset.navigationDestination) && !NavigationDestination.isProgress(navigationItemAsset.navigationDestination)

            // Icon
            val resourceId = Utils.getResourceDrawableFromString(context, "nav_icon_" + navigationItemAsset.navigationIconId)
            // The drawable is found by the name "nav_icon_" followed by navigationIconId, so an
            // icon id of 3 looks up nav_icon_3. The resource id is then wrapped in a URI for
            // setIcon.
            val uri = Utils.createResIdUri(context, resourceId)
            setIcon(context, uri)

            // Lock icon (if needed)
            val isLocked = !navigationItemAsset.isPurchaseOrderFree(context) && !navigationItemAsset.isPurchaseOrderPremiumPurchased &&
                    !NavigationDestination.isCustomQuizzes(navigationItemAsset.navigationDestination) && navigationItemAsset.purchasedAssetsCount == 0
            // A row is locked only when all four conditions hold: the item is not free, premium
            // has not been purchased, it is not custom quizzes, and it has no purchased assets.
            // Any one of them failing unlocks the row.
            setLockIconVisibility(isLocked)

            // Title
            setTitle(navigationItemAsset.name)

            // Count
            setCount(if (showCount) navigationItemAsset.totalAssetsCount else null)

            // Click Listeners
            setItemClickListener { view ->
                handleItemClick(navigationItemAsset)
            }
        }

        private fun handleItemClick(navigationItemAsset: NavigationItemAsset) {
            val lockIcon: View = binding.lockIcon
            // The lock state is read back from the view that bind set, not recomputed from the
            // item.
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(context)

                // Analytics
                val properties = HashMap<String, String?>()
                // The item id is sent as a string under the navigation-item-id property.
                properties[context.getString(R.string.property_navigation_item_id)] = navigationItemAsset.id.toString()
                Analytics.trackEvent(context, context.getString(R.string.event_selected_locked_feature), properties)
            } else {
                // The cast fails if the adapter's context is not an Activity.
                FragmentFactory.setFragment(context as Activity, navigationItemAsset)
            }
        }

    }
}
