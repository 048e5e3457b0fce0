/*
 * Keeps a per-user credit budget that limits how many questions an unpaid user can answer in
 * rate-limited screens, holding all state in this singleton's fields. initUserSession loads the
 * user and takes credits and reset time from whichever is newer, shared preferences or the user
 * record. It then applies A/B overrides and runs checkForCreditReset, which refills credits once
 * cycleDays have passed since lastResetAt. questionAnswered spends one credit, saves it locally
 * under the user's id and PUTs it to the API, while checkRateLimit flags categories from the
 * remaining balance. UpdateManager tells registered listeners about each change.
 */
package com.qualadex.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import com.qualadex.android.model.App
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.UserAsset
import com.qualadex.android.model.user.UserRateLimit
import com.qualadex.android.network.NetworkClient
import com.qualadex.android.network.Response
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale

object RateLimitHelper {
    /**
     * Each key is formatted with the user id through %1$d, so every user on the device keeps
     * separate reset, update and credit values.
     */
    private const val SHARED_PREFS_LAST_CREDIT_RESET_AT_USER_X: String = "rate_limit_last_credit_reset_at_%1\$d"
    private const val SHARED_PREFS_LAST_CREDIT_UPDATED_AT_USER_X: String = "rate_limit_last_credit_updated_at_%1\$d"
    private const val SHARED_PREFS_CURRENT_CREDITS_USER_X: String = "rate_limit_current_credits_%1\$d"
    /**
     * A null userAsset means no session is loaded; isRateLimitEnabled uses it to trigger
     * initUserSession lazily, and reset() sets it back to null.
     */
    private var userAsset: UserAsset? = null
    @JvmStatic
    var cycleDays: Int = 0
        private set(value) {
            field = value
        }
    @JvmStatic
    var totalCredits: Int = 0
        private set(value) {
            field = value
        }
    private var currentCredits: Int = 0
    /**
     * Epoch seconds of the last credit change; initUserSession compares it with the user record's
     * creditsUpdatedAt to pick the newer source.
     */
    private var lastUpdatedAt: Long = 0
    @JvmStatic
    var lastResetAt: Long = 0
        private set(value) {
            field = value
        }
    private var rateLimitEnabled: Boolean = false

    @JvmStatic
    fun isRateLimitEnabled(context: Context): Boolean {
        // Lazy start: the first call after reset() loads the user and the cycle settings before
        // the flag is read.
        if (userAsset == null) {
            initUserSession(context)
        }
        return rateLimitEnabled
    }

    @JvmStatic
    fun getCurrentCredits(context: Context): Int {
        // Runs the refill check first, so a read after the cycle has elapsed already returns the
        // refilled total.
        checkForCreditReset(context)
        return currentCredits
    }

    @JvmStatic
    fun checkRateLimit(context: Context, navigationDestination: String, categories: List<CategoryAsset>) {
        Debug.v("navigationDestination: %s", navigationDestination)
        // Destination strings whose categories get a purchase flag from the remaining credit
        // balance.
        val list = listOf(
            "flashcard_categories",
            "flashcards",
            "term_categories",
            "terminology",
            "quiz_categories",
            "quizzes",
            "scenario_categories",
            "internal_user_quiz_builder",
            "internal_lesson",
        )
        // isRateLimitEnabled is only evaluated, and the session only loaded, when the destination
        // is in the list.
        if (list.contains(navigationDestination) && isRateLimitEnabled(context)) {
            val hasCredits = hasRemainingCredits()
            for (category in categories) {
                category.setPurchaseOrderFree(hasCredits)
            }
        }
    }

