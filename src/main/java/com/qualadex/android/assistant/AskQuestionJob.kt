/*
 * Posts a user question to a chat thread, asks Mira for an answer and records the outcome as chat
 * messages. It first cancels and waits for the thread's previous job. It then stores the question
 * and a loading placeholder through MiraRepository. It swaps the placeholder for an assistant or
 * error message and reports through the optional callback. If the coroutine is cancelled, both
 * stored messages are deleted and the job removes itself from Mira.activeRequests.
 */
package com.qualadex.android.assistant

import android.content.Context
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.util.ResponseResult
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Suspend worker that processes a question for Mira.
 */
internal suspend fun CoroutineScope.askQuestionJob(
    prevJobDeferred: CompletableDeferred<Job?>,
    context: Context,
    aiEventAsset: AiEventAsset,
    extras: String?,
    threadId: Long,
    userId: Int?,
    callback: ((ResponseResult) -> Unit)?,
    asset: Asset?,
    lastResponseId: String?
) {
    // Wait for and cancel the previous job (if any) for this thread ID
    val previousJob = prevJobDeferred.await()
    // Joining after the cancel lets the previous job's finally block delete its own question and
    // loading messages before this job inserts new ones.
    previousJob?.cancelAndJoin()

    // Use application context instead of activity context
    val applicationContext = context.applicationContext

    val miraRepository = MiraRepository.getInstance(applicationContext)

    // Determine the user message text, with support for the "highlight" context
    var userContent: String? = aiEventAsset.user_prompt
    // Shortcut events do not use the raw prompt. A "highlight" context fills the prompt's
    // placeholders from the map {"highlight" to extras}, and a null prompt becomes an empty
    // template. Any other context uses the event name as the message text.
    if (aiEventAsset.event_type == "shortcut_event") {
        userContent = if (aiEventAsset.context == "highlight") {
            val placeholders: MutableMap<String, String?> = mutableMapOf("highlight" to extras)

            Mira.replacePlaceholders(aiEventAsset.user_prompt ?: "", placeholders)
        } else {
            aiEventAsset.event_name
        }
    }

    // Create a new message (user question) and update the thread
    val userMessage = MessageData(
        thread_id = threadId,
        type = MessageType.USER,
        ai_event_id = aiEventAsset.id,
        content = userContent,
        status = MessageStatus.POSTED,
        userId = userId
    )

    // A null id means no message was stored, which the string resource reports as a deleted or
    // missing thread.
    val questionMessageId = miraRepository.insertMessageAndUpdateThread(userMessage)

    // de we have a valid questionMessageId?
    if (questionMessageId == null) {
        callback?.invoke(
            ResponseResult(
                false,
                applicationContext.getString(R.string.message_thread_was_deleted_or_not_found)
            )
        )
        return
    }

    // Create a new message (loading indicator)
    val loadingMessage = MessageData(
        thread_id = threadId,
        type = MessageType.LOADING,
        userId = userId
    )

    // The loading message is a placeholder shown until a response or error replaces it.
    val loadingMessageId = miraRepository.insertMessageAndUpdateThread(loadingMessage)

    // de we have a valid loadingMessageId?
    if (loadingMessageId == null) {
        // cleanup
        miraRepository.messageDao.deleteById(questionMessageId)

        // The question was already inserted, so it is deleted just above to avoid leaving an
        // unanswered question in the thread.
        callback?.invoke(
            ResponseResult(
                false,
                applicationContext.getString(R.string.message_thread_was_deleted_or_not_found)
            )
        )
        return
    }

    // The outer try/finally runs the cancellation cleanup and the activeRequests removal on every
    // path. The inner catch turns failures into an error message.
    try {
        try {
            // The loading message is deleted only after askQuestionTask returns, so it stays
            // visible for the whole request.
            if (Mira.isAvailable()) {
                // Ask the question and get the response
                val apiJobData = Mira.askQuestionTask(
                    applicationContext,
                    aiEventAsset,
                    asset,
                    lastResponseId,
                    extras
                )

                // Remove the loading message
                miraRepository.messageDao.deleteById(loadingMessageId)

                // A missing or invalid structured response becomes an error message linked to the
                // question by original_user_message_id. It keeps extras alongside. The API error
                // text is used when present, otherwise a generic string.
                if (apiJobData.structured_response == null || !apiJobData.structured_response!!.isValid) {
                    // Add error message relative to the parent (questionMessageId)
                    val errorMessage = MessageData(
                        thread_id = threadId,
                        type = MessageType.ERROR,
                        ai_event_id = aiEventAsset.id,
                        content = apiJobData.error_message
                            ?: applicationContext.getString(R.string.something_went_wrong),
                        status = MessageStatus.POSTED,
                        original_user_message_id = questionMessageId,
                        userId = userId,
                        extras = extras
                    )

                    miraRepository.insertMessageAndUpdateThread(errorMessage)

                    // The callback receives the raw error_message, which may be null even though
                    // the stored message has fallback text.
                    callback?.invoke(ResponseResult(false, apiJobData.error_message))
                } else {
                    // The response id from the API is stored on the assistant message next to the
                    // structured fields.
                    val assistantMessage = MessageData(
                        thread_id = threadId,
                        type = MessageType.ASSISTANT,
                        ai_event_id = aiEventAsset.id,
                        content = apiJobData.structured_response!!.content,
                        hint = apiJobData.structured_response!!.hint,
                        title = apiJobData.structured_response!!.title,
                        action = apiJobData.structured_response!!.action,
                        status = MessageStatus.POSTED,
                        suggestions = apiJobData.structured_response!!.suggestions,
                        response_id = apiJobData.response_id,
                        userId = userId
                    )

                    // The thread can be deleted while the request runs, in which case this insert
                    // returns null.
                    val assistantMessageId =
                        miraRepository.insertMessageAndUpdateThread(assistantMessage)

                    // did the parent message thread exist?
                    if (assistantMessageId != null) {
                        // success
                        callback?.invoke(ResponseResult(true, apiJobData.error_message))
                    } else {
                        callback?.invoke(
                            ResponseResult(
                                false,
                                applicationContext.getString(R.string.message_thread_was_deleted_or_not_found)
                            )
                        )
                    }
                }
            } else {
                // Mira is not available: remove both the loading message and the question
                miraRepository.messageDao.deleteById(loadingMessageId)
                // When Mira is unavailable, the question is removed as well, so the thread shows
                // no trace of the attempt.
                miraRepository.messageDao.deleteById(questionMessageId)

                callback?.invoke(ResponseResult(false))
            }
        } catch (e: Exception) {
            // Cancellation also arrives here as an exception. The isActive check below separates
            // it from real failures.
            Debug.v("Error in askQuestion: %s", e)

            // only update the chat feed if the job wasn't cancelled
            if (this.isActive) {
                // The loading message is deleted here because the exception may have come before
                // the deletion in the try block.
                miraRepository.messageDao.deleteById(loadingMessageId)

                val errorMessageData = MessageData(
                    thread_id = threadId,
                    type = MessageType.ERROR,
                    ai_event_id = aiEventAsset.id,
                    content = applicationContext.getString(R.string.something_went_wrong),
                    status = MessageStatus.POSTED,
                    original_user_message_id = questionMessageId,
                    userId = userId,
                    extras = extras
                )

                miraRepository.insertMessageAndUpdateThread(errorMessageData)

                callback?.invoke(ResponseResult(false, e.message))
            }
        }
    } finally {
        // A cancelled scope makes suspending calls throw at once, so the deletions run under
        // NonCancellable. Deleting both ids is harmless if one is already gone only as far as
        // deleteById tolerates missing rows.
        if (!this.isActive) {
            // Clean up in the NonCancellable context if cancelled
            withContext(NonCancellable) {
                miraRepository.messageDao.deleteById(loadingMessageId)
                miraRepository.messageDao.deleteById(questionMessageId)
            }
        }

        // Clean up active request either on completion or on error
        Mira.activeRequests.remove(threadId, coroutineContext[Job])
    }
}
