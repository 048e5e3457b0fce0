/*
 * Renders a friend list of social lobby users, each row showing name, online dot, VIP badge,
 * practice counts, badge count and a remove button. As a ListAdapter it receives lists through
 * submitList and uses FriendDiffCallback to update only the rows that changed. A remove tap is
 * forwarded, with its user, to the onRemoveClick lambda given at construction.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.databinding.ItemFriendBinding
import com.qualadex.android.model.social.SocialLobbyUser
import java.text.NumberFormat

class FriendListAdapter(
    private val context: Context,
    private val onRemoveClick: ((user: SocialLobbyUser) -> Unit)
) : ListAdapter<SocialLobbyUser, FriendListAdapter.FriendViewHolder>(FriendDiffCallback()) {

    companion object {
        private fun onRemoveUserClick(
            adapter: FriendListAdapter,
            user: SocialLobbyUser,
            view: View
        ) {
            adapter.onRemoveClick.invoke(user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val binding =
            ItemFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FriendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class FriendViewHolder(private val binding: ItemFriendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(user: SocialLobbyUser) {
            binding.apply {
                // A user with an empty display name falls back to a formatted string built from
                // their userId.
                friendName.text = user.displayName.ifEmpty {
                    context.getString(R.string.social_lobby_fallback_user_display_name, user.userId)
                }

                // Online users get a green tint and offline users a red one.
                onlineIndicator.backgroundTintList = ColorStateList.valueOf(
                    if (user.isOnline) context.getColor(R.color.mastery_green)
                    else context.getColor(R.color.day_night_red)
                )

                vipBadge.visibility = if (user.isVip) View.VISIBLE else View.GONE

                // Counts use the default locale's number grouping, so 12345 shows as "12,345" in
                // an English locale.
                val numberFormat = NumberFormat.getInstance()
                practiceQuestionsToday.text =
                    numberFormat.format(user.todaysPracticeQuestions)
                practiceQuestionsTotal.text =
                    numberFormat.format(user.practiceQuestionsTotal)
                badgesCount.text = user.badges.size.toString()

                // The listener is replaced on every bind so that a recycled row removes the user
                // it now shows, not one it showed before.
                removeFriendButton.setOnClickListener { view ->
                    onRemoveUserClick(this@FriendListAdapter, user, view)
                }
            }
        }
    }

    /**
     * Rows are matched by userId, and a matched pair is redrawn only when equals reports a
     * difference.
     */
    class FriendDiffCallback : DiffUtil.ItemCallback<SocialLobbyUser>() {
        override fun areItemsTheSame(oldItem: SocialLobbyUser, newItem: SocialLobbyUser): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: SocialLobbyUser,
            newItem: SocialLobbyUser
        ): Boolean {
            return oldItem == newItem
        }
    }


}