    @JvmStatic
    fun initUserSession(context: Context) {
        // The loaded user is stored through also; if loadUser gives null the whole block is
        // skipped and earlier field values stay.
        Debug.v("user: %s", AssetHelper.loadUser(context, UserHelper.getActiveUser(context)).also { userAsset = it })
        if (userAsset != null) {
            rateLimitEnabled = userAsset!!.rateLimitingEnabled
            cycleDays = App.getInstance(context).rateLimitingCycleDay
            totalCredits = App.getInstance(context).rateLimitingCycleCredits
            Debug.v("isRateLimitEnabled: %b, cycleDays: %d, totalCredits: %d", rateLimitEnabled, cycleDays, totalCredits)
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val sharedPreferencesLastUpdatedAt = defaultSharedPreferences.getLong(String.format(Locale.getDefault(), SHARED_PREFS_LAST_CREDIT_UPDATED_AT_USER_X, *arrayOf(userAsset!!.id)), 0L)
            // Strictly newer local data wins; equal timestamps use the user record. Example: prefs
            // 1700 against record 1600 takes the local values.
            if (sharedPreferencesLastUpdatedAt > userAsset!!.creditsUpdatedAt) {
                Debug.v("Local data is newer")
                lastUpdatedAt = sharedPreferencesLastUpdatedAt
                // If a key is missing, getLong and getInt fall back to the user record's own
                // values.
                lastResetAt = defaultSharedPreferences.getLong(String.format(Locale.getDefault(), SHARED_PREFS_LAST_CREDIT_RESET_AT_USER_X, *arrayOf(userAsset!!.id)), userAsset!!.creditsResetAt)
                currentCredits = defaultSharedPreferences.getInt(String.format(Locale.getDefault(), SHARED_PREFS_CURRENT_CREDITS_USER_X, *arrayOf(userAsset!!.id)), userAsset!!.currentCredits)
            } else {
                Debug.v("User data is newer")
                lastUpdatedAt = userAsset!!.creditsUpdatedAt
                lastResetAt = userAsset!!.creditsResetAt
                currentCredits = userAsset!!.currentCredits
            }
            Debug.v("lastUpdatedAt: %s, lastResetAt: %s, currentCredits: %d", lastUpdatedAt, lastResetAt, currentCredits)
            val isRateLimitEnabledApptimize = ApptimizeHelper.isRateLimitEnabled(context)
            Debug.v("abTestRateLimitEnabled: %s", isRateLimitEnabledApptimize)
            // Null means no A/B value, leaving the user record's flag and the app's cycle settings
            // in place; overrides replace cycle values only when enabled and positive.
            if (isRateLimitEnabledApptimize != null) {
                rateLimitEnabled = isRateLimitEnabledApptimize
                if (rateLimitEnabled) {
                    val rateLimitCycleDay = ApptimizeHelper.getRateLimitCycleDay(context)
                    if (rateLimitCycleDay != null && rateLimitCycleDay > 0) {
                        cycleDays = rateLimitCycleDay
                    }
                    val rateLimitCycleCredits = ApptimizeHelper.getRateLimitCycleCredits(context)
                    if (rateLimitCycleCredits != null && rateLimitCycleCredits > 0) {
                        totalCredits = rateLimitCycleCredits
                    }
                }
            }
            // Paid users are never limited, whatever the A/B value says.
            rateLimitEnabled = rateLimitEnabled && !userAsset!!.isPaid
            // Runs after every cycle value is final, so a refill uses the overridden cycleDays and
            // totalCredits.
            checkForCreditReset(context)
            UpdateManager.rateLimitUpdated()
        }
        Debug.v("isRateLimitEnabled: %b, cycleDays: %d, totalCredits: %d", rateLimitEnabled, cycleDays, totalCredits)
    }

    @JvmStatic
    fun reset() {
        rateLimitEnabled = false
        totalCredits = 0
        currentCredits = 0
        cycleDays = 0
        lastResetAt = 0
        userAsset = null
    }

