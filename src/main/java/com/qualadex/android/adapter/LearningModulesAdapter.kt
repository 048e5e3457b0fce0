/*
 * Shows learning modules in a RecyclerView, one ListItemBinding row for each module in
 * learningModuleAssets. Assigning a new list redraws every row, and each holder reads its module
 * by its own adapter position when it binds. A row shows a lock icon, a title and a progress line.
 * A click opens the upgrade screen when the lock icon is visible; otherwise it navigates to the
 * module through FragmentFactory, which needs the adapter's context to be an Activity.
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
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.LearningModuleAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class LearningModulesAdapter(private val context: Context) : RecyclerView.Adapter<LearningModulesAdapter.ItemViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The setter replaces the whole list and calls notifyDataSetChanged, so edits made inside the
     * existing list show up only after the next assignment or notify call.
     */
    var learningModuleAssets = ArrayList<LearningModuleAsset>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return learningModuleAssets.size
    }

    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, position: Int) {
        // The position argument is ignored, because bind looks up its module through
        // bindingAdapterPosition.
        itemViewHolder.bind()
    }

    override fun onCreateViewHolder(parentViewGroup: ViewGroup, itemType: Int): ItemViewHolder {
        val binding = ListItemBinding.inflate(layoutInflater, parentViewGroup, false)
        return ItemViewHolder(binding)
    }

    /* ViewHolder */

    inner class ItemViewHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        /**
         * Module rows never show a count or an options menu, so both are set once when the holder
         * is created rather than on every bind.
         */
        init {
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val learningModuleAsset = learningModuleAssets[bindingAdapterPosition]

            // Lock icon (if needed)
            setLockIconVisibility(context, learningModuleAsset)

            // Title
            setTitle(learningModuleAsset.title)

            // Description
            val statusText = getStatusText(context, learningModuleAsset.viewedItems, learningModuleAsset.totalItems)
            setDescription(statusText)

            // Click Listeners
            setItemClickListener { view ->
                handleItemClick(learningModuleAsset)
            }
        }

        private fun handleItemClick(learningModuleAsset: LearningModuleAsset) {
            val lockIcon: View = binding.lockIcon
            // Whether the module is locked is read back from the lock icon's visibility, as set by
            // setLockIconVisibility during bind, rather than recomputed from the asset.
            if (lockIcon.visibility == View.VISIBLE) {
                FragmentFactory.showUpgradeScreen(context)
            } else {
                val navigationItemAsset = NavigationItemAsset().apply {
                    resourceId = learningModuleAsset.id
                    navigationDestination = "learning_module"
                }
                // The cast fails if the adapter was built with a Context that is not an Activity.
                FragmentFactory.setFragment(context as Activity, navigationItemAsset)
            }
        }

        private fun getStatusText(context: Context, viewedItems: Int, totalItems: Int): String {
            // The zero check comes first, so a module with 0 of 0 items reads Not Started rather
            // than Completed, and the division below never runs with both values at zero. For 3 of
            // 8 viewed, 300f / 8 = 37.5, which Math.round turns into 38.
            return if (viewedItems == 0) {
                // Not Started
                context.getString(R.string.not_started)
            } else if (viewedItems == totalItems) {
                // Completed
                context.getString(R.string.completed)
            } else {
                // "In Progress: X% Completed" where X is the percentage completed
                val percentage = Math.round(viewedItems * 100f / totalItems)
                context.getString(R.string.in_progress_x_completed, percentage)
            }
        }
    }
}
