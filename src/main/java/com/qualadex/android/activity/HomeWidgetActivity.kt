/*
 * Hosts the home screen: a bottom navigation bar built from view-model data, one container whose
 * fragment follows the selected tab, a trial banner, Play in-app update prompts and a few one-time
 * modals. Navigation data flows from BottomNavigationViewModel.data into updateBottomNavigation,
 * which rebuilds the menu, stores the id-to-asset map and selects a tab; onNavigationItemSelected
 * then swaps the container fragment or hands off to FragmentFactory. Changes to purchase receipts
 * or users arrive through a ContentObserver and go to updateUserContent, which refreshes
 * upgradeStatus, the banner and the navigation in that order. Deep links, splash results and the
 * update check run only on a fresh start, not after recreation.
 */
package com.qualadex.android.activity

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.NotificationHelper
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.ShareHelper
import com.qualadex.android.SplashResults
import com.qualadex.android.SubscriptionHelper
import com.qualadex.android.TourHelper
import com.qualadex.android.TrialCountDownTimer
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.dialog.ShareFreeTrialDialog
import com.qualadex.android.fragment.TabbedFragment
import com.qualadex.android.fragment.TabbedInnerFragment
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.viewmodel.BottomNavigationViewModel
import unnamed.AppUtils

class HomeWidgetActivity : BaseActivity(), NavigationBarView.OnItemSelectedListener, InstallStateUpdatedListener {

    /**
     * Assigned in onCreate and left public so code outside this class can reach the bar.
     */
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Holds the manager from the latest checkForAppUpdate call, so the update request, the install
     * snackbar and onDestroy's unregister all use the same instance. It is null until the first
     * check runs.
     */
    private var appUpdateManager : AppUpdateManager? = null
    /**
     * Dashboard resource id to open first. A "dashboard" deep link sets it, TabbedInnerFragment
     * receives it for "dashboard_group" tabs, and updateBottomNavigation uses it to pick the
     * starting tab. It is reset to 0 once selectTabIndex actually changes the selection.
     */
    private var preferredDashboardId = 0
    /**
     * Countdown behind the active-trial banner text. It is cancelled in onPause and created again
     * by checkTrialBannerStatus.
     */
    private var trialCountDownTimer : CountDownTimer? = null
    /**
     * Last value reported by Mira.hasNewMessage. It is kept so refreshMiraBadge can apply it again
     * after the menu is rebuilt.
     */
    private var hasNewMiraMessage = false
    /**
     * Must be assigned by updateUpgradeStatus before checkTrialBannerStatus,
     * checkShareFreeTrialABTest or sendTrialBannerAnalytics read it. onCreate and onResume both
     * assign it first.
     */
    private lateinit var upgradeStatus : UserHelper.UpgradeStatus
    private lateinit var trialBannerContainer : View
    private lateinit var trialDetails : TextView
    private lateinit var trialMemberCta : TextView
    private lateinit var container : View
    /**
     * Starts disabled and is enabled only while a tab other than the first (order 0) is showing.
     * On the first tab, back falls through to the default behaviour.
     */
    private lateinit var activityOnBackPressedCallback: OnBackPressedCallback
    /**
     * One observer serves both registrations in onCreate and is unregistered once in onDestroy.
     */
    private lateinit var contentObserver: ContentObserver

    /**
     * Created lazily on first access (in onCreate), with a repository passed through creation
     * extras and the shared factory.
     */
    private val bottomNavigationViewModel : BottomNavigationViewModel by viewModels(
            { createBottomNavigationExtras() },
            { getBottomNavigationViewModelFactory() }
    )

    /**
     * Maps menu item id to its asset, in delivery order. Position in this map is the tab index
     * stored under KEY_DASHBOARD_INDEX. The whole map is replaced on every updateBottomNavigation
     * call.
     */
    private var bottomNavigationItemsAssets = LinkedHashMap<Int, NavigationItemAsset>()

