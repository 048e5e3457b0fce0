/*
 * Shows each item of one checklist as a row, and marks an item when its id is in the checklist
 * state's completed ids. Assigning checklistAsset stores it and redraws every row. getItemCount
 * sizes the list from that asset, and each holder's bind reads it again at its own adapter
 * position, so the rows reflect the asset assigned last. Tapping a row passes that item to
 * ChecklistHelper.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.ChecklistAsset
import com.qualadex.android.model.ChecklistItemAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class ChecklistAdapter(private val context: Context) : RecyclerView.Adapter<ChecklistAdapter.ChecklistItemHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistItemHolder {
        return ChecklistItemHolder(ListItemBinding.inflate(layoutInflater, parent, false)!!)
    }

    override fun onBindViewHolder(holder: ChecklistItemHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // A null asset or a null item list gives zero rows, so bind never runs while
        // checklistAsset is null, which is what the !! in bind relies on.
        return checklistAsset?.checklistItems?.size ?: 0
    }

    /*
    LOCAL
     */

    inner class ChecklistItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Runs once per holder, not once per bind. Every row gets the same small check-status
         * icon, with no description, no count and no options menu.
         */
        init {
            setIconStyle(IconStyle.SMALL)
            setIcon(this@ChecklistAdapter.context, Utils.createResIdUri(this@ChecklistAdapter.context, R.drawable.ic_check_status))
            setDescription(null)
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val checklistState = checklistAsset!!.checklistState
            val checklistItemAsset = checklistAsset!!.checklistItems[bindingAdapterPosition] as ChecklistItemAsset
            setTitle(checklistItemAsset.displayName)
            // Comparing with true turns a missing state or a missing id list into false, so the
            // item shows as not reviewed.
            val reviewed = checklistState?.completedChecklistItemIds?.contains(checklistItemAsset.id) == true
            setIconSelected(reviewed)
            setItemClickListener {
                ChecklistHelper.startCheckItemItem(this@ChecklistAdapter.context, checklistItemAsset)
            }
            // Reads the icon's selected state after setIconSelected above. A selected row stops
            // taking clicks and its title drops to half opacity; any other row stays at full
            // opacity.
            binding.root.isEnabled = !binding.icon.isSelected
            binding.title.alpha = if (binding.root.isEnabled) 1.0f else 0.5f
        }

    }

    /*
    GETTERS & SETTERS
     */

    var checklistAsset: ChecklistAsset? = null
        set(checklistAsset) {
            field = checklistAsset
            // Every assignment rebinds all rows, even when the same asset is assigned again.
            notifyDataSetChanged()
        }

}
