package com.qualadex.android.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.CustomQuizBuilderItem
import com.qualadex.android.viewholder.BaseListItemViewHolder

/**
 * useCheckboxStyle is fixed for the adapter's lifetime and picks between multi-select checkbox
 * rows and icon rows.
 */
class CustomQuizBuilderSelectionAdapter(private val context: Context, private val useCheckboxStyle: Boolean = false) : RecyclerView.Adapter<CustomQuizBuilderSelectionAdapter.ItemHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    var items = ArrayList<CustomQuizBuilderItem>()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(ListItemBinding.inflate(layoutInflater, parent, false)!!)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /*
     * LOCAL
     */

    inner class ItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Styling that depends only on useCheckboxStyle is applied once per holder.
         */
        init {
            if (useCheckboxStyle) {
                setIconStyle(IconStyle.SMALL)
            }
            setDescription(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val item = items[bindingAdapterPosition]
            // Checkbox style ignores item.iconUri and always shows the checkbox drawable.
            val iconUri = if (useCheckboxStyle) Utils.createResIdUri(this@CustomQuizBuilderSelectionAdapter.context, R.drawable.ic_checkbox_answer_status) else item.iconUri
            setIcon(this@CustomQuizBuilderSelectionAdapter.context, iconUri)
            setIconSelected(item.isSelected)
            setTitle(item.label)
            setCount(item.totalCount)
            setItemClickListener {
                if (useCheckboxStyle) {
                    checkboxStyleSelectedBehavior(item)
                } else {
                    iconStyleSelectedBehavior(item)
                }
            }

            // Styling
            val resources = this@CustomQuizBuilderSelectionAdapter.context.resources

            /*
            TITLE TEXT
             */

            binding.title.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, if (useCheckboxStyle) resources.getDimension(R.dimen.text_size_16) else resources.getDimension(R.dimen.text_size_14))
                typeface = Utils.createTypeface(null, if (useCheckboxStyle) resources.getInteger(R.integer.font_weight_normal) else resources.getInteger(R.integer.font_weight_medium), false)
            }

            /*
            MISC
             */

            binding.root.apply {
                // Height is reapplied on each bind because recycled holders share one layout.
                layoutParams.height = resources.getDimensionPixelSize(if (useCheckboxStyle) R.dimen.list_item_height_small else R.dimen.list_item_height)
                // Only icon rows mark the whole row selected; checkbox rows show selection through
                // the icon alone.
                isSelected = !useCheckboxStyle && item.isSelected
            }
        }

        /**
         * Checkbox list item behavior: allow multiple selections.
         */
        private fun checkboxStyleSelectedBehavior(tappedItem: CustomQuizBuilderItem) {
            // Get tapped position - for notifyItemChanged()
            val tappedPosition = bindingAdapterPosition

            // Toggle selected state for tapped item
            // Note: will automatically trigger the view to refresh and update state
            tappedItem.isSelected = !tappedItem.isSelected
            // Uses the position captured before any list changes.
            notifyItemChanged(tappedPosition)

            // Selecting the exclusive item acts as select-all: with counts [exclusive, 5, 0, 3],
            // the 5 and 3 rows become selected and the 0 row stays unselected. Deselecting the
            // exclusive item leaves the others as they are.
            if (tappedItem.isSelected && tappedItem.isSelectionExclusive) {
                // Since the newly tapped item is exclusive and selected, go through the list
                // of items and select all unselected items that have non-zero counts
                for ((position, item) in items.withIndex()) {
                    // totalCount must be non-null for every unselected item here, or this throws.
                    if (!item.isSelected && item.totalCount!! > 0) {
                        item.isSelected = true
                        notifyItemChanged(position)
                    }
                }
            } else if (!tappedItem.isSelected && !tappedItem.isSelectionExclusive) {
                // Since a non-exclusive item was tapped and is now deselected, the exclusive
                // item can no longer be selected, so deselect it
                updateSelectionExclusiveState(false)
            }
        }

        /**
         * Icon list item behavior: tapping the exclusive item selects only it, while
         * non-exclusive items toggle and keep the exclusive item in sync.
         */
        private fun iconStyleSelectedBehavior(tappedItem: CustomQuizBuilderItem) {
            // Deselect all other list items but make sure to keep track of whether or not
            // item was previously selected so we can use notifyItemChanged() only when
            // items change.
            val tappedPosition = bindingAdapterPosition
            // Tapping the exclusive item selects only it, even when it was already selected, and
            // notifies just the rows whose state changed.
            if (tappedItem.isSelectionExclusive) {
                for ((position, item) in items.withIndex()) {
                    // Set the state for every item so only the tapped one stays selected
                    val wasSelected = item.isSelected
                    item.isSelected = position == tappedPosition
                    if (wasSelected != item.isSelected) {
                        notifyItemChanged(position)
                    }
                }
                // Finished updating UI
                return
            }

            // Toggle selected state of non-exclusive item
            tappedItem.isSelected = !tappedItem.isSelected
            notifyItemChanged(tappedPosition)
            // Any selected non-exclusive item means the exclusive item cannot stay selected.
            if (tappedItem.isSelected) {
                // Update selection choice and return
                updateSelectionExclusiveState(false)
                return
            }

            // Otherwise, since a non-exclusive item was tapped and then deselected, iterate
            // through the data to make sure that at least one item is selected. If all are
            // unselected then update the selection choice.
            var hasSelection = false
            if (items.isNotEmpty()) {
                for (item in items) {
                    if (item.isSelected) {
                        hasSelection = true
                        break
                    }
                }
            }
            // Keeps at least one item selected: if the last selected item was just deselected, the
            // exclusive item is selected again.
            if (!hasSelection) {
                updateSelectionExclusiveState(true)
            }
        }

        /**
         * Convenience method for updating the selected state for the selection exclusive item
         * and refreshing the view.
         * @param isSelected boolean, whether or not the item should be selected
         */
        private fun updateSelectionExclusiveState(isSelected: Boolean) {
            // indexOfFirst returns -1 when there is no exclusive item, which equals NO_POSITION;
            // only the first exclusive item is updated.
            val position = items.indexOfFirst { it.isSelectionExclusive }
            if (position != RecyclerView.NO_POSITION) {
                items[position].isSelected = isSelected
                notifyItemChanged(position)
            }
        }
    }

}
