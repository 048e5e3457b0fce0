package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.Utils
import com.qualadex.android.databinding.TodoListItemBinding
import com.qualadex.android.model.TodoListItemState
import com.qualadex.android.viewholder.ViewHolderBinder

class TodoListAdapter(private val context: Context) : RecyclerView.Adapter<TodoListAdapter.TodoListItemViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only assigning a new list notifies the view, so changing this list in place leaves the rows
     * as they were.
     */
    var todoListItemStates = ArrayList<TodoListItemState>()
        set(todoListItemStates) {
            field = todoListItemStates
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = todoListItemStates.size

    override fun onBindViewHolder(holder: TodoListItemViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoListItemViewHolder {
        return TodoListItemViewHolder(TodoListItemBinding.inflate(layoutInflater, parent, false)!!)
    }

    /**
     * Inner so that bind can reach the adapter's list and context.
     */
    inner class TodoListItemViewHolder(val binding: TodoListItemBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        override fun bind() {
            val todoListItemState = todoListItemStates[bindingAdapterPosition]
            val todoListItemAsset = todoListItemState.todoListItemAsset
            val binding = binding
            val adapter: TodoListAdapter = this@TodoListAdapter

            val completedAt = todoListItemState.completedAt
            // Both null and blank count as not completed.
            if (completedAt.isNullOrBlank()) {
                val progress = todoListItemState.progress
                var num = 0
                // With no asset, num stays 0, so the ring stays inactive.
                if (todoListItemAsset != null) {
                    num = todoListItemAsset.num
                }

                // The ring is active only when both progress and num are positive, so a num of 0
                // never reaches the division below.
                val isActive = (progress > 0 && num > 0)

                val progressRing = binding.progress
                progressRing.visibility = View.VISIBLE
                progressRing.isEnabled = isActive
                if (progressRing.isEnabled) {
                    // This gives a percentage: progress 3 of num 4 gives 300f / 4 = 75f.
                    progressRing.setProgress((progress * 100f) / num)
                }

                val completedImage = binding.iconCompleted
                completedImage.visibility = View.GONE

                binding.itemName.typeface = Utils.createTypeface(
                    null,
                    adapter.context.resources.getInteger(R.integer.font_weight_bold),
                    false
                )

                val itemCard = binding.itemCard
                itemCard.alpha = 1f
                itemCard.isEnabled = true
                // The listener holds the asset from this bind, and the completed branch removes
                // it, because a holder can be reused for rows in either state.
                itemCard.setOnClickListener {
                    if (todoListItemAsset != null) {
                        val context: Context = itemCard.context
                        // The card's context must be an Activity for this cast to succeed.
                        TodoListHelper.startTodoListItem(context as Activity, todoListItemAsset)
                    }
                }
            } else {
                val progressRing = binding.progress
                progressRing.visibility = View.GONE
                progressRing.isEnabled = false

                val completedImage = binding.iconCompleted
                completedImage.visibility = View.VISIBLE

                binding.itemName.typeface = Utils.createTypeface(
                    null,
                    adapter.context.resources.getInteger(R.integer.font_weight_semi_bold),
                    false
                )

                val itemCard = binding.itemCard
                // Each branch sets visibility, enabled state, alpha and font weight itself, so
                // nothing is left over from the previous row a recycled holder showed.
                itemCard.alpha = 0.5f
                itemCard.isEnabled = false
                itemCard.setOnClickListener(null)
            }

            val displayName = todoListItemState.displayName
            binding.itemName.text = displayName

            // set the time using the item's duration
            val duration = todoListItemAsset?.duration ?: 0L
            val time = binding.time
            // A missing asset or a duration of 0 or less hides the time label and clears its text.
            time.visibility = if (duration > 0) View.VISIBLE else View.GONE
            time.text = if (time.visibility == View.VISIBLE) Utils.getAttachmentDurationString(todoListItemAsset?.duration ?: 0L) else null

            // set the image
            val image = binding.image
            // Cancels any load still pending for the previous row and drops its drawable, so a
            // recycled holder never shows an old image.
            Glide.with(image.context).clear(image)
            image.setImageDrawable(null)

            // A null or blank URL leaves the image empty.
            todoListItemState.attachmentAsset?.smallPreservedRatioUrl?.takeIf { it.isNotBlank() }?.let { url ->
                Glide
                    .with(image.context)
                    .load(Utils.getImagePathWithUrlAsDefault(image.context, url))
                    .into(image)
            }
        }
    }
}
