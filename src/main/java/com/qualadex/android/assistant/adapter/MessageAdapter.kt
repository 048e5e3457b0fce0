/*
 * Turns a list of MessageData into chat rows, choosing one of five row layouts from each message's
 * type and passing the user's actions back through the constructor callbacks. ListAdapter diffs
 * each new list first by message id and then by equals, so a changed rating or status rebinds only
 * that row. Every bind reports the message through onMessageBound. After the row is drawn, it also
 * reports the row's current position through onViewHolderDrawn. A suggestion tap runs a coroutine
 * in the row's lifecycle scope that resolves an AiEventAsset before calling onQuestionSelect, and
 * the loading row runs a self-reposting animation that bind restarts and onViewRecycled stops.
 */
package com.qualadex.android.assistant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageRating
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.model.AiEventAsset
import kotlinx.coroutines.launch

/**
 * The rows of a Mira thread: the user's questions, the answers (with suggested follow-up
 * questions and feedback), the loading row while an answer is awaited, errors with a retry, and
 * the context (the flashcard) the thread is about.
 */
class MessageAdapter(
    private val onViewHolderDrawn: (Int) -> Unit,
    private val onRate: (MessageData, MessageRating?) -> Unit,
    private val onQuestionSelect: (AiEventAsset) -> Unit,
    private val onRetry: (MessageData) -> Unit,
    private val onMessageBound: (MessageData) -> Unit,
    private val onAiEventAssetDeserialization: suspend (Int) -> AiEventAsset?
) : ListAdapter<MessageData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The enum ordinal serves as the view type and is turned back into the enum in
     * onCreateViewHolder, so each MessageType keeps its own pool of recycled rows.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when is an expression over every MessageType entry, so a new type won't compile here
        // until a layout and holder are chosen for it.
        return when (MessageType.entries[viewType]) {
            MessageType.USER -> UserViewHolder(inflater.inflate(R.layout.item_mira_message_user, parent, false))
            MessageType.ASSISTANT -> AssistantViewHolder(inflater.inflate(R.layout.item_mira_message_assistant, parent, false))
            MessageType.LOADING -> LoadingViewHolder(inflater.inflate(R.layout.item_mira_message_loading, parent, false))
            MessageType.ERROR -> ErrorViewHolder(inflater.inflate(R.layout.item_mira_message_error, parent, false))
            MessageType.CONTEXT -> ContextViewHolder(inflater.inflate(R.layout.item_mira_message_context, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        // The holder's class follows from the view type of this same position, so each message
        // reaches the bind of its own layout; the loading row takes no data.
        when (holder) {
            is UserViewHolder -> holder.bind(message)
            is AssistantViewHolder -> holder.bind(message)
            is LoadingViewHolder -> holder.bind()
            is ErrorViewHolder -> holder.bind(message)
            is ContextViewHolder -> holder.bind(message)
        }
        // This runs on every bind, including rebinds after a diff change or a scroll back, so the
        // callback may receive the same message more than once.
        onMessageBound(message)
        // Reported once the row has been laid out and drawn, so the list can scroll to it.
        holder.itemView.post {
            // The position is read again when the posted block runs, because the row may have
            // moved or been removed since binding; NO_POSITION then skips the report.
            val drawnPosition = holder.bindingAdapterPosition
            if (drawnPosition != RecyclerView.NO_POSITION) {
                onViewHolderDrawn(drawnPosition)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is LoadingViewHolder) {
            // This stops the rotation, so a recycled loading row no longer reposts itself on the
            // main thread.
            holder.stop()
        }
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text: TextView = itemView.findViewById<TextView>(R.id.message_text)!!

        fun bind(message: MessageData) {
            text.text = message.content
        }
    }

    /**
     * The class is inner so the row's clicks can reach the adapter's onRate, onQuestionSelect and
     * onAiEventAssetDeserialization.
     */
    inner class AssistantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById<TextView>(R.id.message_title)!!
        private val text: TextView = itemView.findViewById<TextView>(R.id.message_text)!!
        private val hint: TextView = itemView.findViewById<TextView>(R.id.message_hint)!!
        private val suggestions: LinearLayout = itemView.findViewById<LinearLayout>(R.id.suggestions_container)!!
        private val positive: TextView = itemView.findViewById<TextView>(R.id.action_positive)!!
        private val negative: TextView = itemView.findViewById<TextView>(R.id.action_negative)!!

        fun bind(message: MessageData) {
            title.text = message.title
            // A null or blank title or hint is hidden with GONE, so an answer without them leaves
            // no empty gap.
            title.isGone = message.title.isNullOrBlank()
            text.text = message.content
            hint.text = message.hint
            hint.isGone = message.hint.isNullOrBlank()

            // Rows are reused, so the previous message's suggestion chips are cleared before this
            // message's are added; a null list leaves the container empty.
            suggestions.removeAllViews()
            message.suggestions?.forEach { suggestion ->
                val view = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.mira_shortcut_item, suggestions, false) as TextView
                view.text = suggestion
                // The listener captures this message and this suggestion, so a row rebound to
                // another message gets fresh listeners.
                view.setOnClickListener { selectSuggestion(message, suggestion) }
                suggestions.addView(view)
            }

            // The chosen rating is shown selected; choosing it again clears it.
            positive.isSelected = message.rating == MessageRating.POSITIVE
            negative.isSelected = message.rating == MessageRating.NEGATIVE
            // The listeners are set on every bind so they capture the message now shown, with its
            // current rating.
            positive.setOnClickListener { rate(message, MessageRating.POSITIVE) }
            negative.setOnClickListener { rate(message, MessageRating.NEGATIVE) }
        }

        private fun rate(message: MessageData, rating: MessageRating) {
            // Example: tapping positive on a message already rated POSITIVE sends null, which
            // clears it, while tapping negative sends NEGATIVE. The selected state changes only
            // when the caller submits an updated list and the row is rebound.
            onRate(message, if (message.rating == rating) null else rating)
        }

        /**
         * A suggested question is asked as the user's own question: through the answer's event
         * when that event takes the user's text, otherwise through Mira's user event.
         */
        private fun selectSuggestion(message: MessageData, suggestion: String) {
            // Without a lifecycle owner on the view tree the tap is ignored; the launched
            // coroutine is cancelled when that owner is destroyed.
            val scope = itemView.findViewTreeLifecycleOwner()?.lifecycleScope ?: return
            scope.launch {
                // This suspends while the event id is turned into an AiEventAsset. A null id, a
                // null result or an event of another type falls back to Mira.aiUser, and if that
                // is null as well, nothing is sent.
                val event = message.ai_event_id?.let { onAiEventAssetDeserialization(it) }
                    ?.takeIf { it.event_type == AiEventAsset.Type.USER }
                    ?: Mira.aiUser
                    ?: return@launch
                // The prompt is written into the chosen event object itself before it is handed
                // on, so the suggestion text travels inside the event.
                event.user_prompt = suggestion
                onQuestionSelect(event)
            }
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById<ImageView>(R.id.loading_icon)!!

        /** Turns the icon a step and comes back until the row is recycled. */
        val rotateRunnable: Runnable = object : Runnable {
            override fun run() {
                // Each step adds 30 degrees modulo 360, so the icon comes back to 0 after twelve
                // steps, about 1.2 seconds at one step per 100 ms.
                icon.rotation = (icon.rotation + 30f) % 360f
                icon.postDelayed(this, 100)
            }
        }

        fun bind() {
            // Removing any pending run first keeps a rebound row to a single chain of callbacks;
            // two chains would turn the icon twice as fast.
            stop()
            icon.post(rotateRunnable)
        }

        fun stop() {
            icon.removeCallbacks(rotateRunnable)
        }
    }

    /**
     * The class is inner so the retry click can call the adapter's onRetry.
     */
    inner class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text: TextView = itemView.findViewById<TextView>(R.id.message_text)!!
        private val retry: TextView = itemView.findViewById<TextView>(R.id.action_retry)!!

        fun bind(message: MessageData) {
            text.text = message.content
            // Only an error that answers a question can be asked again.
            retry.isGone = message.original_user_message_id == null
            // The listener is set even when the button is hidden, but a GONE view receives no
            // taps.
            retry.setOnClickListener { onRetry(message) }
        }
    }

    class ContextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val header: TextView = itemView.findViewById<TextView>(R.id.context_header)!!
        private val text: TextView = itemView.findViewById<TextView>(R.id.context_text)!!

        fun bind(message: MessageData) {
            header.text = message.title
            header.isGone = message.title.isNullOrBlank()
            text.text = message.content
            // Every bind starts collapsed, since a recycled row may still be expanded from the
            // message it showed before.
            text.maxLines = COLLAPSED_LINES
            // A tap shows the whole context, another folds it again.
            itemView.setOnClickListener {
                // The current maxLines decides the step: at 2 it opens to Int.MAX_VALUE, and at
                // any other value it folds back to 2.
                text.maxLines = if (text.maxLines == COLLAPSED_LINES) Int.MAX_VALUE else COLLAPSED_LINES
            }
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageData>() {
            // Rows match by database id, so a message whose fields change is updated in place
            // instead of being removed and inserted; areContentsTheSame then decides with equals
            // whether to rebind.
            override fun areItemsTheSame(oldItem: MessageData, newItem: MessageData) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MessageData, newItem: MessageData) = oldItem == newItem
        }
    }
}
