package com.qualadex.android.social

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.repository.SocialLobbyRepository
import java.util.Date
import java.util.concurrent.Executors

/**
 * Keeps the signed-in user's presence in the social lobby: their lobby document is created on the
 * first update and then carries their name, VIP state and whether the app is in the foreground.
 */
object SocialLobbyManager {

    /**
     * One thread, so the updates land in the order of the foreground changes.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Returns at once; the user is read and the document written on the lobby thread.
     */
    @JvmStatic
    fun updateOnlineStatus(context: Context, isOnline: Boolean) {
        val appContext = context.applicationContext ?: context
        executor.execute { applyFlag(appContext, isOnline) }
    }

    private fun applyFlag(context: Context, isOnline: Boolean) {
        val userId = UserHelper.getActiveUser(context)
        // A user id of 0 or below means nobody is signed in, so nobody is in the lobby.
        if (userId <= 0) {
            Debug.v("SocialLobby: Cannot update online status - no active user")
            return
        }
        val data = hashMapOf<String, Any>(
            SocialLobbyRepository.FIELD_IS_ONLINE to isOnline,
            SocialLobbyRepository.FIELD_LAST_SEEN to Date()
        )
        AssetHelper.loadUser(context, userId)?.also { userAsset ->
            data[SocialLobbyRepository.FIELD_DISPLAY_NAME] = userAsset.firstName.orEmpty()
            data[SocialLobbyRepository.FIELD_IS_VIP] = userAsset.isPaid
        }
        // Merged, so the practice counts, badges and friends already stored are kept.
        FirebaseFirestore.getInstance()
            .collection(SocialLobbyRepository.USERS_COLLECTION)
            .document(userId.toString())
            .set(data, SetOptions.merge())
            .addOnSuccessListener { Debug.v("SocialLobby: user=%d online=%b", userId, isOnline) }
            .addOnFailureListener { e -> Debug.e("SocialLobby: Failed to update online status - %s", e.message) }
    }
}
