package com.qualadex.android.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.Debug
import com.qualadex.android.MessageHelper
import com.qualadex.android.Utils
import com.qualadex.android.assistant.trackAiEvent
import com.urbanairship.Airship
import java.util.Calendar
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's analytics. Tracked events start the Mira messages tied to them; the numbered custom
 * dimensions (9 sessions, 10 answered practice questions, 13 user classification, ...) and the
 * profile counters are kept on the device; user traits, A/B values and counters go to the Airship
 * channel as attributes, held back until Airship is ready.
 */
object Analytics {

    private const val PREFS_NAME = "analytics"
    private const val KEY_DIMENSION = "dimension_"
    private const val KEY_PROFILE = "profile_"
    private const val DIMENSION_SESSION_COUNT = 9
    private const val PROFILE_TIME_IN_APP = "time_in_app"
    private const val ATTRIBUTE_LAST_RESET_AT = "last_reset_at"

    private var appContext: Context? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeJobs = HashSet<Job>()
    // One thread, so reads and increments of the dimensions run in the order they were asked for.
    private val dimensionExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var airshipInitialized = false
    private val pendingAirshipAttributes = LinkedHashMap<String, String>()

    /** The device's advertising id, once it has been read; null where none can be had. */
    @JvmStatic
    var adInfo: AdvertisingIdClient.Info? = null
        private set

