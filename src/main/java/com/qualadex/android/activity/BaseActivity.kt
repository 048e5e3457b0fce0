/*
 * Serves as the common base for the app's screens. onCreate inflates the subclass layout, tints
 * the status bar icons for night mode, reads the navigation item and asset list from the intent's
 * extra bundle, and builds the toolbar. When a subclass opts into the AI assistant, it also adds
 * the Mira panel and its activity-scoped shared view model. Between onResume and onPause a local
 * broadcast receiver listens for sync actions, which drive the upgrade dialog or a sign-in prompt.
 * A single back callback, enabled only while the fullscreen video overlay or the Mira panel is
 * open, closes whichever of them is showing. onCreate must run before any other method here,
 * because several lateinit fields are assigned there.
 */
package com.qualadex.android.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.webkit.WebChromeClient

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.UserUtils
import com.qualadex.android.Utils
import com.qualadex.android.AssetHelper
import com.qualadex.android.CatalogHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.fragment.MiraFragment
import com.qualadex.android.assistant.viewmodel.MiraSharedViewModel
import com.qualadex.android.assistant.viewmodel.MiraViewModelFactory
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.dialog.LoadingDialogFragment
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.AnnotationAsset
import com.qualadex.android.model.Asset
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.Syncable
import com.qualadex.android.model.UserAsset
import com.qualadex.android.ui.CustomBaseLayout
import com.qualadex.android.ui.CustomCoordinatorLayout
import com.urbanairship.Airship

import unnamed.AppUtils

abstract class BaseActivity : AppCompatActivity(), MiraFragment.BackdropListener {

    /**
     * Assigned to this activity in onCreate; later code casts it to Activity or FragmentActivity,
     * which holds because it is always the activity itself.
     */
    lateinit var context: Context
    /**
     * Stays null on layouts without an app bar, because setupToolbar looks up the toolbar only
     * after finding R.id.app_bar.
     */
    var toolbar: MaterialToolbar? = null
    var miraSharedViewModel: MiraSharedViewModel? = null
    /**
     * Stays null when the layout has no R.id.coordinator_layout; the snackbar, video overlay and
     * annotation methods then do nothing.
     */
    var coordinatorLayout: CoordinatorLayout? = null
    var customBaseLayout: CustomBaseLayout? = null
    /**
     * Holds the support fragment manager, assigned in onCreate; every Mira container lookup and
     * transaction goes through it.
     */
    lateinit var fragmentManager: FragmentManager
    // The Navigation Item is the RootAsset associated with this document
    var navigationItemAsset = NavigationItemAsset()
    /**
     * Asset list passed in the intent bundle under "key_assets"; getContextAsset indexes into it
     * with the pager position.
     */
    var assets = arrayListOf<Asset>()
    private var activityActionBar: ActionBar? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * Set to the current time in each onResume and passed to Analytics.flush in onPause, so it
     * marks the start of the current foreground span.
     */
    private var appStartTime: Long = 0
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Non-null only while the upgrading dialog created by showAppIsUpgradingDialog is showing,
     * which prevents a second dialog from being stacked.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Enabled only while the video overlay or the Mira panel is open; when it is disabled, back
     * presses fall through to the default handling.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Written only by showAppIsUpgradingDialog and exposed read-only through isUpdateInProgress.
     */
    private var contentUpdateInProgress: Boolean = false
    /**
     * Reloaded in both onCreate and onResume so the Mira view model receives the id of the
     * currently active user.
     */
    private var userAsset: UserAsset? = null

    /**
     * Whether the toolbar should have a title.
     */
    open fun displayToolbarTitle(): Boolean {
        return true
    }

    val isUpdateInProgress: Boolean
        get() = contentUpdateInProgress

    val customBaseLayoutInstance: CustomBaseLayout?
        get() = customBaseLayout

    /**
     * Layout resource id that onCreate passes to setContentView; it must contain the ids that this
     * class looks up, such as base_layout and coordinator_layout.
     */
    abstract fun getContentView(): Int

