package com.qualadex.android

import android.app.Activity
import android.content.Context
import com.google.gson.GsonBuilder
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.annotation.Api
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.SerializationExclusionStrategy
import com.qualadex.android.model.UserQuizAsset
import com.qualadex.android.network.NetworkClient

/**
 * Starts the custom quiz builder, picks the flashcards of a custom quiz and saves it.
 */
object CustomQuizBuilderHelper {

    const val KIND_ALL = "all"
    const val KIND_UNANSWERED = "unanswered"
    const val KIND_INCORRECT = "incorrect"

    const val QUIZ_TYPE_QUIZ = "quiz"
    const val QUIZ_TYPE_QUESTIONS = "questions"

    /**
     * Opens the builder (request 74): its result starts the quiz that was built.
     */
    @JvmStatic
    fun startCustomQuizBuilder(context: Context, navigationItemAsset: NavigationItemAsset, eventResId: Int) {
        Analytics.trackEvent(context, context.getString(eventResId))
        val builderItem = NavigationItemAsset(context, navigationItemAsset).apply {
            navigationDestination = "internal_user_quiz_builder"
        }
        FragmentFactory.setFragment(context as Activity, builderItem)
    }

    /**
     * Whether a flashcard is of the given kind: every one for "all", those without an answer for
     * "unanswered", those answered wrong for "incorrect".
     */
    @JvmStatic
    fun isOfKind(flashcard: FlashcardAsset, kind: String): Boolean = when (kind) {
        KIND_UNANSWERED -> flashcard.correct == null
        KIND_INCORRECT -> flashcard.correct == false
        else -> true
    }

    /**
     * The ids of the flashcards of the given categories that are of any of the given kinds, each
     * once, in category order.
     */
    @JvmStatic
    fun loadFlashcardIds(context: Context, categoryIds: Collection<Int>, kinds: Collection<String>): ArrayList<Int> {
        val flashcardIds = LinkedHashSet<Int>()
        for (categoryId in categoryIds) {
            AssetHelper.loadFlashcards(context, categoryId, false)
                .filter { flashcard -> kinds.any { isOfKind(flashcard, it) } }
                .forEach { flashcardIds.add(it.id) }
        }
        return ArrayList(flashcardIds)
    }

    /**
     * Saves the quiz for the user, sends it to the server and gives the item that starts it.
     * Runs off the main thread.
     */
    @JvmStatic
    fun saveUserQuiz(context: Context, name: String, quizType: String, flashcardIds: List<Int>): NavigationItemAsset {
        val now = System.currentTimeMillis()
        val userQuizAsset = UserQuizAsset().apply {
            // Seconds since 1970 fit an int and keep apart from the content's category ids.
            quizId = (now / 1000).toInt()
            this.name = name
            this.quizType = quizType
            this.flashcardIds = flashcardIds.toIntArray()
            mobileCreatedAt = now
        }
        val user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
        AssetHelper.saveState(context, user, userQuizAsset)

        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .addSerializationExclusionStrategy(SerializationExclusionStrategy())
            .create()
        val path = UserQuizAsset::class.java.getAnnotation(Api::class.java)!!.path
        val response = NetworkClient.Builder(context)
            .url("https://sync-service.example/api/v3/$path")
            .method(NetworkClient.Method.POST)
            .requestBody(gson.toJson(mapOf(path to listOf(userQuizAsset))))
            .userAsset(user)
            .buildAndRunSynchronously()
        Debug.v("response: %s", response)

        return NavigationItemAsset().apply {
            this.name = name
            resourceId = userQuizAsset.quizId
            navigationDestination = if (quizType == QUIZ_TYPE_QUESTIONS) {
                "internal_user_quiz_item_questions_style"
            } else {
                "internal_user_quiz_item_quiz_style"
            }
        }
    }
}
