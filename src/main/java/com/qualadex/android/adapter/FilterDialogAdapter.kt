/*
 * Lists a fixed title row followed by one radio-style row for each string choice read from a
 * Bundle, and marks the choice at the given selection index. Row 0 is always the title, so adapter
 * positions are one ahead of choice indices. Each choice row stores its string in the view tag and
 * sends taps to the listener passed in.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.FilterTitleHolderBinding
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.viewholder.BaseListItemViewHolder
import com.qualadex.android.viewholder.ViewHolderBinder

class FilterDialogAdapter(
    private val context: Context,
    args: Bundle?,
    private val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
  private var choices: ArrayList<String>? = null
  private var currentSelectionIndex: Int? = null

  init {
    choices = args?.getStringArrayList("args_choices")
    // This stays null only when args is null. When args exists but has no such key, Bundle.getInt
    // returns 0, so the first choice shows as selected.
    currentSelectionIndex = args?.getInt("args_current_selection_index")
  }

  //region RecyclerView Adapter Overrides
  override fun getItemCount(): Int {
    // One extra row holds the title, so three choices give four rows. A missing choices list gives
    // zero rows, with no title either.
    return if (choices != null) choices!!.size + 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == 0) ITEM_TYPE_TITLE else ITEM_TYPE_ITEM
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolderBinder).bind()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == ITEM_TYPE_TITLE) {
      val binding = FilterTitleHolderBinding.inflate(layoutInflater, parent, false)
      TitleHolder(binding)
    } else {
      val binding = ListItemBinding.inflate(layoutInflater, parent, false)
      ItemHolder(binding)
    }
  }
  //endregion

  inner class TitleHolder(binding: FilterTitleHolderBinding) :
      RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

    override fun bind() {
      // No-op
    }

  }

  inner class ItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

    /**
     * Icon style, radio icon and the shared click listener are set once per holder, so bind only
     * changes selection, title, tag and alpha.
     */
    init {
      setIconStyle(BaseListItemViewHolder.IconStyle.SMALL)
      val uri = Utils.createResIdUri(context, R.drawable.ic_radio_selector)
      setIcon(context, uri)
      setDescription(null)
      setCount(null)
      setOptionsMenuClickListener(false)
      setItemClickListener(onClickListener)
    }

    override fun bind() {
      // This subtracts the title row, so adapter position 2 maps to choices[1].
      val index = bindingAdapterPosition - 1
      val choice = choices!![index]
      setIconSelected(currentSelectionIndex != null && index == currentSelectionIndex)
      setTitle(choice)
      // Every row shares one listener, so the tag is how a click can tell which choice string was
      // tapped.
      binding.root.tag = choice
      // Unselected rows are dimmed to 0.6 and the selected row stays fully opaque.
      binding.root.alpha = if (currentSelectionIndex == null || index != currentSelectionIndex) 0.6f else 1.0f
    }

  }

  companion object {

    private const val ITEM_TYPE_TITLE = 0
    private const val ITEM_TYPE_ITEM = 1
  }

}
