/*
 * Shows discussion assets as title-only list rows and opens the flashcard discussion screen when a
 * flashcard row is tapped. Assigning discussionAssets replaces the whole list and redraws every
 * row. Each holder reads its asset by adapter position on bind and sends taps through
 * onFlashcardClick.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.DiscussionAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder
import unnamed.AppUtils

class DiscussionsAdapter(private val context: Context) : RecyclerView.Adapter<DiscussionsAdapter.DiscussionItemHolder>() {

  private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

  /**
   * Only assigning a new list triggers notifyDataSetChanged; adding to the current ArrayList in
   * place updates no rows.
   */
  var discussionAssets: ArrayList<DiscussionAsset> = ArrayList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int {
    return discussionAssets.size
  }

  override fun onBindViewHolder(holder: DiscussionItemHolder, position: Int) {
    holder.bind()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussionItemHolder {
    val binding = ListItemBinding.inflate(layoutInflater, parent, false)
    return DiscussionItemHolder(binding)
  }

  inner class DiscussionItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

    /**
     * Description, count and options menu are cleared once per holder because no discussion row
     * uses them, so bind only has to set the title and the click.
     */
    init {
      setDescription(null)
      setCount(null)
      setOptionsMenuClickListener(false)
    }

    override fun bind() {
      val asset = discussionAssets[bindingAdapterPosition]
      setTitle(asset.message)
      setItemClickListener { view -> onFlashcardClick(this@DiscussionsAdapter, asset, view) }
    }

  }

  companion object {

    /**
     * Only assets whose resourceType is exactly "flashcard" navigate, and any other type does
     * nothing. The adapter's context must be a FragmentActivity, or the cast throws.
     */
    private fun onFlashcardClick(adapter: DiscussionsAdapter, asset: DiscussionAsset, view: View) {
      if (asset.resourceType == "flashcard") {
        val navigationItem = AppUtils.createNavigationItem("internal_discussion_flashcard")
        navigationItem.resourceId = asset.resourceId
        navigationItem.extraBundle.putParcelable("key_extra_bundle_asset", asset)
        FragmentFactory.setFragment(adapter.context as FragmentActivity, navigationItem)
      }
    }

  }

}