    fun getBottomNavigationItemsAssets(): LinkedHashMap<Int, NavigationItemAsset> = bottomNavigationItemsAssets

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity is started. The outcome of Play's update flow comes back here.
     */
    private val appUpdateLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()){
                processAppUpdateLauncherResult(it)
            }

    override fun displayToolbarTitle(): Boolean = false

    override fun getContentView(): Int = R.layout.activity_home_widget

    override fun supportsAiAssistant() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v("savedInstanceState: %s", savedInstanceState)
        bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        bottomNavigationView.setOnItemSelectedListener(this)
        trialBannerContainer = findViewById<View>(R.id.trial_banner)!!
        trialBannerContainer.setOnClickListener { onTrialBannerClicked() }
        trialDetails = findViewById<TextView>(R.id.details)!!
        trialMemberCta = findViewById<TextView>(R.id.member_cta)!!
        container = findViewById<View>(R.id.container)!!

        // Every new navigation list rebuilds the menu, and observation follows this activity's
        // lifecycle.
        bottomNavigationViewModel.data.observe(this, this::updateBottomNavigation)

        // The handler is on the main looper so onChange, which updates views, runs on the UI
        // thread.
        val contentHandler = Handler(Looper.getMainLooper())
        contentObserver = object : ContentObserver(contentHandler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                Debug.v("Data updated (selfChange: %b, uri: %s)", selfChange, uri)
                updateUserContent()
            }
        }

        // With notifyForDescendants false, only changes to the exact receipts URI are reported.
        contentResolver.registerContentObserver(DatabaseContract.PurchaseReceipts.CONTENT_URI, false, contentObserver)
        // With notifyForDescendants true, changes under any child of the user URI are reported as
        // well.
        contentResolver.registerContentObserver(DatabaseContract.User.CONTENT_URI, true, contentObserver)

        // upgradeStatus must be set before the navigation reload and the observers that read it.
        updateUpgradeStatus()
        reloadNavigation()
        Mira.hasNewMessage(this).observe(this, this::onNewMiraMessageChanged)

        // After recreation the intent's deep link and splash results were already handled, and the
        // fragment manager restores the container itself.
        if (savedInstanceState == null) {
            checkForDeeplinks()
            checkForAppUpdate(false)
            checkShareAppMessage()
            // Runs the menu builder on the map held at this point. With the initial empty map,
            // this clears the menu and hides the bar until items arrive.
            updateBottomNavigation(bottomNavigationItemsAssets)
            checkSplashScreenResults()
        }

        activityOnBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                // If the current tabbed fragment has navigation history
                // delegate to that by returning, otherwise select the first tab.
                if (fragment is TabbedFragment) {
                    // navigateBack returns false when the tab has no history left, and control
                    // then falls to selecting the first tab.
                    val canGoBack = fragment.navigateBack()
                    Debug.v("canGoBack: %b", canGoBack)
                    if (canGoBack) {
                        return
                    }
                }
                // Force is false, so nothing happens if index 0 is already selected.
                selectTabIndex(0, false)
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is dropped
        // automatically on destroy.
        onBackPressedDispatcher.addCallback(this, activityOnBackPressedCallback)
    }

    private fun createBottomNavigationExtras() = BottomNavigationViewModel.creationExtras(
            BottomNavigationViewModel.RepositoryImpl()
    )

    private fun getBottomNavigationViewModelFactory(): ViewModelProvider.Factory =
            BottomNavigationViewModel.factory

    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(contentObserver)
        appUpdateManager?.unregisterListener(this)
    }

    /**
     * Returns whether the destination is shown inside a tab. True lets the bar mark the item
     * selected. False keeps the previous highlight when the destination opens elsewhere through
     * FragmentFactory, or when the id is not in the map.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        Debug.v("menuItem: %s", menuItem)
        bottomNavigationItemsAssets[menuItem.itemId]?.let {
            val navigationItemAsset = NavigationItemAsset(context, it)
            val destination = navigationItemAsset.navigationDestination
            Debug.v("destination: %s", destination)
            val supported = NavigationDestination.isNavigationItemSupportedInsideTab(destination)
            Debug.v("supported: %b", supported)
            if (supported) {
                // Resets every item to its inactive icon and title, then applies the active look
                // to this one.
                setupBottomNavigationMenuItem(context, menuItem, navigationItemAsset, true)
                val fragment = when {
                    // Only "dashboard_group" tabs receive preferredDashboardId, so their inner
                    // tabs can open on that dashboard.
                    navigationItemAsset.navigationDestination == "dashboard_group" -> TabbedInnerFragment.newInstance(navigationItemAsset, preferredDashboardId)

                    else -> TabbedFragment.newInstance(navigationItemAsset)
                }
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss()
                container.contentDescription = menuItem.title
                // Order is the index passed to menu.add, so order 0 is the first tab, where back
                // keeps its default behaviour.
                activityOnBackPressedCallback.isEnabled = menuItem.order != 0
            } else {
                // Upgrade destinations get a preferred purchase-order config resource in their
                // extras before FragmentFactory opens them.
                if (NavigationDestination.isUpgradeDestination(destination)) {
                    navigationItemAsset.extraBundle.putInt(
                            "key_extra_preferred_po_config_res",
                            R.string.preferred_po_via_buy_now
                    )
                }
                FragmentFactory.setFragment(this, navigationItemAsset)
            }
            sendAnalytics(navigationItemAsset)
            return supported
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        trialCountDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        updateUpgradeStatus()
        checkTrialBannerStatus()
        TourHelper.checkForTour(
                context,
                "topic_bookmarks",
                getString(R.string.tour_topic_bookmarks_2_title),
                getString(R.string.tour_topic_bookmarks_2_text),
                null,
                "bookmarks",
                false,
                2)
        Analytics.syncAnalyticsData(this)
        checkNotificationsEnabled()
        checkShareFreeTrialABTest()
        Mira.scheduleAssistantWorker(applicationContext)
        updateMiraScope("home")
        RateLimitHelper.initUserSession(context)
    }

    /**
     * Only the flexible update path registers this listener. A finished download leads to the
     * restart snackbar, while failures and cancellations are only logged.
     */
    override fun onStateUpdate(state: InstallState) {
        Debug.v("Install status: %d; Install error code: %d", state.installStatus(), state.installErrorCode())
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> requestInstallUpdate()
            InstallStatus.FAILED -> Debug.v("App update failed. Error code: %d", state.installErrorCode())
            InstallStatus.CANCELED -> Debug.v("User cancelled app update.")
        }
    }

    /**
     * Resolves in three ways. If a tab leads to Mira, selecting it routes through
     * onNavigationItemSelected. If tabs are not loaded yet but Mira is configured as a tab, it
     * returns and relies on updateBottomNavigation picking the Mira item as its starting tab.
     * Otherwise it makes sure a Mira fragment exists before the base class opens it.
     */
    override fun openMira() {
        bottomNavigationItemsAssets.filterValues {
            it.navigationDestination == "mira"
        }.keys.firstOrNull()?.let {
            bottomNavigationView.selectedItemId = it
            // Returns from openMira itself, not just from the let block.
            return
        }

        if (bottomNavigationItemsAssets.isEmpty() &&
                Utils.isNavigationDestinationInTabs(context, "mira")) {
            Debug.v("Mira is a tab, waiting for navigation to load")
            return
        }


        // With no fragment in mira_container, one is added and opening waits for a posted
        // runnable, so the fragment is in place before the base class acts on it.
        supportFragmentManager.findFragmentById(R.id.mira_container) ?: run {
            addMiraFragment("home")
            container.post {
                openMiraDeferred()
            }
            return
        }
        super.openMira()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        Analytics.tagScreen(getString(R.string.screen_tag_home_dashboards))
    }

    private fun onNotificationModalDismissed(analyticsData: HashMap<String, String>) {
        Analytics.trackEvent(context,
                getString(R.string.event_dismissed_premessage_modal),
                analyticsData)
    }

    private fun onNotificationsRequestAccepted(analyticsData: HashMap<String, String>) {
        NotificationHelper.startNotificationsRequest(this, "hlt_notification_channel_general")
        NotificationHelper.resetNotificationModalCoolDown(context)
        Analytics.trackEvent(context,
                getString(R.string.event_selected_yes_on_premessage_modal),
                analyticsData)
    }

    private fun onNotificationModalCreated(analyticsData: HashMap<String, String>, dialog: CustomDialogFragment) {
        analyticsData[getString(R.string.property_title_text)] = dialog.title
        Analytics.trackEvent(context,
                getString(R.string.event_viewed_premessage_modal),
                analyticsData)
    }

    /**
     * The unused view parameter keeps the signature aligned with the snackbar click callback.
     */
    private fun completeUpdateOnClick(appUpdateManager: AppUpdateManager, @Suppress("UNUSED_PARAMETER") view: View) {
        appUpdateManager.completeUpdate()
    }

    /**
     * Lets the posted runnable reach the base implementation directly, skipping the tab lookup in
     * this class's override.
     */
    private fun openMiraDeferred() {
        super.openMira()
    }

    /**
     * Chooses the update flow. Example without a prior rejection: priority 4 with immediate
     * allowed gives an immediate update. Priority 2 with staleness 5 days and flexible allowed
     * gives a flexible one. Priority 2 with staleness 2 days does nothing. After a rejection, only
     * the critical case (priority 5) shows the required-update dialog.
     */
    private fun handleAppUpdateInfo(didUserReject: Boolean, appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        Debug.v("Update availability: %d; Update version code: %d", appUpdateInfo.updateAvailability(), appUpdateInfo.availableVersionCode())
        when (appUpdateInfo.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                Debug.v("Update available. Priority: %d", appUpdateInfo.updatePriority())
                if (didUserReject) {
                    if (isCriticalUpdate(appUpdateInfo)) {
                        notifyUpdateRequired(appUpdateInfo)
                    }
                } else {
                    if (isHighPriorityUpdate(appUpdateInfo)) {
                        requestAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (notifyOfStaleUpdate(appUpdateInfo)) {
                        // Only the flexible flow registers for install-state updates, because
                        // onStateUpdate must show the restart prompt once the background download
                        // finishes.
                        appUpdateManager.registerListener(this)
                        requestAppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                }
            }
            UpdateAvailability.UNKNOWN,
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> Debug.v("No app updates")
            // Picks up an update already in progress: a high-priority one resumes as immediate,
            // and a finished download gets the restart prompt.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                Debug.v("Update in progress. Continuing...")
                if (isHighPriorityUpdate(appUpdateInfo)) {
                    requestAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    requestInstallUpdate()
                }
            }
        }
    }

    private fun exitOnCriticalUpdateDeclined() {
        // Closes this activity and those below it in the task with the same affinity, leaving the
        // app when a critical update is declined.
        finishAffinity()
    }

    private fun onUpdateNowClicked(appUpdateInfo: AppUpdateInfo) {
        requestAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
    }

    private fun onNewMiraMessageChanged(hasNewMessage: Boolean) {
        hasNewMiraMessage = hasNewMessage
        refreshMiraBadge()
    }

    private fun onTrialBannerClicked() {
        FragmentFactory.showUpgradeScreen(
                context,
                getString(R.string.property_upgrade_screen_source_home_trial_banner),
                null
        )
        sendTrialBannerAnalytics()
    }

    /**
     * Each call creates a new manager and stores it in the field. requestAppUpdate and
     * requestInstallUpdate read the field, not this local.
     */
    private fun checkForAppUpdate(didUserReject : Boolean) {
        Debug.v("Checking for app update.")
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            handleAppUpdateInfo(didUserReject, appUpdateManager, it)
        }
        this.appUpdateManager = appUpdateManager
    }

    private fun checkForDeeplinks() {
        // navigationItemAsset is supplied by BaseActivity from the launching intent.
        val navigationItem = navigationItemAsset
        Debug.v("Deeplink: %s", navigationItem)
        when (navigationItem.navigationDestination) {
            "internal_landing" -> Debug.v("Already on home screen.")
            "home_reference" -> Debug.v("Already on home screen.")
            "dashboard" -> {
                Debug.v("Dashboard")
                // Remembered so the dashboard tab can open on this dashboard once navigation
                // loads. The same resourceId is then also tried as an assistant message id.
                preferredDashboardId = navigationItem.resourceId
                openAssistantMessageFromNotification()
            }
            "internal_assistant_notification" -> openAssistantMessageFromNotification()
            "home" -> Debug.v("Already on home screen.")
            "mira" -> {
                if (Utils.isNavigationDestinationInTabs(context, "mira")) {
                    Debug.v("Mira is a tab")
                    openAssistantMessageFromNotification()
                } else {
                    Debug.v("Mira is NOT a tab, launch standalone")
                    FragmentFactory.startDeeplinkNavigationItem(this, navigationItem)
                }
            }
            "login" -> Debug.v("Already on home screen.")
            else -> FragmentFactory.startDeeplinkNavigationItem(this, navigationItem)
        }
    }

    /**
     * Shows the notification pre-permission modal only when the general channel is off, the user
     * is eligible and the cooldown has finished. After showing, eligibility is cleared and the
     * cooldown restarted.
     */
    private fun checkNotificationsEnabled() {
        if (!NotificationHelper.isGeneralChannelEnabled(context)
                && NotificationHelper.isEligibleForDashboardNotificationModal(context)
                && NotificationHelper.isNotificationModalCoolDownFinished(context)) {
            // One map is shared by all three callbacks. The created callback adds the dialog
            // title, so the later yes and dismiss events carry it too.
            val analyticsData = hashMapOf(
                    getString(R.string.property_source_type) to getString(R.string.value_dashboard)
            )
            val dialog = CustomDialogFragment.Builder(context)
                    .setCancelable(false)
                    .setProductVarTypeId(R.string.modal_config_push_notification_dashboard)
                    .setIcon(R.drawable.ic_calendar_clock)
                    .setIconHeight(R.dimen.modal_icon_size)
                    .setTitle(R.string.news_you_can_use)
                    .setSubTitle(R.string.turn_on_notifications)
                    .setOnDialogCreatedListener { onNotificationModalCreated(analyticsData, it) }
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        onNotificationsRequestAccepted(analyticsData)
                    }
                    .setNegativeButton(R.string.not_right_now) { _, _ ->
                        onNotificationModalDismissed(analyticsData)
                    }
                    .create()
            dialog.show()
            NotificationHelper.setEligibleForDashboardNotificationModal(context, false)
            NotificationHelper.updateNotificationModalCoolDownState(context)
        }
    }

    private fun checkShareAppMessage() {
        ShareHelper.checkHomeShareMessage(this)
    }

    /**
     * Runs on every resume for users in the share-free-trial experiment who have a non-trial
     * active purchase with a receipt. At most two prompts are shown per user, tracked by
     * preference keys ending _1 and _2, where 0 means never shown. Example: first shown at T. A
     * resume at T plus 2 days shows nothing. A resume after T plus 3 days shows the second prompt
     * and records it. After that, nothing more is shown.
     */
    private fun checkShareFreeTrialABTest() {
        if (ApptimizeHelper.enableShareFreeTrial(context)) {
            if(upgradeStatus.status == UserHelper.UpgradeStatus.Status.NO_UPGRADE_AVAILABLE){
                Debug.v("user is paid check when it was purchased")
                val highestPurchaseOrder = upgradeStatus.highestNonTrialActivePurchaseOrder
                if(highestPurchaseOrder?.purchaseReceipt != null){
                    val userId = UserHelper.getActiveUser(context)
                    val timeNow = System.currentTimeMillis()
                    Debug.v("timeNow: %d", timeNow)

                    val prefs : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val firstPromptShownKey = String.format("share_free_trial_reminder_user_%1\$s_1", userId)
                    val firstPromptShownMillis = prefs.getLong(firstPromptShownKey, 0)

                    if(firstPromptShownMillis == 0L) {
                        ShareFreeTrialDialog.display(supportFragmentManager)
                        val editor = prefs.edit()
                        editor.putLong(firstPromptShownKey, timeNow) //record when the first prompt shown
                        editor.apply()
                        Analytics.trackEvent(
                                context, getString(R.string.event_viewed_ab_share_popup_1_from_home_screen))
                    }else {
                        val secondPromptShownKey =  String.format("share_free_trial_reminder_user_%1\$s_2", userId)
                        val hasSecondPromptShown = prefs.getLong(secondPromptShownKey, 0)
                        if (hasSecondPromptShown == 0L){
                            val secondPromptDelay = 259200000L //3 days after the first prompt
                            // The comparison is strict, so a resume exactly three days after the
                            // first prompt does not qualify yet.
                            if(firstPromptShownMillis + secondPromptDelay < timeNow) {
                                ShareFreeTrialDialog.display(supportFragmentManager)
                                val editor = prefs.edit()
                                editor.putLong(secondPromptShownKey, timeNow) //record when the second prompt shown
                                editor.apply()

                                Analytics.trackEvent(
                                        context, getString(R.string.event_viewed_ab_share_popup_2_from_home_screen))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The onboarding upgrade takes precedence when both splash flags are set.
     */
    private fun checkSplashScreenResults() {
        val bundle = intent.getBundleExtra("key_intent_extra")
        if (bundle != null) {
            val splashResults : SplashResults? = BundleCompat.getParcelable(bundle, "args_splash_results", SplashResults::class.java)
            if (splashResults != null) {
                Debug.v("splashResults: %s", splashResults)
                if(splashResults.showOnboardingUpgrade){
                    showOnboardingUpgradeScreen()
                } else if (splashResults.showUpgrade) {
                    showUpgradeScreen()
                }
            }
        }
    }

    /**
     * Has three branches: an active trial shows a live countdown, an expired trial (or upgradable
     * user with an expired trial order) shows the expired banner only if the product var allows it
     * (default false), and anything else hides the banner.
     */
    private fun checkTrialBannerStatus() {
        if (upgradeStatus.status == UserHelper.UpgradeStatus.Status.TRIAL_ACTIVE){
            Debug.v("Trial Active")
            // Milliseconds left until the receipt's expiry time.
            val timeRemaining = upgradeStatus.highestTrialActivePurchaseOrder.purchaseReceipt.expiresAt - System.currentTimeMillis()

            trialCountDownTimer = object : TrialCountDownTimer(timeRemaining) {
                override fun updateTimerView(time: TrialCountDownTimer.TimeHolder) {
                    Debug.v("Trial Time Remaining: %s", time.toString())
                    // Example: 50 hours left gives days = 2, and the banner shows 3 days, counting
                    // a partial day as a whole one. At 23 hours the text switches to hours,
                    // minutes and seconds.
                    val days = time.hours / 24
                    val timeRemaining = when {
                        time.hours >= 24 -> getString(R.string.x_days, days + 1)
                        else -> getString(R.string.x_hr_y_min_z_sec, time.hours, time.minutes, time.seconds)
                    }
                    trialDetails.text = getString(R.string.x_remain_of_full_free_access, timeRemaining)
                }

                override fun onFinish() {
                    Debug.v("Trial Time's Up")
                    // Re-reads the upgrade status and re-runs this method, which then follows the
                    // branch for the new status.
                    updateUserContent()
                }
            }.start()

            trialMemberCta.setTextColor(getColor(R.color.accent_three))
            trialBannerContainer.setBackgroundColor(getColor(R.color.nav_item_5))
            trialBannerContainer.visibility = View.VISIBLE
        } else if (
                upgradeStatus.status == UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED ||
                (upgradeStatus.status == UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE && upgradeStatus.latestTrialExpiredPurchaseOrder != null)
        ) {
            Debug.v("Trial Expired and user can upgrade")
            val showExpiredTrialBanner = AssetHelper.loadProductVar(
                    context, getString(R.string.show_expired_trial_banner), false)
            Debug.v("showExpiredTrialBanner: %b", showExpiredTrialBanner)
            if (showExpiredTrialBanner) {
                trialDetails.text = getString(R.string.your_full_access_has_expired)
                trialMemberCta.setTextColor(getColor(R.color.white))
                trialBannerContainer.setBackgroundColor(getColor(R.color.accent_two))
                trialBannerContainer.visibility = View.VISIBLE
            } else {
                trialBannerContainer.visibility = View.GONE
            }
        } else {
            Debug.v("Trial Not Available")
            trialBannerContainer.visibility = View.GONE
        }
    }

    /**
     * The bar's first child holds one view per item in menu order. Each view gets its destination
     * as a tag, so it can be found with findViewWithTag.
     */
    private fun createMenuTags() {
        bottomNavigationView.getChildAt(0)?.let {
            val menuView = it as ViewGroup
            bottomNavigationView.menu.forEachIndexed { index, menuItem ->
                val menuAsset = bottomNavigationItemsAssets[menuItem.itemId]
                if (menuAsset != null) {
                    val view = menuView.getChildAt(index)
                    view?.tag = menuAsset.navigationDestination
                }
            }
        }
    }

    /**
     * Maps an icon id to a drawable named nav_icon_<id>. A missing unselected drawable falls back
     * to the default icon. A missing selected drawable returns 0, and an icon id of 0 returns 0.
     */
    private fun getMenuIconResourceId(context: Context, navigationItemAsset: NavigationItemAsset, selected : Boolean) : Int {
        val iconId = when {
            selected ->  navigationItemAsset.activeNavigationIconId
            else -> navigationItemAsset.navigationIconId
        }
        val resourceId = when {
            iconId != 0 -> {
                val drawableId = Utils.getResourceDrawableFromString(context, "nav_icon_$iconId")
                if (drawableId == 0 && !selected) R.drawable.icon_btn_default else drawableId
            }
            else -> 0
        }
        return resourceId
    }

    private fun isCriticalUpdate(appUpdateInfo: AppUpdateInfo) : Boolean {
        // Priority 5 is the top of Play's 0 to 5 update priority scale, and it must also allow an
        // immediate update.
        return (appUpdateInfo.updatePriority() == 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
    }

    private fun isHighPriorityUpdate(appUpdateInfo: AppUpdateInfo) : Boolean {
        // Priorities 4 and 5 qualify, and an immediate update must be allowed.
        return (appUpdateInfo.updatePriority() > 3 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
    }

    /**
     * A null staleness counts as stale. Example: 4 days qualifies and 3 days does not, and in both
     * cases a flexible update must be allowed.
     */
    private fun notifyOfStaleUpdate(appUpdateInfo: AppUpdateInfo) : Boolean {
        val clientVersionStalenessDays = appUpdateInfo.clientVersionStalenessDays()
        return (clientVersionStalenessDays == null || clientVersionStalenessDays > 3) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /**
     * The dialog cannot be cancelled, so the user must either update now or close the app.
     */
    private fun notifyUpdateRequired(appUpdateInfo: AppUpdateInfo) {
        CustomDialogFragment.Builder(context)
                .setTitle(R.string.update_required)
                .setSubTitle(R.string.critical_update_required)
                .setPositiveButton(R.string.update_now) { _, _ ->
                    onUpdateNowClicked(appUpdateInfo)
                }
                .setNegativeButton(R.string.later) {_, _ ->
                    exitOnCriticalUpdateDeclined()
                }
                .setCancelable(false)
                .create().show()
    }

    /**
     * Uses the deep link's resourceId as the message id, dismisses that message's in-app prompt
     * and points the assistant at it before opening. Nothing happens when Mira is unavailable.
     */
    private fun openAssistantMessageFromNotification() {
        Debug.v("Assistant message from notification")
        if (Mira.isAvailable()) {
            val messageId = navigationItemAsset.resourceId.toLong()
            Debug.v("messageId: %d", messageId)
            miraSharedViewModel?.apply {
                dismissInAppMessage(messageId)
                openToMessage(messageId)
            }
            openMira()
        }
    }

    /**
     * A cancelled flow re-checks with didUserReject true, which only prompts again for critical
     * updates. Other result codes are only logged.
     */
    private fun processAppUpdateLauncherResult(result: ActivityResult) {
        Debug.v(result)
        Debug.v("App Update Activity Response: %d", result.resultCode)
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                Debug.v("User rejected app update")
                checkForAppUpdate(true)
            }
            Activity.RESULT_OK -> Debug.v("User accepted app update")
        }
    }

    /**
     * Shows or hides the badge on the first Mira item, and does nothing if there is none. Called
     * after each menu rebuild so new items reflect hasNewMiraMessage.
     */
    private fun refreshMiraBadge() {
        val miraNavigationItems = bottomNavigationItemsAssets.filterValues {
            it.navigationDestination == "mira"
        }
        val menuItemId = miraNavigationItems.keys.firstOrNull() ?: return
        val miraBadge = bottomNavigationView.getOrCreateBadge(menuItemId)
        miraBadge.isVisible = hasNewMiraMessage
    }

    private fun reloadNavigation() {
        bottomNavigationViewModel.loadData(context)
    }

    /**
     * Uses the stored manager and does nothing when it is null. Exceptions from starting the flow
     * are printed and swallowed, so the screen stays up.
     */
    private fun requestAppUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType : Int) {
        Debug.v("Requesting app update type code: %d", appUpdateType)

        try {
            val appUpdateOptions = AppUpdateOptions.newBuilder(appUpdateType).build()
            appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, appUpdateLauncher, appUpdateOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The snackbar stays until the user acts. Tapping yes calls completeUpdate to install the
     * downloaded update and restart the app.
     */
    private fun requestInstallUpdate() {
        Debug.v("Request install update")
        val appUpdateManager = appUpdateManager ?: return
        val snackbar = Snackbar.make(
            coordinatorLayout!!,
            getString(R.string.an_update_has_just_been_downloaded_restart_now),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(getString(R.string.yes), View.OnClickListener() {
            completeUpdateOnClick(appUpdateManager, it)
        })
        snackbar.show()
    }

    /**
     * Finds the item whose stored KEY_DASHBOARD_INDEX matches and stops at the first match.
     * Setting selectedItemId runs onNavigationItemSelected immediately, so a dashboard tab
     * receives preferredDashboardId before it is cleared. Without force, an already selected item
     * is left alone. If no index matches, nothing changes.
     */
    private fun selectTabIndex(selectIndex: Int, forceSelection: Boolean) {
        Debug.v("selectIndex: %d", selectIndex)
        val selectedItemId = bottomNavigationView.selectedItemId
        Debug.v("selectedItemId: %d", selectedItemId)
        var itemSelected = false
        bottomNavigationItemsAssets.any {
            if (it.value.extraBundle.getInt(KEY_DASHBOARD_INDEX, -1) == selectIndex) {
                val itemId = it.key
                if (selectedItemId != itemId || forceSelection) {
                    bottomNavigationView.selectedItemId = itemId
                    itemSelected = true
                    preferredDashboardId = 0
                }
                return@any true
            }
            false
        }
        Debug.v("itemSelected: %b", itemSelected)
    }

    /**
     * The group name comes from extras and can be null.
     */
    private fun sendAnalytics(navigationItem: NavigationItemAsset) {
        Analytics.trackEvent(context,
                getString(R.string.event_selected_nav_item),
                hashMapOf(
                        getString(R.string.property_nav_item_id) to navigationItem.id.toString(),
                        getString(R.string.property_nav_item_name) to navigationItem.name,
                        getString(R.string.property_nav_group_id) to navigationItem.navigationGroupId.toString(),
                        getString(R.string.property_nav_group_name) to navigationItem.extraBundle.getString("key_navigation_group_name")
                )
        )
    }

    /**
     * A selected id of 0 or a resource id of 0 is reported as absent. The time left is 0 when
     * there is no active trial order.
     */
    private fun sendTrialBannerAnalytics() {
        val navigationItemId = bottomNavigationView.selectedItemId
        val navigationItemAsset = if (navigationItemId != 0) bottomNavigationItemsAssets[navigationItemId] else null
        val destination = navigationItemAsset?.navigationDestination
        val resourceId = navigationItemAsset?.resourceId?.let { if (it != 0) it.toString() else null }
        val timeLeft = upgradeStatus
                .highestTrialActivePurchaseOrder
                ?.run { purchaseReceipt.expiresAt - System.currentTimeMillis() }
                ?: 0L
        Analytics.trackEvent(
                context,
                getString(R.string.event_selected_trial_banner),
                hashMapOf(
                        getString(R.string.property_destination) to destination,
                        getString(R.string.property_resource_id) to resourceId,
                        getString(R.string.property_time_left_in_trial) to timeLeft.toString()
                )
        )
    }

    /**
     * Example: a selected item with no usable active icon resolves to 0, so the unselected icon is
     * shown instead.
     */
    private fun setMenuIcon(context: Context, menuItem: MenuItem, navigationItemAsset: NavigationItemAsset, isSelected: Boolean) {
        val resourceId = getMenuIconResourceId(context, navigationItemAsset, isSelected)
        menuItem.setIcon(when {
            resourceId == 0 && isSelected -> getMenuIconResourceId(context, navigationItemAsset, false)
            else -> resourceId
        })
    }

    /**
     * Uses the active name only when the item is selected and that name has text.
     */
    private fun setMenuTitle(menuItem: MenuItem, navigationItemAsset: NavigationItemAsset, isSelected: Boolean) {
        menuItem.title = when {
            isSelected && !navigationItemAsset.activeName.isNullOrBlank() -> navigationItemAsset.activeName
            else -> navigationItemAsset.name
        }
    }

    /**
     * Selecting resets every item to its inactive look first, so only one item appears active.
     */
    private fun setupBottomNavigationMenuItem(context: Context, menuItem: MenuItem, navigationItemAsset: NavigationItemAsset, isSelected: Boolean) {
        Debug.v("menuItem: %s, selected: %b", menuItem, isSelected)
        if (isSelected) {
            bottomNavigationView.menu.forEach {
                bottomNavigationItemsAssets[it.itemId]?.let { menuNavigationItem ->
                    setMenuIcon(context, it, menuNavigationItem, false)
                    setMenuTitle(it, menuNavigationItem, false)
                }
            }
        }
        setMenuIcon(context, menuItem, navigationItemAsset, isSelected)
        setMenuTitle(menuItem, navigationItemAsset, isSelected)
    }

    private fun showOnboardingUpgradeScreen() {
        // Opens the purchase-order screen in onboarding mode, tagged as launched from app start.
        val navigationItem =  AppUtils.createNavigationItem("purchase_order")
        navigationItem.extraBundle.apply {
            putBoolean(
                    "key_extra_preferred_po_onboarding",
                    true
            )
            putString(
                    getString(R.string.property_source_type),
                    getString(R.string.property_upgrade_screen_source_app_launch)
            )
        }
        FragmentFactory.setFragment(
                this,
                navigationItem
        )
    }

    /**
     * Opens the user's preferred purchase order directly, or the generic upgrade screen if there
     * is none. Nothing runs if the active user cannot be loaded. Otherwise the popup is marked as
     * viewed either way.
     */
    private fun showUpgradeScreen() {
        val appUser : UserAsset? = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
        appUser?.let { user ->
            val purchaseOrder : BaseAsset? = SubscriptionHelper.getPreferredPurchaseOrderAsset(
                    context, user
            )
            if (purchaseOrder != null) {
                val navigationItem =  AppUtils.createNavigationItem("purchase_order")
                navigationItem.resourceId = purchaseOrder.id
                navigationItem.extraBundle.putString(
                    getString(R.string.property_source_type),
                    getString(R.string.property_upgrade_screen_source_app_launch)
                )
                FragmentFactory.setFragment(
                    this,
                    navigationItem
                )
            } else{
                FragmentFactory.showUpgradeScreen(context)
            }

            UserHelper.setViewedUpgradeScreenPopup(context)
        }
    }

    /**
     * Rebuilds the menu from scratch, with null treated as empty. The bar is shown only when there
     * are two or more items. Example: 7 items with a max of 5 adds the first 5. The starting tab
     * is the last added item that is the preferred dashboard or leads to Mira, defaulting to index
     * 0.
     */
    private fun updateBottomNavigation(navItems: LinkedHashMap<Int, NavigationItemAsset>?) {
        bottomNavigationItemsAssets = navItems ?: LinkedHashMap()
        val menu = bottomNavigationView.menu
        menu.clear()
        val menuSize = bottomNavigationItemsAssets.size
        var maxSize = bottomNavigationView.maxItemCount
        Debug.v("menuSize: %d, maxMenuSize: %d", menuSize, maxSize)
        bottomNavigationView.visibility = if (menuSize > 1) View.VISIBLE else View.GONE

        if (menuSize> 0 && maxSize > 0) {
            var toSelectIndex = 0
            for (index in 0 until menuSize) {
                if (maxSize <= 0) {
                    break
                }
                val navigationItemAsset : NavigationItemAsset = bottomNavigationItemsAssets.values.elementAt(index)
                if (Utils.isPreferredDashboard(navigationItemAsset, preferredDashboardId) ||
                    (navigationItemAsset.navigationDestination == "mira"
                            && navigationItemAsset.navigationDestination == "mira")){
                    Debug.v("isPreferredDashboard index: %d", index)
                    toSelectIndex = index
                }
                // Records the tab index on the asset so selectTabIndex can find it later.
                navigationItemAsset.extraBundle.putInt(KEY_DASHBOARD_INDEX, index)
                // The menu item id is the map key and its order is the index.
                val menuItem = menu.add(0, bottomNavigationItemsAssets.keys.elementAt(index), index, navigationItemAsset.name)
                setupBottomNavigationMenuItem(context, menuItem, navigationItemAsset, false)
                maxSize--
            }

            // Forced, so the container is refilled even when the same id stays selected after a
            // rebuild.
            selectTabIndex(toSelectIndex, true)
            createMenuTags()
        }
        // Runs even when the menu is empty.
        refreshMiraBadge()
    }

    private fun updateUpgradeStatus() {
        upgradeStatus = UserHelper.getUpgradeStatus(context)
        Debug.v("upgradeStatus: %s", upgradeStatus.status)
    }

    /**
     * Status comes first because the banner reads it, and reloading navigation then rebuilds the
     * tabs.
     */
    private fun updateUserContent() {
        updateUpgradeStatus()
        checkTrialBannerStatus()
        reloadNavigation()
    }

    companion object {
        /**
         * Key under which each asset's extras store its tab index.
         */
        const val KEY_DASHBOARD_INDEX = "key_dashboard_index"
    }
}