    private fun checkForCreditReset(context: Context) {
        Debug.v()
        // Zero or negative settings skip refills; after reset() both are 0, so nothing refills
        // until a new session loads.
        if (totalCredits <= 0 || cycleDays <= 0) {
            Debug.v("totalCredits or cycleDays values are not valid")
            return
        }

        val timeInSeconds = System.currentTimeMillis() / 1000L
        val timeUntilReset = getTimeUntilReset(lastResetAt, cycleDays, timeInSeconds)
        // Example: timeUntilReset 90061 splits into 1 day, 3661 seconds left giving 1 hour, and 61
        // seconds giving 1 minute.
        val daysUntilReset = timeUntilReset / 86400L
        val hoursUntilReset = (timeUntilReset % 86400L) / 3600L
        val minutesUntilReset = (timeUntilReset % 3600L) / 60L
        Debug.v("Resets in: %dd %dh %dm", daysUntilReset, hoursUntilReset, minutesUntilReset)
        // Zero or negative means the reset moment has passed.
        if (timeUntilReset <= 0) {
            Debug.v("Resetting credits")
            // The new anchor is the current local calendar day stored as UTC midnight, so
            // getTimeUntilReset, which reads it in UTC, recovers that same date.
            lastResetAt = getUtcMidnightOfLocalDate(timeInSeconds)
            lastUpdatedAt = lastResetAt
            currentCredits = totalCredits
            // true also persists the new reset timestamp and tells the API this is a refill.
            saveCreditData(context, true)
        }
    }

    @JvmStatic
    fun hasRemainingCredits(): Boolean {
        return currentCredits > 0
    }

    @JvmStatic
    fun questionAnswered(context: Context, flashcardAsset: FlashcardAsset, navigationDestination: String) {
        Debug.v("navDestination: %s", navigationDestination)
        if (isRateLimitEnabled(context)) {
            val isFlashcardAPurchase = isFlashcardPurchased(flashcardAsset, navigationDestination)
            Debug.v("decreaseCounter: %b", !isFlashcardAPurchase)
            // Purchased cards and destinations that aren't rate limited cost nothing, and a
            // balance of zero is never decremented.
            if (!isFlashcardAPurchase && hasRemainingCredits()) {
                currentCredits--
                lastUpdatedAt = System.currentTimeMillis() / 1000L
                saveCreditData(context, false)
                UpdateManager.creditsDecreased()
                Debug.v("currentCredits: %d", currentCredits)
                // Only the step that reaches exactly zero triggers the recreate.
                if (currentCredits == 0) {
                    PurchaseOrderHelper.getInstance(context).recreate()
                }
            }
        }
    }

    @JvmStatic
    fun isFlashcardPurchased(flashcardAsset: FlashcardAsset, navigationDestination: String): Boolean {
        Debug.v("navDestination: %s", navigationDestination)
        val isPurchaseOrderPremiumPurchased = flashcardAsset.isPurchaseOrderPremiumPurchased
        Debug.v("isFlashcardPurchased: %b", isPurchaseOrderPremiumPurchased)
        // Returns true when the card is premium-purchased or the destination is outside the limit,
        // meaning no credit is spent.
        return isPurchaseOrderPremiumPurchased || !isRateLimitedDestination(navigationDestination)
    }

    @JvmStatic
    fun isRateLimitedDestination(destination: String): Boolean {
        // && binds tighter than ||, so the question-of-the-day exclusion applies only to the
        // flashcard check.
        return NavigationDestination.isFlashcard(destination) && !NavigationDestination.isQuestionOfTheDay(destination)
                || NavigationDestination.isTerminology(destination) || NavigationDestination.isScenario(destination)
                || NavigationDestination.isQuiz(destination) || NavigationDestination.isUserQuiz(destination)
    }

