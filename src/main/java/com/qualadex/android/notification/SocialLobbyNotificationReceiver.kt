/*
 * Handles the accept and decline buttons of friend invite notifications. It reads the invite ID
 * extra and drops the broadcast if it is missing. Otherwise it starts the matching repository call
 * on an IO coroutine kept alive by goAsync, then cancels the notification by the invite ID's hash,
 * the same ID the handler posted it with.
 */
package com.qualadex.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.qualadex.android.Debug
import com.qualadex.android.repository.SocialLobbyRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialLobbyNotificationReceiver : BroadcastReceiver() {

    /**
     * Created with the receiver instance and shared by the accept and decline coroutines.
     */
    private val repository = SocialLobbyRepository()

    override fun onReceive(context: Context, intent: Intent) {
        val inviteId = intent.getStringExtra(SocialLobbyNotificationHandler.EXTRA_INVITE_ID)
        val action = intent.action

        Debug.v("Received action: %s for invite: %s", action, inviteId)

        // Without an invite ID nothing can be sent or cancelled, so the broadcast is dropped here.
        if (inviteId == null) {
            Debug.e("Invite ID is null")
            return
        }

        // Any other action starts no request, but the notification is still cancelled below.
        when (action) {
            SocialLobbyNotificationHandler.ACTION_ACCEPT_INVITE -> {
                acceptInvite(context, inviteId)
            }
            SocialLobbyNotificationHandler.ACTION_DECLINE_INVITE -> {
                declineInvite(context, inviteId)
            }
        }

        // Cancel the notification
        val notificationHandler = SocialLobbyNotificationHandler(context)
        // Runs right after the coroutine is launched, not after it completes; constructing the
        // handler also re-registers both channels.
        notificationHandler.cancelNotification(inviteId.hashCode())
    }

    private fun acceptInvite(context: Context, inviteId: String) {
        // onReceive returns and cancels the notification at once; the broadcast stays pending until
        // the request is done, so the process is kept for it, and a failure is only logged.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.acceptInvite(inviteId)
            result.onSuccess {
                Debug.v("Invite accepted successfully")
            }
            result.onFailure { error ->
                Debug.e("Failed to accept invite", error)
            }
            pendingResult.finish()
        }
    }

    private fun declineInvite(context: Context, inviteId: String) {
        // Follows the same goAsync pattern as acceptInvite, finishing the pending result inside
        // the coroutine once the decline outcome is logged.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.declineInvite(inviteId)
            result.onSuccess {
                Debug.v("Invite declined successfully")
            }
            result.onFailure { error ->
                Debug.e("Failed to decline invite", error)
            }
            pendingResult.finish()
        }
    }
}