    /**
     * Adds and shows MiraFragment in the Mira container.
     *
     * @param initialScope the starting scope for context
     */
    fun addMiraFragment(initialScope: String? = null) {
        Debug.v("initialScope: %s", initialScope)

        // Mira is not available on this device so there is no need to show/inflate the fragment.
        if (!Mira.isAvailable()) {
            return
        }

        // replace swaps out any fragment already in mira_container, so repeated calls leave
        // exactly one Mira fragment there.
        val fragment = MiraFragment.newInstance(navigationItemAsset, initialScope)
        fragmentManager.beginTransaction()
                .replace(R.id.mira_container, fragment)
                .commit()
    }

    /**
     * Shows the upgrading dialog when either sync preference flag is set. It hides the dialog, and
     * restarts the activity, once both flags are cleared while the dialog is up.
     */
    fun checkForSyncUpgradeDialogStatus() {
        Debug.v()
        // Show progress dialog that app is upgrading
        val defaults = PreferenceManager.getDefaultSharedPreferences(this)
        val forcedUpgrade = defaults.getBoolean("SYNC_FORCED_CONTENT_UPDATE", false)
        val priorityContent = defaults.getBoolean("SYNC_PRIORITY_ASSETS", false)

        // allowRestart is true here, so clearing both flags while the dialog shows resets the
        // activity through UserUtils.resetActivity.
        showAppIsUpgradingDialog(forcedUpgrade || priorityContent, true)
    }

