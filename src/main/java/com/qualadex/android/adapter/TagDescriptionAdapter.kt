/*
 * Shows a fixed list of five tag kinds in a RecyclerView, each row with an icon, a title and a
 * description. The rows are built once, when the adapter is constructed from its context.
 * onCreateViewHolder inflates a ListItemBinding for each holder. Each holder then finds its own
 * row in bind() through bindingAdapterPosition, so onBindViewHolder never uses its position
 * argument.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.viewholder.BaseListItemViewHolder

class TagDescriptionAdapter(private val context: Context) : RecyclerView.Adapter<TagDescriptionAdapter.TagDescriptionHolder>() {

    /**
     * name and description are string resource ids, which bind turns into text with
     * context.getString.
     */
    data class Item(val iconUri: Uri, val name: Int, val description: Int)

    val inflater: LayoutInflater = LayoutInflater.from(context)!!

    /**
     * The order of this list is the display order, and its size of five is what getItemCount
     * returns.
     */
    private val items = listOf(
        Item(
            Utils.createResIdUri(context, R.drawable.ic_tag_grey)!!,
            R.string.unanswered,
            R.string.unanswered_description
        ),
        Item(
            Utils.createResIdUri(context, R.drawable.ic_tag_red)!!,
            R.string.do_not_know,
            R.string.do_not_know_description
        ),
        Item(
            Utils.createResIdUri(context, R.drawable.ic_tag_yellow)!!,
            R.string.somewhat_know,
            R.string.somewhat_know_description
        ),
        Item(
            Utils.createResIdUri(context, R.drawable.ic_tag_green)!!,
            R.string.know,
            R.string.know_description
        ),
        Item(
            Utils.createResIdUri(context, R.drawable.ic_tag_bookmark)!!,
            R.string.bookmarked,
            R.string.bookmarked_description
        )
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TagDescriptionHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagDescriptionHolder {
        val binding = ListItemBinding.inflate(inflater, parent, false)!!
        return TagDescriptionHolder(binding)
    }

    /**
     * Declared inner so that bind can read the adapter's items and context.
     */
    inner class TagDescriptionHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * These calls run once when the holder is created, not on every bind, so a recycled holder
         * keeps them.
         */
        init {
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            // The list never changes after construction, so the adapter position always indexes a
            // valid row.
            val item = items[bindingAdapterPosition]
            setIcon(context, item.iconUri)
            setTitle(context.getString(item.name))
            setDescription(context.getString(item.description))
        }
    }
}
