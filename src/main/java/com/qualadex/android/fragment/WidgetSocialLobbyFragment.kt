/*
 * Dashboard widget for the social lobby, with a friend list, a pending-invite list and an invite
 * dialog. The adapters are created in onCreate and outlive the view. renderData always hands them
 * the latest lists, and touches the view only when one exists. Every change the user makes (send,
 * accept, decline, remove) goes through runAction, which shows a toast for the outcome and then
 * forces a reload. The enable check is read fresh each time, so both visibility in onViewCreated
 * and loading in onResume follow its current value.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.adapter.FriendListAdapter
import com.qualadex.android.adapter.PendingInviteAdapter
import com.qualadex.android.databinding.FragmentWidgetSocialLobbyBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.social.FriendInvite
import com.qualadex.android.model.social.SocialLobbyUser
import com.qualadex.android.viewmodel.SocialLobbyViewModel
import kotlinx.coroutines.launch

/**
 * The social lobby widget: the user's friends with their presence and practice counts, the
 * invites waiting for an answer, and a button to invite a friend by their lobby ID. Shown only
 * while the social lobby is enabled.
 */
class WidgetSocialLobbyFragment : WidgetBaseFragment<FragmentWidgetSocialLobbyBinding>(
    FragmentWidgetSocialLobbyBinding::inflate) {

    companion object {
        private const val ARGS_REPOSITORY = "args_social_lobby_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: SocialLobbyViewModel.RepositoryImpl = SocialLobbyViewModel.RepositoryImpl()
        ): WidgetSocialLobbyFragment {
            // Logs the widget asset at verbose level each time an instance is built.
            Debug.v("dashboardWidgetAsset: %s", dashboardWidgetAsset)
            return WidgetSocialLobbyFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }

    /**
     * Taken from the arguments bundle in onCreate, or a new default when the key is absent.
     */
    private lateinit var repository: SocialLobbyViewModel.RepositoryImpl

    /**
     * Built in onCreate, so a recreated view reattaches the same adapter with its lists already
     * submitted.
     */
    private lateinit var friendListAdapter: FriendListAdapter

    private lateinit var pendingInviteAdapter: PendingInviteAdapter

    /**
     * The extras producer reads repository, so the view model must not be touched before onCreate
     * assigns it.
     */
    private val socialLobbyViewModel: SocialLobbyViewModel by viewModels(
        extrasProducer = { SocialLobbyViewModel.creationExtras(repository) },
        factoryProducer = { SocialLobbyViewModel.factory }
    )

    /**
     * Evaluated on every read, not cached.
     */
    private val isSocialLobbyEnabled: Boolean
        get() = ApptimizeHelper.isSocialLobbyEnabled(activityContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = getParcelable(arguments, ARGS_REPOSITORY, SocialLobbyViewModel.RepositoryImpl())

        // Row callbacks: a friend row asks for removal confirmation, and an invite row accepts or
        // declines.
        friendListAdapter = FriendListAdapter(activityContext, ::confirmRemoveFriend)
        pendingInviteAdapter = PendingInviteAdapter(activityContext, ::acceptInvite, ::declineInvite)

        // A null result is ignored, so the lists keep what was last shown.
        socialLobbyViewModel.data.observe(this) { data ->
            data ?: return@observe
            renderData(data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()

        // When disabled the widget is hidden, and onResume loads nothing, so it stays empty.
        binding.root.isGone = !isSocialLobbyEnabled
        binding.friends.adapter = friendListAdapter
        binding.pendingInvites.adapter = pendingInviteAdapter
        binding.inviteButton.setOnClickListener { showInviteDialog() }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so presence and counts changed meanwhile show.
        if (isSocialLobbyEnabled) {
            // Plain load. Reloads after user actions pass true instead, through runAction.
            socialLobbyViewModel.loadData(activityContext)
        }
    }

    private fun renderData(data: SocialLobbyViewModel.Data) {
        friendListAdapter.submitList(data.friends)
        pendingInviteAdapter.submitList(data.pendingInvites)
        // The view may be gone while a load finishes; the lists are shown when it is back.
        if (view == null) {
            return
        }
        with(binding) {
            // Counts online friends, e.g. 5 friends with 2 online formats 2 into the label.
            onlineCount.text = getString(R.string.social_lobby_x_online, data.friends.count { it.isOnline })
            pendingInvites.isGone = data.pendingInvites.isEmpty()
            friends.isGone = data.friends.isEmpty()
            // The empty state shows only when both lists are empty. With no friends but one
            // invite, the invites show while the friends list and the empty state stay hidden.
            emptyState.isGone = data.friends.isNotEmpty() || data.pendingInvites.isNotEmpty()
        }
    }

    private fun showInviteDialog() {
        val input = EditText(activityContext).apply {
            // Number-only keyboard for the friend's lobby ID.
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(R.string.social_lobby_invite_hint)
        }
        // The message embeds the active user's toString() value.
        MaterialAlertDialogBuilder(activityContext)
            .setTitle(R.string.social_lobby_invite_friend)
            .setMessage(getString(R.string.social_lobby_invite_message, UserHelper.getActiveUser(activityContext).toString()))
            .setView(input)
            .setPositiveButton(R.string.social_lobby_send_invite) { _, _ ->
                val toUserId = input.text.toString().trim()
                // Trimmed input that is empty sends nothing and shows no toast.
                if (toUserId.isNotEmpty()) {
                    // Sending shows a toast either way and then reloads the lobby.
                    runAction(R.string.social_lobby_invite_sent, R.string.social_lobby_invite_failed) {
                        socialLobbyViewModel.sendInvite(activityContext, toUserId)
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun acceptInvite(invite: FriendInvite) {
        // Accepting shows no toast on success, only a generic one on failure.
        runAction(null, R.string.something_went_wrong) { socialLobbyViewModel.acceptInvite(invite) }
    }

    private fun declineInvite(invite: FriendInvite) {
        // Same handling as accept: silent on success, generic toast on failure.
        runAction(null, R.string.something_went_wrong) { socialLobbyViewModel.declineInvite(invite) }
    }

    private fun confirmRemoveFriend(friend: SocialLobbyUser) {
        // An empty display name falls back to a text built from the user ID.
        val friendName = friend.displayName.ifEmpty {
            getString(R.string.social_lobby_fallback_user_display_name, friend.userId)
        }
        MaterialAlertDialogBuilder(activityContext)
            .setTitle(getString(R.string.social_lobby_remove_friend_x, friendName))
            .setPositiveButton(R.string.social_lobby_remove) { _, _ ->
                runAction(null, R.string.something_went_wrong) {
                    // Runs only after the user confirms in the dialog.
                    socialLobbyViewModel.removeFriend(activityContext, friend)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Runs a change to the lobby, tells the user how it went, and reloads the lobby either way.
     */
    private fun runAction(@StringRes successText: Int?, @StringRes failureText: Int, action: suspend () -> Result<Unit>) {
        // Launched in the fragment's lifecycleScope, so the coroutine is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            // Only failures returned in the Result reach onFailure. A returned failure is logged
            // and shown in a long toast.
            action()
                .onSuccess { successText?.let { Toast.makeText(activityContext, it, Toast.LENGTH_SHORT).show() } }
                .onFailure { error ->
                    Debug.e("SocialLobby: Failed to update the lobby - %s", error.message)
                    Toast.makeText(activityContext, failureText, Toast.LENGTH_LONG).show()
                }
            // Forced reload after success or failure, so the lists show the lobby as it now
            // stands.
            socialLobbyViewModel.loadData(activityContext, true)
        }
    }
}