    fun closeMira() {
        Debug.v()
        val miraFragment = fragmentManager.findFragmentById(R.id.mira_container) as? MiraFragment
        if (miraFragment != null) {
            // The history view is closed before the fragment is told that the backdrop has closed.
            if (miraFragment.isHistoryOpen) {
                miraFragment.closeInternalHistory()
            }
            miraFragment.onBackdropClosed()
        }

        val metrics = resources.displayMetrics
        // The panel is 94% of the screen width, the same value openMira uses; on a 1080-pixel
        // screen, for example, 1080 × 0.94 = 1015.2, which truncates to 1015.
        val width = (metrics.widthPixels * .94).toInt()

        val miraHolder = findViewById<View>(R.id.mira_holder)
        val miraBackground = findViewById<View>(R.id.mira_background)
        val miraContainer = findViewById<View>(R.id.mira_container)

        val translationX = ObjectAnimator.ofFloat(miraContainer, "translationX", 0f, width.toFloat())
        translationX.interpolator = FastOutLinearInInterpolator()

        val alpha = ObjectAnimator.ofFloat(miraBackground, "alpha", 1f, 0f)
        alpha.interpolator = FastOutLinearInInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.playTogether(translationX, alpha)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // The views are hidden only after the 300 ms slide and fade finish, so the panel stays
            // visible while it animates out.
            override fun onAnimationEnd(animation: Animator) {
                miraContainer.visibility = View.GONE
                miraBackground.visibility = View.GONE
                miraHolder.visibility = View.GONE
            }
        })
        animatorSet.start()

        // Disabled right away rather than at the end of the animation, so a back press during the
        // slide-out goes to the default handling.
        onBackPressedCallback.isEnabled = false
    }

    /**
     * Returns true only when an overlay was found and removed; the back callback relies on this to
     * decide whether it should close Mira instead.
     */
    fun hideHTML5FullscreenVideo(): Boolean {
        Debug.v()
        var successful = false

        // Hide HTML5 fullscreen video overlay in coordinator layout.
        if (coordinatorLayout != null) {
            val videoOverlay = coordinatorLayout!!.findViewById<View>(R.id.video_overlay)
            if (videoOverlay != null) {
                val tag = videoOverlay.getTag()
                // The tag is always the callback that showHTML5FullscreenVideo stored, so the cast
                // requires that overlay to have been added only through that method.
                val callback = tag as WebChromeClient.CustomViewCallback

                // Notify WebChromeClient that the view is hidden
                callback.onCustomViewHidden()

                // Remove overlay from coordinator layout.
                coordinatorLayout!!.removeView(videoOverlay)

                // Show system UI when exiting fullscreen
                showSystemUi()

                successful = true
                // Turning the callback off here hands later back presses to the default handling.
                onBackPressedCallback.isEnabled = false
            }
        }

        Debug.v("successful: %b", successful)
        return successful
    }

    fun hideToolbar(hide: Boolean) {
        Debug.v(hide)
        val appBarLayout = this.appBarLayout
        if (appBarLayout != null)
            appBarLayout.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Checks to determine if the Highlight Shortcut should be available.
     *
     * @return true if the highlight shortcut should be enabled, false if not.
     */
    fun isMiraHighlightAvailable(): Boolean {
        Debug.v()
        var result = false

        val activeFragment = fragmentManager.findFragmentById(R.id.mira_container)
        if (activeFragment is MiraFragment) {
            val shortcuts = Mira.aiShortcuts
            if (shortcuts != null) {
                for (aiEvent in shortcuts) {
                    if ("highlight".equals(aiEvent.context, ignoreCase = true)) {
                        result = true
                        break
                    }
                }
            }
        }

        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debug.v("requestCode: %d, resultCode: %d", requestCode, resultCode)

        when (requestCode) {
            // Request code 74 carries its result in the "key_intent_extra" bundle. RESULT_OK opens
            // the returned navigation item, RESULT_CANCELED picks the abandoned message, and any
            // other result code leaves the id at 0, so nothing is tracked.
            74 -> if (data != null) {
                val bundle = data.getBundleExtra("key_intent_extra")
                if (bundle != null) {
                    var successMessageResId = 0
                    val navigationItemAsset: NavigationItemAsset?
                    when (resultCode) {
                        RESULT_OK -> {
                            navigationItemAsset = bundle.getParcelable("key_navigation_item_asset")
                            if (navigationItemAsset != null)
                                FragmentFactory.setFragment(this, navigationItemAsset)

                            successMessageResId = R.string.event_started_custom_quiz

                        }
                        RESULT_CANCELED -> successMessageResId = R.string.event_abandoned_custom_quiz_creation
                    }

                    // The analytics event is sent only when both a message id and the serialized
                    // property map are present.
                    val eventProperties = bundle.getSerializable("key_analytics_properties") as HashMap<String, String>?
                    if (successMessageResId != 0 &&
                            eventProperties != null) {
                        Analytics.trackEvent(context, getString(successMessageResId), eventProperties)
                    }
                }
            }

            // Request code 81 looks for the catalog page stored in the returned navigation item's
            // extra bundle. It opens that page's app dashboard only if the dashboard asset loads.
            81 -> {
                Debug.v("Catalog Questionnaire")
                if (resultCode == RESULT_OK && data != null) {
                    val bundle = data.getBundleExtra("key_intent_extra")
                    Debug.v("bundle: %s", bundle)
                    val navigationItemAsset = bundle?.getParcelable<NavigationItemAsset>("key_navigation_item_asset")
                    Debug.v("navItem: %s", navigationItemAsset)
                    if (navigationItemAsset != null) {
                        val catalogPageAsset = navigationItemAsset.extraBundle.getParcelable<CatalogPageAsset?>("key_extra_bundle_asset")
                        Debug.v("catalogPageAsset: %s", catalogPageAsset)

                        if(catalogPageAsset != null){
                            val appDashboardAsset = AssetHelper.loadCatalogAppDashboardAsset(context, catalogPageAsset.id)
                            Debug.v("appDashboardAsset: %s", appDashboardAsset)
                            if(appDashboardAsset != null)
                                CatalogHelper.openDashboard(context as Activity, appDashboardAsset.id)
                        }
                    }
                }
            }

            // Request code 71 finishes this activity and those below it in the task with the same
            // affinity, but only when the result is RESULT_CANCELED.
            71 -> if (resultCode == RESULT_CANCELED) {
                finishAffinity()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Debug.v()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        // These lateinit fields are assigned first because addMiraFragment and removeMiraFragment,
        // which run later in onCreate, read fragmentManager.
        context = this
        fragmentManager = supportFragmentManager

        // The layout has to be inflated before any of the findViewById lookups below and in
        // setupToolbar.
        setContentView(getContentView())

        customBaseLayout = findViewById(R.id.base_layout)
        coordinatorLayout = findViewById(R.id.coordinator_layout)

        // Display light or dark status bar icons depending on night-mode
        val isNightModeActive: Boolean = Utils.isNightModeActive(this)
        // From API 30 the light-status-bar bit is set through the insets controller, with the mask
        // limited to that bit so that other appearance flags stay as they are. Earlier versions
        // write the system UI visibility flags directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                    if (isNightModeActive) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                    if (isNightModeActive) 0 /* nothing */
                    else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Load active user
        userAsset = AssetHelper.loadUser(this@BaseActivity, UserHelper.getActiveUser(this@BaseActivity))

        val intent = this.intent
        val navBundled = intent.getBundleExtra("key_intent_extra")
        if (navBundled != null) {
            // Without a bundle, or when a key is absent, the defaults from the field initializers
            // stay in place: an empty NavigationItemAsset and an empty list.
            navigationItemAsset = navBundled.getParcelable("key_navigation_item_asset") ?: NavigationItemAsset()
            assets = navBundled.getParcelableArrayList("key_assets") ?: arrayListOf()
        }

        Debug.v("Navigation item: %s, assets: %s", navigationItemAsset, assets.size)

        val isFunctionalityEnabled = supportsAiAssistant()
        Debug.v("Supports Ai Assistant functionality: %b", isFunctionalityEnabled)
        if (isFunctionalityEnabled) {

            // Mira is not added on HomeWidgetActivity even when available.
            val isMiraAvailable = Mira.isAvailable()
            Debug.v("isAvailable: %b", isMiraAvailable)
            // On HomeWidgetActivity an available Mira is neither added nor removed. When Mira is
            // unavailable, any fragment already in the container is removed.
            if (isMiraAvailable && this !is HomeWidgetActivity) {
                addMiraFragment()
            } else if (!isMiraAvailable) {
                removeMiraFragment()
            }

            // obtain an instance of the MiraViewModel scoped to THIS activity
            val miraViewModelFactory = MiraViewModelFactory(application, userAsset?.id)
            // The factory receives the loaded user's id, which is null when no user loaded;
            // onResume later keeps that id current through updateUserId.
            miraSharedViewModel = ViewModelProvider(this, miraViewModelFactory).get(MiraSharedViewModel::class.java)

            // The observers depend on miraSharedViewModel being non-null, so this call must come
            // after the ViewModelProvider call.
            setupMiraObservers()
        }

        // Set up the toolbar
        setupToolbar()

        // Set up the broadcast receiver for sync status updates
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Debug.v("Broadcast received: %s", intent)
                if (intent.action != null) {
                    // Both sync flag actions re-read the preferences through
                    // checkForSyncUpgradeDialogStatus. Any other action, including the sync-update
                    // action registered in onResume, matches the empty else branch.
                    when (intent.action) {
                        "SYNC_FORCED_CONTENT_UPDATE", "SYNC_PRIORITY_ASSETS" -> {
                            Debug.v()
                            checkForSyncUpgradeDialogStatus()
                        }
                        "com.gwhizmobile.dummiesasvab.SYNC_AUTHENTICATE" -> {
                            Debug.v("Re-authenticate user request.")
                            // The sign-in screen is not started again while this activity is
                            // already the splash or account flow.
                            if (!isUserAuthenticating()) {
                                // When the extra is absent, 102 is used, which fails the equality
                                // check with 100, so no sign-in screen is started.
                                val userAction = intent.getIntExtra("key_user_action", 102)
                                if (userAction == 100) {
                                    Debug.v("Requested user sign in.")

                                    val activity: Activity = this@BaseActivity
                                    val intent = activity.intent
                                    val message = getString(R.string.ua_message_session_expired_please_sign_back_in)
                                    FragmentFactory.startUserAccountActivityForResults(
                                            activity, intent, null, message, userAction)
                                }
                            }
                        }
                        else -> {
                            // nothing
                        }
                    }
                }
            }
        }

        // Created disabled and enabled only by openMira and showHTML5FullscreenVideo. Closing the
        // video takes priority; the Mira panel is closed only when no overlay was removed.
        onBackPressedCallback = object: OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (!hideHTML5FullscreenVideo()) {
                    val miraHolder = findViewById<View>(R.id.mira_holder)
                    if (miraHolder != null && miraHolder.visibility == View.VISIBLE) {
                        closeMira()
                    }
                }
            }
        }
        // Passing this activity as the lifecycle owner ties the callback's registration to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // no-op
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                Debug.v()
                // Only the toolbar home/up item is handled here, through the overridable
                // onUpPressed; every other item returns false so that other handlers can take it.
                return if (menuItem.itemId == android.R.id.home) onUpPressed() else false
            }
        }, this)
    }

    override fun onPause() {
        super.onPause()
        Debug.v()

        // Unregister receiver
        if (broadcastReceiver != null) {
            Debug.v("Unregistering receiver")
            val broadcastManager = LocalBroadcastManager.getInstance(context)
            // This undoes the registration made in onResume, so broadcasts reach the receiver only
            // while the activity is resumed.
            broadcastManager.unregisterReceiver(broadcastReceiver!!)
        }
        // The dialog is dismissed without a restart when the activity pauses; onResume shows it
        // again if the flags are still set.
        showAppIsUpgradingDialog(false, false)
        Analytics.flush(this, appStartTime)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 82 is handled only when the result arrays are non-empty. Push notifications
        // are enabled only if the first permission was granted and Airship has taken off.
        if (requestCode == 82) {

            // If request is cancelled, the result arrays will be empty.
            if (grantResults.isNotEmpty()) {
                val isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED

                Debug.v("Is notification permission granted: %b", isGranted)
                if (isGranted && Airship.isFlying) {
                    Airship.push.userNotificationsEnabled = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Debug.v()
        // This timestamp is compared with the pause time through Analytics.flush in onPause.
        appStartTime = System.currentTimeMillis()

        // Initialize and register receiver for sync status updates
        if (broadcastReceiver != null) {
            val intentFilter = IntentFilter().apply {
                addAction("SYNC_FORCED_CONTENT_UPDATE")
                addAction("SYNC_PRIORITY_ASSETS")
                addAction("com.gwhizmobile.dummiesasvab.SYNC_UPDATE")
                addAction("com.gwhizmobile.dummiesasvab.SYNC_AUTHENTICATE")
            }
            Debug.v("Registering receiver")
            val broadcastManager = LocalBroadcastManager.getInstance(context)
            broadcastManager.registerReceiver(broadcastReceiver!!, intentFilter)
        }

        // The upgrade state is re-checked on every resume, because a sync flag may have changed
        // while no receiver was registered.
        checkForSyncUpgradeDialogStatus()

        customBaseLayout?.checkUpgradeFAB(context)

        // need to update this so we don't pass invalid user asset info to things like mira
        userAsset = AssetHelper.loadUser(this@BaseActivity, UserHelper.getActiveUser(this@BaseActivity))
        miraSharedViewModel?.let {
            // keep view model user id in sync
            it.updateUserId(userAsset?.id)

            // check for mira actions and messages
            it.checkForPendingMessage()
        }


    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The value is written before the super call, so it is part of the saved state along with
        // everything the framework adds.
        outState.putInt("key_user_action", 102)

        super.onSaveInstanceState(outState)
    }

    /**
     * Handles the up button by dispatching a back press.
     *
     * @return `true` to consume the event
     */
    open fun onUpPressed(): Boolean {
        // Routes the up button through the same dispatcher as system back, so the enabled back
        // callback gets the first chance to handle it.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    open fun openMira() {
        Debug.v()
        val metrics = resources.displayMetrics
        val width = (metrics.widthPixels * .94).toInt()

        val miraHolder = findViewById<View>(R.id.mira_holder)
        val miraBackground = findViewById<View>(R.id.mira_background)
        val miraContainer = findViewById<View>(R.id.mira_container)

        // set container width
        val containerParams = miraContainer.layoutParams
        containerParams.width = width
        miraContainer.layoutParams = containerParams

        // set onClick listener for the mira_background to close mira if the user taps off mira
        miraBackground.setOnClickListener { closeMira() }

        // prepare views to be seen
        miraHolder.visibility = View.VISIBLE
        miraContainer.visibility = View.VISIBLE
        miraBackground.visibility = View.VISIBLE

        // prepare views to be animated - must set view to correct off-screen position
        miraContainer.translationX = width.toFloat()
        miraBackground.run { alpha = 0f }

        // animate translation and alpha (fade)
        val translationX = ObjectAnimator.ofFloat(miraContainer, "translationX", width.toFloat(), 0f)
        translationX.interpolator = FastOutSlowInInterpolator()

        val alpha = ObjectAnimator.ofFloat(miraBackground, "alpha", 0f, 1f)
        alpha.interpolator = FastOutSlowInInterpolator()

        // use an animator set to run all animations at the same time
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.playTogether(translationX, alpha)
        animatorSet.start()

        // make mira back button able to close mira
        onBackPressedCallback.isEnabled = true

        // notify Mira that the backdrop is open
        val fragment = fragmentManager.findFragmentById(R.id.mira_container)
        if (fragment is MiraFragment) {
            fragment.onBackdropOpened()
        }
    }

    /**
     * Skips all toolbar setup when the layout has no R.id.app_bar; activityActionBar then stays
     * null, and the title and up-button methods do nothing.
     */
    open fun setupToolbar() {
        Debug.v()

        // Set up the toolbar in our layout. Not all activities in our app have an
        // AppBarLayout.
        appBarLayout = findViewById(R.id.app_bar)
        if (appBarLayout != null) {
            toolbar = findViewById(R.id.toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_chevron_left)

            setSupportActionBar(toolbar)

            activityActionBar = supportActionBar

            if (activityActionBar != null) {
                // The null title clears the text inherited from the manifest label until a
                // subclass sets its own title.
                setToolbarTitle(null)
            }

            showHomeAsUp(true)
        }
    }

    /**
     * Sets the HTML title in the toolbar, if allowed, and tags the screen.
     */
    open fun setToolbarTitle(title: String?) {
        Debug.v("title: %s", title)

        // Set the title if we are allowed to do so
        val htmlTitle = title?.run { Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT) }
        activityActionBar?.run {
            setTitle(if (displayToolbarTitle()) htmlTitle else null)
        }

        // Track the screen
        if (!TextUtils.isEmpty(htmlTitle)) {
            Analytics.tagScreen(htmlTitle.toString())
        }
    }

    fun setHomeAsUpIndicator(drawableResId: Int) {
        Debug.v(drawableResId)
        val actionBar = activityActionBar
        if (actionBar != null)
            actionBar.setHomeAsUpIndicator(drawableResId)
    }

    /**
     * Does nothing unless the coordinator is a CustomCoordinatorLayout. Otherwise it shows the
     * overlay and tracks a view event, adding the asset id and type only when a syncable asset is
     * given.
     */
    fun showAnnotationOverlay(annotationAsset: AnnotationAsset, textContent: String?, syncableAsset: Syncable?) {
        Debug.v()

        if (coordinatorLayout is CustomCoordinatorLayout) {
            val customCoordinator = coordinatorLayout as CustomCoordinatorLayout
            customCoordinator.showAnnotationOverlay(annotationAsset, textContent)

            // Track event
            val eventProperties = hashMapOf<String, String?>()
            eventProperties[context.getString(R.string.property_annotation_id)] = annotationAsset.id.toString()
            eventProperties[context.getString(R.string.property_annotated_text)] = textContent
            if (syncableAsset != null) {
                eventProperties[context.getString(R.string.property_asset_id)] = syncableAsset.id.toString()
                eventProperties[context.getString(R.string.property_asset_type)] = syncableAsset.type
            }
            AppUtils.trackStringEvent(context, R.string.event_viewed_annotation, context,
                    eventProperties)
        }
    }

    fun showHTML5FullscreenVideo(view: View, callback: WebChromeClient.CustomViewCallback) {
        Debug.v()
        // Show view in fullscreen.
        if (coordinatorLayout != null) {
            val layoutInflater = LayoutInflater.from(context)
            // The overlay is inflated with the coordinator as parent for its layout params but is
            // not attached, so it is added explicitly below.
            val overlayView = layoutInflater.inflate(R.layout.view_video_fullscreen, coordinatorLayout, false) as ViewGroup

            // Save the callback in the overlay's tag.
            overlayView.apply {
                // hideHTML5FullscreenVideo reads this tag back to notify the web client when the
                // overlay is removed.
                tag = callback
            }

            // Add our video view to our overlay.
            val videoHolder = overlayView.findViewById<ViewGroup>(R.id.video_holder)
            videoHolder.addView(view)

            // Add our overlay to our content view.
            coordinatorLayout!!.addView(overlayView)

            // Hide system UI when showing fullscreen
            hideSystemUi()

            // The callback is enabled so that back removes the overlay before it can leave the
            // screen.
            onBackPressedCallback.isEnabled = true
        }
    }

    fun showHomeAsUp(enabled: Boolean) {
        Debug.v(enabled)
        activityActionBar?.run {
            setDisplayHomeAsUpEnabled(enabled)
            setHomeButtonEnabled(enabled)

            toolbar?.run {
                // The title margin is adjusted only when the toolbar shows a logo: small padding
                // when the up arrow is visible, extra-large padding when it is not.
                if (logo != null) {
                    val titleMarginStart = this@BaseActivity.resources.getDimensionPixelSize(
                        if (enabled) R.dimen.global_padding_small else R.dimen.global_padding_xlarge
                    )
                    setTitleMarginStart(titleMarginStart)
                }
            }
        }
    }

    fun showMessage(message: String, actionResId: Int, listener: View.OnClickListener?) {
        Debug.v("message: %s", message)

        if (coordinatorLayout != null) {
            val snackbar = Snackbar.make(coordinatorLayout!!, message, Snackbar.LENGTH_LONG)
            // An actionResId of 0 means no action button. With no coordinator layout the message
            // is dropped.
            if (actionResId != 0) {
                snackbar.setAction(actionResId, listener)
            }
            snackbar.show()
        }
    }

    fun showMessage(message: String) {
        Debug.v()
        showMessage(message, 0, null)
    }

    fun showMessage(messageResourceId: Int) {
        Debug.v()
        showMessage(getString(messageResourceId))
    }

    /**
     * Subclasses override this to return true to get the Mira panel, its view model and the
     * observers set up in onCreate.
     */
    open fun supportsAiAssistant(): Boolean {
        // defaults to false for any activity that may inherit base
        return false
    }

    /**
     * Triggers a scope change in the active MiraFragment.
     *
     * @param scope to change to
     */
    fun updateMiraScope(scope: String) {
        Debug.v("scope: %s", scope)
        // Does nothing when the activity does not support the assistant, because the view model is
        // then null.
        miraSharedViewModel?.updateScope(scope)
    }

    fun submitShortcut(shortcut: AiEventAsset) {
        Debug.v("shortcut: %s", shortcut)
        val viewModel = miraSharedViewModel
        if (viewModel != null) {
            // fall back to the home scope when no scope is set
            submitShortcut(shortcut, viewModel.currentScope.value ?: "home")
        }
    }

    fun submitShortcut(shortcut: AiEventAsset, scope: String) {
        Debug.v("shortcut: %s, scope: %s", shortcut, scope)
        // The current context asset from getContextAsset is passed along, so on a pager screen the
        // shortcut refers to the visible page's asset.
        miraSharedViewModel?.submitShortcut(this, shortcut, scope, getContextAsset())
    }

    fun submitMiraHighlight(selectedText: String) {
        Debug.v("Activity received highlight text: %s", selectedText)

        // Check to see if we're currently displaying Mira. If so, we can submit the request.
        val activeFragment = fragmentManager.findFragmentById(R.id.mira_container)
        // The highlight is submitted and the panel opened only when the Mira fragment is present;
        // otherwise the text is ignored.
        if (activeFragment is MiraFragment) {
            activeFragment.submitHighlightShortcut(selectedText)
            openMira()
        }
    }

    private fun hideSystemUi() {
        Debug.v()
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    private fun isUserAuthenticating(): Boolean {
        Debug.v()
        val isSplashActivity = context is SplashActivity
        val isUserAccountActivity = context is UserAccountActivity
        val isUserProfile = isUserAccountActivity && navigationItemAsset.extraBundle.getInt("key_user_action") == 106
        Debug.v("Splash: %b, UserAccount: %b, Profile: %b", isSplashActivity, isUserAccountActivity, isUserProfile)

        // && binds tighter than ||, so this is true on the splash screen, or on the account screen
        // unless that screen was opened with user action 106.
        val result = isSplashActivity || isUserAccountActivity && !isUserProfile
        Debug.v("userIsAuthenticating: %b", result)

        return result
    }

    /**
     * Displays in-app progress dialog that tells the user that the app is upgrading.
     * @param allowRestart - restart the activity when the dialog is dismissed
     */
    private fun showAppIsUpgradingDialog(contentUpdateInProgress: Boolean, allowRestart: Boolean) {
        Debug.v("contentUpdateInProgress: %s, allowRestart: %b", contentUpdateInProgress, allowRestart)
        this.contentUpdateInProgress = contentUpdateInProgress

        val hasContentUpdate = isUpdateInProgress
        val loadingDialog: LoadingDialogFragment? = loadingDialog
        if (hasContentUpdate) {
            if (loadingDialog == null) {

                val message = getString(R.string.app_is_upgrading)
                this.loadingDialog = LoadingDialogFragment.newInstance(message).apply {
                    // The dialog is shown with this activity as host, through the cast of context,
                    // which always refers to this activity.
                    show(this@BaseActivity.context as FragmentActivity)
                }
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.cancel()
                this.loadingDialog = null
                if (allowRestart) {
                    UserUtils.resetActivity(this)
                }
            }
        }
    }

    private fun removeMiraFragment() {
        Debug.v()
        val miraFragment = fragmentManager.findFragmentById(R.id.mira_container)
        miraFragment?.let {
            fragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun setupMiraObservers() {
        Debug.v()
        // Both observers are bound to this activity's lifecycle and assume that the view model
        // exists, which onCreate guarantees before calling this.
        miraSharedViewModel!!.pendingInAppMessage
            .observe(this){ message -> showPendingInAppMessage(message) }

        miraSharedViewModel!!.actionableMessageEvent
            .observe(this){ message -> handleMessageAction(message) }
    }

    /**
     * A method that takes an [MessageData] and displays a dialog with information about the message.
     */
    private fun showInAppMessageDialog(message: MessageData) {
        Debug.v("message id: %s", message.id)

        // prep dialog builder
        val customDialogBuilder = CustomDialogFragment.Builder(context)
                .setSubTitle(message.title)
                .setPositiveButton(R.string.assistant_in_app_message_show_me) { di, i -> openMiraToMessage(message, di, i) }
                .setNegativeButton(R.string.assistant_in_app_message_dismiss) { di, i -> ignoreInAppMessageDialog(di, i) }

        // create dialog and show
        customDialogBuilder.create().show()

        // clear notification identifier
        message.ai_event_id?.let { messageId ->
            Debug.v("Canceling notification for message ID: %d", messageId)

            val manager = NotificationManagerCompat.from(context)
            manager.cancel(messageId.toInt())
        }
    }

    private fun ignoreInAppMessageDialog(dialog: DialogInterface, which: Int) {
        Debug.v()
    }

    private fun openMiraToMessage(data: MessageData, dialog: DialogInterface, which: Int) {
        Debug.v()
        // The view model is told which message to show before the panel opens.
        miraSharedViewModel!!.openToMessage(data.id)

        // open Mira to fully review the message
        openMira()
    }

    /**
     * Navigates to the action of the passed [MessageData], if it has one, and marks the action as handled.
     */
    private fun handleMessageAction(data: MessageData?) {
        Debug.v()

        if (data != null) {
            val urlAction: String? = data.action
            if (urlAction != null) {
                // Only a non-empty action is parsed into a navigation item; a URI that maps to no
                // item leaves the current screen unchanged.
                if (urlAction.length > 0) {
                    // Message data contains action
                    // Attempt navigation action
                    val navigationItemAsset = Utils.getNavigationItemAssetFromUri(
                            this, Uri.parse(urlAction));
                    if (navigationItemAsset != null) {
                        FragmentFactory.setFragment(this, navigationItemAsset)
                    }
                }
            }

            // mark message as handled
            miraSharedViewModel!!.markActionAsHandled(data.id)
            miraSharedViewModel!!.onActionEventConsumed()
        }
    }

    private fun showSystemUi() {
        Debug.v()
        // Setting LAYOUT_STABLE, plus the light status bar flag outside night mode, clears the
        // immersive, hide-navigation and fullscreen flags set by hideSystemUi.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                (if (Utils.isNightModeActive(this)) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * A method that takes an [MessageData] and presents the in-app message.
     */
    private fun showPendingInAppMessage(data: MessageData?) {
        if (data != null) {
            // present information
            showInAppMessageDialog(data)

            // The view model is notified right after the dialog is shown, for every non-null
            // message.
            miraSharedViewModel!!.onInAppMessageShown()
        }
    }

    /**
     * Gets the active asset associated with this document.
     *
     * @return the asset at the current pager index, or null
     */
    override fun getContextAsset(): Asset? {
        var responseAsset: Asset? = null

        if (this is ViewPagerActivity) {

            // ViewPagerActivity has the current index to determine what tile we're viewing
            val currentIndex = currentPagerIndex
            if (assets.size > currentIndex) {
                responseAsset = assets.get(currentIndex)
            }
        }

        return responseAsset
    }

    companion object {
        const val ARGS_SPLASH_RESULTS = "args_splash_results"
    }

}
