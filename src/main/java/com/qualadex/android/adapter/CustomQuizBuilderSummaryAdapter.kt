/*
 * Keeps the quiz's subjects in [items] and binds each one to a shared list-item row. Assigning
 * [items] refreshes every row. The remove entry in a row's popup calls [onItemPopupClick], which
 * edits [items] in place, sends the matching notifications itself and then calls [onItemsChanged].
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.CustomQuizBuilderItem
import com.qualadex.android.viewholder.BaseListItemViewHolder

/**
 * The subjects of a custom quiz on its summary, each with its question count; a subject's menu
 * removes it while more than one is left, and [onItemsChanged] then runs.
 */
class CustomQuizBuilderSummaryAdapter(
    private val context: Context,
    private val onItemsChanged: () -> Unit
) : RecyclerView.Adapter<CustomQuizBuilderSummaryAdapter.CategoryItemHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only a new assignment triggers the full refresh. An in-place change, such as the removal in
     * [onItemPopupClick], has to notify the adapter itself.
     */
    var items = ArrayList<CustomQuizBuilderItem>()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemHolder {
        return CategoryItemHolder(ListItemBinding.inflate(layoutInflater, parent, false)!!)
    }

    override fun onBindViewHolder(holder: CategoryItemHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int = items.size

    inner class CategoryItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        init {
            // Cleared once when the holder is created, because bind never sets a description.
            setDescription(null)
        }

        override fun bind() {
            val item = items[bindingAdapterPosition]
            setIcon(context, item.iconUri)
            setTitle(item.label)
            setCount(item.totalCount)
            // Passing false turns the menu off while one subject is left, so the last subject
            // cannot be removed.
            setOptionsMenuClickListener(items.size > 1) { anchor -> showOptionsPopupWindow(anchor, item) }
        }

        private fun showOptionsPopupWindow(anchor: View, item: CustomQuizBuilderItem) {
            val popupWindowListBinding = inflatePopupWindowBinding(layoutInflater, item.label)
            val popupWindow = createPopupWindow(context, popupWindowListBinding)
            // Inflated against itemsHolder for its layout params but not attached, then added
            // explicitly below.
            val remove = layoutInflater.inflate(android.R.layout.simple_list_item_1, popupWindowListBinding.itemsHolder, false) as TextView
            remove.setText(R.string.custom_quiz_remove)
            remove.setOnClickListener { onItemPopupClick(this@CustomQuizBuilderSummaryAdapter, item, this, popupWindow, it) }
            popupWindowListBinding.itemsHolder.addView(remove)
            popupWindow.show(anchor)
        }
    }

    companion object {
        @JvmStatic
        fun onItemPopupClick(
            adapter: CustomQuizBuilderSummaryAdapter,
            item: CustomQuizBuilderItem,
            holder: CategoryItemHolder,
            popupWindow: PopupWindow,
            view: View
        ) {
            // Looks the item up again because its position may have changed since the popup
            // opened. indexOf returns -1, the same value as NO_POSITION, when the item is already
            // gone.
            val position = adapter.items.indexOf(item)
            if (position != RecyclerView.NO_POSITION) {
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                // Rebinds the remaining rows so each one re-checks `items.size > 1`. For example,
                // going from 2 subjects to 1 turns off the menu on the row that is left.
                adapter.notifyItemRangeChanged(0, adapter.items.size)
                adapter.onItemsChanged()
            }
            // The popup is dismissed whether or not anything was removed.
            popupWindow.dismiss()
        }
    }
}
