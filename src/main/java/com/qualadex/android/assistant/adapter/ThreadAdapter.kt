/*
 * Shows ThreadWithUnreadStatus items as history rows, each bound with the thread's name, its last
 * change formatted in the default locale, and a dot for unread answers. A tap on the row goes to
 * onThreadClick. The menu icon opens a focusable popup whose delete action dismisses it before
 * calling onThreadDelete. ListAdapter diffs lists by thread id, then by equality of the whole
 * item, so a change in hasNewMessages alone rebinds that row.
 */
package com.qualadex.android.assistant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.database.model.ThreadWithUnreadStatus
import java.text.DateFormat

/**
 * The user's Mira threads in the history panel: name, last change and a dot while the thread
 * holds an unread answer. A thread opens on tap; its menu deletes it.
 */
class ThreadAdapter(
    private val onThreadClick: (ThreadData) -> Unit,
    private val onThreadDelete: (ThreadData) -> Unit
) : ListAdapter<ThreadWithUnreadStatus, ThreadAdapter.ThreadViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder =
        ThreadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mira_thread, parent, false))

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ThreadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById<TextView>(R.id.thread_name)!!
        private val date: TextView = itemView.findViewById<TextView>(R.id.thread_date)!!
        private val unreadDot: View = itemView.findViewById<View>(R.id.unread_dot)!!
        private val menu: ImageView = itemView.findViewById<ImageView>(R.id.thread_menu)!!

        fun bind(item: ThreadWithUnreadStatus) {
            val thread = item.thread
            name.text = thread.name
            // A formatter with medium date and short time in the default locale is made on each
            // bind; updated_at is the value read from the lastUpdated column.
            date.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(thread.updated_at)
            // A false value makes the dot GONE, so a read thread's row takes no space for it.
            unreadDot.isVisible = item.hasNewMessages
            itemView.setOnClickListener { onThreadClick(thread) }
            menu.setOnClickListener { showMenu(thread) }
        }

        private fun showMenu(thread: ThreadData) {
            // The view is inflated without a parent, so its root layout params are not applied and
            // the popup's WRAP_CONTENT size decides the layout.
            val content = LayoutInflater.from(itemView.context).inflate(R.layout.popup_mira_thread, null)
            // The last argument makes the popup focusable, so it takes input focus while it is
            // shown.
            val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            content.findViewById<View>(R.id.action_delete)!!.setOnClickListener {
                // The popup is dismissed first, so it doesn't stay on screen over a row that the
                // delete may remove.
                popup.dismiss()
                onThreadDelete(thread)
            }
            popup.showAsDropDown(menu)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThreadWithUnreadStatus>() {
            // Rows match by thread id, so a renamed or re-sorted thread moves instead of being
            // redrawn as a new row.
            override fun areItemsTheSame(oldItem: ThreadWithUnreadStatus, newItem: ThreadWithUnreadStatus) =
                oldItem.thread.id == newItem.thread.id

            override fun areContentsTheSame(oldItem: ThreadWithUnreadStatus, newItem: ThreadWithUnreadStatus) =
                oldItem == newItem
        }
    }
}
