/*
 * Shows pending friend invites with a ListAdapter, which uses InviteDiffCallback to work out row
 * changes between submitted lists. Each row shows who sent the invite and has accept and decline
 * buttons. These buttons pass the bound invite to the callbacks given to the constructor; the
 * adapter does not remove an invite itself, so the list changes only when a new list is submitted.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.databinding.ItemPendingInviteBinding
import com.qualadex.android.model.social.FriendInvite

/**
 * Adapter for pending friend invites
 */
class PendingInviteAdapter(
    private val context: Context,
    private val onAcceptClick: (FriendInvite) -> Unit,
    private val onDeclineClick: (FriendInvite) -> Unit
) : ListAdapter<FriendInvite, PendingInviteAdapter.InviteViewHolder>(InviteDiffCallback()) {

    inner class InviteViewHolder(
        private val binding: ItemPendingInviteBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both listeners are set again on every bind, so a recycled holder always reports the
         * invite it is showing now.
         */
        fun bind(invite: FriendInvite) {
            binding.inviteText.text = context.getString(R.string.social_lobby_invite_from, invite.fromUserName)
            binding.acceptButton.setOnClickListener {
                onAcceptClick(invite)
            }
            binding.declineButton.setOnClickListener {
                onDeclineClick(invite)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        // Inflation uses the parent's context; the constructor's context is used only to format
        // the invite text.
        val binding = ItemPendingInviteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return InviteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class InviteDiffCallback : DiffUtil.ItemCallback<FriendInvite>() {
        /**
         * Invites with the same inviteId count as the same row, so an invite whose fields change
         * is rebound in place instead of being removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: FriendInvite, newItem: FriendInvite) =
            oldItem.inviteId == newItem.inviteId

        /**
         * Contents are compared with FriendInvite's equals to decide whether a row must be
         * rebound.
         */
        override fun areContentsTheSame(oldItem: FriendInvite, newItem: FriendInvite) =
            oldItem == newItem
    }
}