    /**
     * Writes preferences with apply, which is asynchronous, then sends the same values in a PUT;
     * the reset key is written only when resetCredits is true.
     */
    private fun saveCreditData(context: Context, resetCredits: Boolean) {
        Debug.v("reset: %b, lastResetAt: %s, lastUpdatedAt: %s, currentCredits: %d", resetCredits, lastResetAt, lastUpdatedAt, currentCredits)
        val edit = PreferenceManager.getDefaultSharedPreferences(context).edit()
        edit.putLong(String.format(Locale.getDefault(), SHARED_PREFS_LAST_CREDIT_UPDATED_AT_USER_X, *arrayOf(userAsset?.id)), lastUpdatedAt)
        edit.putInt(String.format(Locale.getDefault(), SHARED_PREFS_CURRENT_CREDITS_USER_X, *arrayOf(userAsset?.id)), currentCredits)
        if (resetCredits) {
            edit.putLong(String.format(Locale.getDefault(), SHARED_PREFS_LAST_CREDIT_RESET_AT_USER_X, *arrayOf(userAsset?.id)), lastResetAt)
        }
        edit.apply()

        // The request body is userRateLimit.toString(); the response is only logged, with no retry
        // on failure.
        val userRateLimit = UserRateLimit(resetCredits, currentCredits, lastUpdatedAt, lastResetAt)
        Debug.v("userRateLimit: %s", userRateLimit)

        NetworkClient.Builder(context)
            .method(NetworkClient.Method.PUT)
            .url("https://api.example/api/v3/user")
            .userAsset(userAsset)
            .requestBody(userRateLimit.toString())
            .callback(object : NetworkClient.Callback {
                override fun success(response: Response) {
                    Debug.v("Pushed to api success: %s", response)
                }

                override fun failed(response: Response) {
                    Debug.v("Pushed to api failed: %s", response)
                }
            })
            .buildAndExecute()
    }

    object UpdateManager {
        /**
         * add appends without checking, so registering one listener twice gives it two callbacks.
         */
        private val listeners = mutableListOf<UpdateListener>()

        fun registerListener(listener: UpdateListener) {
            Debug.v()
            listeners.add(listener)
        }

        fun unregisterListener(listener: UpdateListener) {
            Debug.v()
            listeners.remove(listener)
        }

        fun rateLimitUpdated() {
            // initUserSession also runs on the sign-in request's worker thread; the listeners are views.
            Handler(Looper.getMainLooper()).post {
                for (listener in listeners) {
                    listener.rateLimitUpdated()
                }
            }
        }

        fun creditsDecreased() {
            // Runs synchronously on the caller's thread, unlike rateLimitUpdated.
            for (listener in listeners) {
                listener.creditsDecreased()
            }
        }
    }

    interface UpdateListener {
        fun rateLimitUpdated()
        fun creditsDecreased()
    }

    /**
     * Takes the calendar date of lastResetAt in UTC, adds cycleDays, and measures to the start of
     * that date in the device zone. Example: with cycleDays 7 in a UTC+2 zone, the reset lands two
     * hours before UTC midnight seven days on. The result is negative once that moment has passed.
     */
    fun getTimeUntilReset(lastResetAt: Long, cycleDays: Int, timeNowInSeconds: Long): Long {
        // Convert the timestamp to a ZonedDateTime in UTC
        val zonedDateTime = Instant.ofEpochSecond(lastResetAt).atZone(ZoneOffset.UTC)

        // Extract the LocalDate from the ZonedDateTime
        val timestampDate = zonedDateTime.toLocalDate()

        // Add cycleDays and take the start of that day in the system default time zone
        val resetDateInSeconds = timestampDate.plusDays(cycleDays.toLong())
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant().epochSecond

        // Calculate the difference in seconds
        return resetDateInSeconds - timeNowInSeconds
    }

    /**
     * Takes the device-local date of the instant and returns midnight UTC of that date. Example:
     * 23:00 local on day D in a UTC-5 zone is 04:00 UTC on D+1, but the result is UTC midnight of
     * D.
     */
    fun getUtcMidnightOfLocalDate(timeInSeconds: Long): Long {
        return Instant.ofEpochSecond(timeInSeconds).atZone(ZoneId.systemDefault()).toLocalDate()
            .atStartOfDay(ZoneOffset.UTC).toInstant().epochSecond
    }
}
