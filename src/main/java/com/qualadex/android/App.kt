package com.qualadex.android

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.social.SocialLobbyManager
import com.qualadex.android.social.SocialLobbyObserver
import com.qualadex.android.sync.SyncUserService
import com.qualadex.android.sync.SyncUtils

/**
 * Special customized application object.
 */
class App : Application(), LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    // Keep track of the number of activities started so we know when the last one is stopped
    private var activityCount = 0
    /**
     * Ordered newest first: onActivityResumed inserts at index 0 and onActivityPaused removes, so
     * index 0 is the latest resumed activity still in the resumed state.
     */
    private val resumedActivities = ArrayList<Activity>()

    /**
     * For debugging.
     */
    private fun setStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectAll()
                .penaltyLog()
                .build()
        )

        val builder = StrictMode.VmPolicy.Builder()
            .detectLeakedSqlLiteObjects()
            .detectLeakedClosableObjects()
            .penaltyLog()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // detectUnsafeIntentLaunch only exists from API 31, hence the guard.
            builder.detectUnsafeIntentLaunch()
        }

        StrictMode.setVmPolicy(builder.build())
    }

    /**
     * Returns the most recently resumed activity, if any.
     */
    fun getResumedActivity(): Activity? {
        return if (resumedActivities.isNotEmpty()) {
            resumedActivities[0]
        } else {
            null
        }
    }

    /**
     * Are any activities started?
     */
    val isAppRunning: Boolean
        get() = activityCount != 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Debug.v()
    }

    override fun onActivityDestroyed(activity: Activity) {
        Debug.v()
    }

    override fun onActivityPaused(activity: Activity) {
        Debug.v()
        resumedActivities.remove(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Debug.v()
        resumedActivities.add(0, activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        Debug.v()
        // Paired with onActivityStopped; only activities started after
        // registerActivityLifecycleCallbacks in onCreate are counted.
        ++activityCount
    }

    override fun onActivityStopped(activity: Activity) {
        Debug.v()
        --activityCount
        // Reaching zero means no activity is started, so the user sync is scheduled and active
        // analytics jobs are cancelled once per trip to the background.
        if (activityCount == 0) { // The entire app is stopped
            // Sync the user with the server
            Debug.v("Starting user sync.")
            SyncUserService.schedule(applicationContext)
            Analytics.cancelActiveJobs()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Debug.v()

        // The stored night-mode preference is applied here only below Android 12 (S). It must
        // happen before the components below are initialized.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Restore the user's night mode setting prior to initializing components.
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val storedMode: String? = prefs.getString(PREF_NIGHT_MODE_SETTING, getString(
                R.string.system_default
            ))
            // Any stored value other than the light or dark strings, including the system_default
            // fallback, follows the system setting.
            AppCompatDelegate.setDefaultNightMode(
                if (storedMode == getString(R.string.light)) {
                    AppCompatDelegate.MODE_NIGHT_NO
                } else if (storedMode == getString(R.string.dark)) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        }

        // Set up notifications
        NotificationHelper.setupNotificationChannels(this)

        // Initialize analytics early
        Analytics.initialize(this)

        // Create the account the content sync runs under
        SyncUtils.setupSyncAccount(this)

        // Create the purchase order helper
        PurchaseOrderHelper.getInstance(this)

        // Schedule app updates
        AppUpdateService.schedule(this)

        // Initialize global app lifecycle listener (do this on the main thread).
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Registered after the setup above, so activity counting starts only from this point.
        registerActivityLifecycleCallbacks(this)

        // Initialize the Mira assistant
        Mira.initialize(this)

        // The flag is read once at startup; later changes to it do not start or stop this
        // observer.
        if (ApptimizeHelper.isSocialLobbyEnabled(this)) {
            // Start observing the social lobby.
            SocialLobbyObserver.startObserving(this)
        }
    }

    /**
     * Task to perform on app lifecycle state changes.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // These are process-wide events from ProcessLifecycleOwner, not per-activity ones. The
        // lobby flag is checked again on each event, so presence updates follow its current value.
        when (event) {
            Lifecycle.Event.ON_START -> {
                Debug.v("App is in Foreground")
                if (ApptimizeHelper.isSocialLobbyEnabled(this)) {
                    // Set the online status of this device to present in the lobby
                    SocialLobbyManager.updateOnlineStatus(this, true)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                Debug.v("App is in Background")
                if (ApptimizeHelper.isSocialLobbyEnabled(this)) {
                    // Set the online status of this device to absent in the lobby
                    SocialLobbyManager.updateOnlineStatus(this, false)
                }
            }
            else -> {}
        }
    }

    companion object {
        /** Simple key/value pairs stored in the DefaultSharedPreferences */
        const val PREF_NIGHT_MODE_SETTING = "pref_night_mode_setting"
    }
}