    /**
     * Called once from App.onCreate: counts a session and reads the advertising id in the
     * background.
     */
    @JvmStatic
    fun initialize(context: Context) {
        Debug.v()
        appContext = context.applicationContext
        incrementCustomDimension(context, DIMENSION_SESSION_COUNT)
        val applicationContext = context.applicationContext
        launchJob {
            adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: Exception) {
                Debug.v("No advertising id: %s", e.message)
                null
            }
        }
    }

    private fun prefs(): SharedPreferences? =
        appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // region Events and screens

    /**
     * Null property values are left out, and the others are sent as text. Without a context or a
     * name nothing is tracked.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context?, eventName: String?, properties: Map<String, *>? = null) {
        if (context == null || eventName.isNullOrEmpty()) {
            Debug.w("Event not tracked: %s", eventName)
            return
        }
        Debug.v("event: %s; properties: %s", eventName, properties)

        val eventProperties = properties?.entries
            ?.filter { it.value != null }
            ?.associate { it.key to it.value.toString() }
        val applicationContext = context.applicationContext
        launchJob { trackAiEvent(applicationContext, eventName, eventProperties) }
    }

    @JvmStatic
    fun tagScreen(screenName: String?) {
        Debug.v("screen: %s", screenName)
    }

    /**
     * Called when an activity pauses, with the time it resumed: that foreground span, in seconds,
     * is added to the time-in-app counter.
     */
    @JvmStatic
    fun flush(context: Context, appStartTime: Long) {
        if (appStartTime > 0) {
            val seconds = (System.currentTimeMillis() - appStartTime) / 1000
            Debug.v("foreground seconds: %d", seconds)
            incrementProfileProperty(PROFILE_TIME_IN_APP, seconds)
        }
    }

    /** Cancels the event work still running, when the whole app goes to the background. */
    @JvmStatic
    fun cancelActiveJobs() {
        val jobs = synchronized(activeJobs) { activeJobs.toList() }
        Debug.v("jobs: %d", jobs.size)
        jobs.forEach { it.cancel() }
    }

    private fun launchJob(block: suspend () -> Unit) {
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Debug.e(e)
            }
        }
        synchronized(activeJobs) { activeJobs.add(job) }
        job.invokeOnCompletion { synchronized(activeJobs) { activeJobs.remove(job) } }
        job.start()
    }

    // endregion

    // region User

    /** Each trait becomes an Airship attribute of the user. */
    @JvmStatic
    fun identify(context: Context, traits: Map<String, String?>?) {
        Debug.v("traits: %s", traits)
        traits?.forEach { (key, value) -> setAirshipAttribute(key, value) }
    }

    /** Records when the user last reset their progress, as a UTC date and time. */
    @JvmStatic
    fun updateLastResetAt(context: Context) {
        setAirshipAttribute(ATTRIBUTE_LAST_RESET_AT, Utils.formatCalendarAsISO8601(Calendar.getInstance(), true, false))
    }

    /** Sends the current A/B variable values to Airship, so messages can target each variant. */
    @JvmStatic
    fun syncAnalyticsData(context: Context) {
        ApptimizeHelper.getAllApptimizeValues(context).forEach { (key, value) -> setAirshipAttribute(key, value) }
    }

    /** Adds to a profile counter kept on the device and sends the new total to Airship. */
    @JvmStatic
    fun incrementProfileProperty(name: String, amount: Long) {
        dimensionExecutor.execute {
            val prefs = prefs() ?: return@execute
            val total = prefs.getLong(KEY_PROFILE + name, 0L) + amount
            prefs.edit().putLong(KEY_PROFILE + name, total).apply()
            setAirshipAttribute(name, total.toString())
        }
    }

    // endregion

    // region Airship

    /**
     * The key is normalized (lower case, with underscores) and an empty value is sent as a space.
     * Until Airship is ready the attribute waits, the latest value per key.
     */
    @JvmStatic
    fun setAirshipAttribute(key: String, value: String?) {
        val name = MessageHelper.normalizeAirshipKey(key)
        val attributeValue = MessageHelper.normalizeAirshipValue(value)
        synchronized(pendingAirshipAttributes) {
            if (!airshipInitialized) {
                pendingAirshipAttributes[name] = attributeValue
                return
            }
        }
        Airship.getChannel().editAttributes().setAttribute(name, attributeValue).apply()
    }

    /** Called once Airship is ready: the attributes set before then are sent. */
    @JvmStatic
    fun setAirshipInitialized(context: Context) {
        val pending = synchronized(pendingAirshipAttributes) {
            airshipInitialized = true
            LinkedHashMap(pendingAirshipAttributes).also { pendingAirshipAttributes.clear() }
        }
        Debug.v("pending attributes: %d", pending.size)
        if (pending.isNotEmpty()) {
            val editor = Airship.getChannel().editAttributes()
            pending.forEach { (name, value) -> editor.setAttribute(name, value) }
            editor.apply()
        }
    }

    // endregion

    // region Custom dimensions

    /** The stored value of a custom dimension, or an empty string when it has none. */
    @JvmStatic
    fun getLocalyticsDimension(index: Int): String =
        prefs()?.getString(KEY_DIMENSION + index, null) ?: ""

    /** Reads the dimension after any change already asked for, and answers on the main thread. */
    @JvmStatic
    fun getLocalyticsDimensionOffMainThread(index: Int, callback: (String) -> Unit) {
        dimensionExecutor.execute {
            val value = getLocalyticsDimension(index)
            mainHandler.post { callback(value) }
        }
    }

    @JvmStatic
    fun setLocalyticsCustomDimension(index: Int, value: String?) {
        dimensionExecutor.execute {
            Debug.v("dimension %d: %s", index, value)
            prefs()?.edit()?.putString(KEY_DIMENSION + index, value)?.apply()
        }
    }

    /** Adds one to a counting dimension; an empty or unset one counts from 0. */
    @JvmStatic
    fun incrementCustomDimension(context: Context, index: Int) {
        dimensionExecutor.execute {
            incrementCustomDimensionOnValue(index, getLocalyticsDimension(index))
        }
    }

    private fun incrementCustomDimensionOnValue(index: Int, value: String) {
        val count = value.toLongOrNull() ?: 0L
        Debug.v("dimension %d: %d", index, count + 1)
        prefs()?.edit()?.putString(KEY_DIMENSION + index, (count + 1).toString())?.apply()
    }

    // endregion
}
