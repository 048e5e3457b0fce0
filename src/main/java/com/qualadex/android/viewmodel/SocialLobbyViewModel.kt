/*
 * Reads the signed-in user's friends and pending invites, and passes the changes made to them on
 * to SocialLobbyRepository. Loads go through RepositoryImpl.getData, which makes its own
 * SocialLobbyRepository, while the four action methods use the one the view model holds. Each
 * action returns the repository's Result instead of throwing, and no action reloads Data, so the
 * caller decides when to load again. Each call reads the user id afresh through activeUserId.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.model.social.FriendInvite
import com.qualadex.android.model.social.SocialLobbyUser
import com.qualadex.android.repository.SocialLobbyRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * The social lobby of the signed-in user: their friends and the invites waiting for their answer,
 * and the changes they make to them.
 */
class SocialLobbyViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<SocialLobbyViewModel.Data>() {

    /**
     * Only the action methods use this instance; reads create their own in getData.
     */
    private val socialLobbyRepository = SocialLobbyRepository()

    /**
     * userId is the text form of the active user id at the time of the read.
     */
    data class Data(
        val userId: String,
        val friends: List<SocialLobbyUser>,
        val pendingInvites: List<FriendInvite>
    )

    /**
     * The sender is the active user at the time of the call, which may differ from the userId held
     * in the current Data.
     */
    suspend fun sendInvite(context: Context, toUserId: String): Result<Unit> =
        socialLobbyRepository.sendInvite(activeUserId(context), toUserId)

    /**
     * Accepting and declining send only the invite id, with no user id.
     */
    suspend fun acceptInvite(invite: FriendInvite): Result<Unit> =
        socialLobbyRepository.acceptInvite(invite.inviteId)

    suspend fun declineInvite(invite: FriendInvite): Result<Unit> =
        socialLobbyRepository.declineInvite(invite.inviteId)

    /**
     * Both ids are sent, the active user first and the friend second.
     */
    suspend fun removeFriend(context: Context, friend: SocialLobbyUser): Result<Unit> =
        socialLobbyRepository.removeFriend(activeUserId(context), friend.userId)

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            val userId = activeUserId(context)
            // This is a new repository for each load, separate from the view model's field.
            val socialLobbyRepository = SocialLobbyRepository()
            // A failed read shows as an empty list.
            val friends = socialLobbyRepository.getFriends(userId)
                .onFailure { Debug.e("SocialLobby: Failed to load friends - %s", it.message) }
                .getOrDefault(emptyList())
            // The invites are read after the friends, and a failure in one does not stop the
            // other: if both fail, Data holds the user id and two empty lists.
            val pendingInvites = socialLobbyRepository.getPendingInvites(userId)
                .onFailure { Debug.e("SocialLobby: Failed to load invites - %s", it.message) }
                .getOrDefault(emptyList())
            return Data(userId, friends, pendingInvites)
        }
    }

    companion object {
        /**
         * The key is private, so creationExtras is the only way to place a repository where the
         * factory reads it.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        /**
         * The lobby documents are keyed by the user id as text.
         */
        private fun activeUserId(context: Context): String = UserHelper.getActiveUser(context).toString()

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Extras without a repository give a view model with a null repository.
         */
        private fun createViewModel(extras: CreationExtras) = SocialLobbyViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            // Inside initializer, this is the CreationExtras the factory receives.
            initializer { createViewModel(this) }
        }
    }
}
