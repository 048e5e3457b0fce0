/*
 * Runs the launch screen. onCreate builds a set of fade-in animations, using either a promo image
 * or the icon and name with an optional review quote, and starts a view-model data load. Each of
 * three events then calls launchActivity: the animation ending, data arriving, and the onboarding
 * video finishing. launchActivity acts only when the shared boolean flags line up. Without a
 * stored authentication token it may play an onboarding video and then opens the account screen;
 * with a token it opens a questionnaire or the home screen. Results from those screens come back
 * through onActivityResult, which either reloads data or calls launchActivity again.
 */
package com.qualadex.android.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import com.apptimize.Apptimize
import com.bumptech.glide.Glide
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.qualadex.android.AppUpdateService
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.AssetHelper
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.SplashResults
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.sync.SyncUtils
import com.qualadex.android.model.SplashScreenPromoAsset
import com.qualadex.android.model.SplashScreenTextAsset
import com.qualadex.android.viewmodel.SplashActivityViewModel
import unnamed.CommonUtils

class SplashActivity : BaseActivity() {

    // region Members

    // Views
    private lateinit var loadingScreen: View
    /**
     * Holds the player views. checkForOnboardingVideo shows it and onboardingVideoCompleted hides
     * it. It is lateinit, so onCreate assigns it before any callback can reach those methods.
     */
    private lateinit var playerGroup: Group

    // SplashScreen
    private var isAnimationCompleted = false
    /**
     * Set by the view-model observer. launchActivity leaves the screen on either branch only after
     * this is true, so the animation can finish before the data does.
     */
    private var isLoadingCompleted = false
    /**
     * Once true, launchActivity skips the video check, so the video is offered at most once per
     * activity instance.
     */
    private var isOnboardingVideoCompleted = false
    /**
     * While true, launchActivity returns early, so data arriving mid-video cannot open the next
     * screen.
     */
    private var isOnboardingVideoPlaying = false
    /**
     * Latest view-model results, passed to the home activity. Its questionnaire item is cleared
     * after the questionnaire returns OK, so the next pass skips it.
     */
    private var splashResults: SplashResults? = null
    /**
     * Kept in a field only so onDestroy can release a player that is still alive if the activity
     * ends during playback.
     */
    private var onboardingPlayer: ExoPlayer? = null

    // Data
    private val splashActivityViewModel: SplashActivityViewModel by viewModels(
        extrasProducer = { SplashActivityViewModel.creationExtras(SplashActivityViewModel.RepositoryImpl()) },
        factoryProducer = { SplashActivityViewModel.factory }
    )

    // endregion

    // region Methods - Private

    private fun checkForOnboardingVideo() {
        Debug.v()
        // Set before the lookup, so the no-video path also goes through onboardingVideoCompleted,
        // which clears this flag and marks the video as done.
        isOnboardingVideoPlaying = true
        val videoResourceId = resources.getIdentifier("onboarding_video", "raw", "com.gwhizmobile.dummiesasvab")
        // getIdentifier returns 0 when no raw resource has that name. Completion then runs at once
        // and re-enters launchActivity with isOnboardingVideoCompleted true.
        if (videoResourceId == 0) {
            onboardingVideoCompleted()
        } else {
            // Initialize ExoPlayer
            playerGroup.visibility = View.VISIBLE
            val playerSkip = findViewById<View>(R.id.player_skip)
            val playerView = findViewById<PlayerView>(R.id.player_view)
            val player = ExoPlayer.Builder(context).build()
            onboardingPlayer = player
            playerView.player = player

            // Animate alpha of PlayerView
            playerView.alpha = 0f
            // ViewPropertyAnimator starts on its own on the next frame, so no start() call is
            // needed here.
            playerView
                .animate()
                .alpha(1.0f)
                .setDuration(resources.getInteger(R.integer.splash_screen_animation_duration).toLong())

            // Animate alpha of PlayerSkip
            playerSkip.alpha = 0f
            // The skip control fades only to 0.6 alpha, so it stays partly transparent over the
            // video.
            playerSkip
                .animate()
                .alpha(0.6f)
                .setDuration(resources.getInteger(R.integer.splash_screen_animation_duration).toLong())

            // Configure video listener
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    Debug.v("playbackState: %d", playbackState)
                    // Only the ended state completes the video. Idle, buffering and ready changes
                    // are only logged.
                    if (Player.STATE_ENDED == playbackState) {
                        Debug.v("Video Ended")

                        // Cleanup ExoPlayer
                        player.release()

                        // Track video viewed
                        Analytics.trackEvent(context, getString(R.string.event_viewed_onboarding_video))

                        // Handle video completion
                        onboardingVideoCompleted()
                    }
                }
            })

            // Configure skip listener
            playerSkip.setOnClickListener {
                // Skipping stops and releases the player itself, so the ended-state listener does
                // not run for this path. Completion is called directly below instead.
                Debug.v("Skipped Video")

                // Cleanup ExoPlayer
                player.stop()
                player.release()

                // Track video skipped
                val skippedParams = mapOf(
                    getString(R.string.property_duration) to (player.currentPosition / 1000L).toString()
                )
                // Integer division truncates the position to whole seconds, so 12,700 ms is
                // reported as "12".
                Analytics.trackEvent(context, getString(R.string.event_skipped_onboarding_video), skippedParams)

                // Handle video completion
                onboardingVideoCompleted()
            }

            // Configure video
            val videoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.gwhizmobile.dummiesasvab/" + videoResourceId)
            val mediaItem = MediaItem.fromUri(videoUri)
            player.setMediaItem(mediaItem)
            // prepare must come before play. The end of playback is reported only through the
            // listener added above.
            player.prepare()
            player.play()
        }
    }

    /**
     * Returns "paid" when the active user's upgrade status is NO_UPGRADE_AVAILABLE or
     * NOT_UPGRADEABLE_APP, and "free" for any other status. Returns null when the active user id
     * is 0 or less. A null segment then matches only assets whose segment is also null.
     */
    private fun determineUserSegment(): String? {
        // Determine user segment
        // Note: Users are segmented as free or paid.
        val userId = UserHelper.getActiveUser(context)
        Debug.v("userId: %d", userId)
        return if (userId > 0) {
            val upgradeStatus = UserHelper.getUpgradeStatus(context)
            Debug.v("upgradeStatus: %s", upgradeStatus.status)
            if (
                UserHelper.UpgradeStatus.Status.NO_UPGRADE_AVAILABLE == upgradeStatus.status ||
                UserHelper.UpgradeStatus.Status.NOT_UPGRADEABLE_APP == upgradeStatus.status
            ) {
                "paid"
            } else {
                "free"
            }
        } else {
            null
        }
    }

    /**
     * Reads a JSON list from the product variable, keeps the assets for the user's segment and
     * picks one at random. Any exception, including a JSON parse error or random() on an empty
     * list, is logged and gives null, so no review is shown.
     */
    private fun getSplashScreenTextAsset(): SplashScreenTextAsset? {
        Debug.v()
        try {
            // Load assets
            val splashScreenTextJsonString = AssetHelper.loadProductVar(context, getString(R.string.splash_screen_text), null)
            Debug.v("splashScreenTextJsonString: %s", splashScreenTextJsonString)
            if (splashScreenTextJsonString != null) {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List element type, so Gson
                // builds SplashScreenTextAsset objects instead of raw maps.
                val type = object : TypeToken<List<SplashScreenTextAsset>>() {}.type
                val assets = gson.fromJson<List<SplashScreenTextAsset>>(splashScreenTextJsonString, type)
                Debug.v("all assets: %s", assets)

                // Get user segment
                val segment = determineUserSegment()
                Debug.v("segment: %s", segment)

                // Filter assets by segment
                val segmentedAssets = mutableListOf<SplashScreenTextAsset>()
                for (asset in assets) {
                    // A null segment means the asset is shown to everyone. With segments [null,
                    // "paid", "free"] and user segment "free", the first and third assets are
                    // kept.
                    if (asset.segment == null || asset.segment == segment) {
                        segmentedAssets.add(asset)
                    }
                }
                Debug.v("segmented assets: %s", segmentedAssets)

                // Return a random item from the remaining assets
                return segmentedAssets.random()
            }
        } catch (e: Exception) {
            Debug.v(e)
        }
        return null
    }

    /**
     * Called from the animation end, the data observer, video completion and a successful
     * questionnaire result, in any order. It does nothing until the animation has finished and no
     * video is playing, so early calls simply return and a later call takes over.
     */
    private fun launchActivity() {
        Debug.v("isAnimationCompleted: %b, isLoadingCompleted: %b, isOnboardingVideoCompleted: %b, isOnboardingVideoPlaying: %b", isAnimationCompleted, isLoadingCompleted, isOnboardingVideoCompleted, isOnboardingVideoPlaying)
        // Called before isUpdateInProgress is read on the next line.
        checkForSyncUpgradeDialogStatus()
        if (!isUpdateInProgress) {
            if (isAnimationCompleted && !isOnboardingVideoPlaying) {
                val user = AssetHelper.loadUser(this, UserHelper.getActiveUser(this))
                Debug.v("user: %s", user)
                // A missing user or a missing token both take the signed-out path.
                if (null == user?.authenticationToken) {
                    // The video check does not wait for isLoadingCompleted, so the video can play
                    // while data is still loading.
                    if (!isOnboardingVideoCompleted) {
                        // Check for onboarding video
                        checkForOnboardingVideo()
                    } else {
                        // Wait for loading completed
                        if (isLoadingCompleted) {
                            // Configure Apptimize segmentation
                            val purchaseOrder = AssetHelper.loadPurchaseOrderFree(contentResolver)
                            // The purchase-order attribute is set only when a free purchase order
                            // is found. The trial attribute is always false on this path.
                            purchaseOrder?.let {
                                Apptimize.setUserAttribute(getString(R.string.property_subscription_purchase_order), it.name)
                            }
                            Apptimize.setUserAttribute(getString(R.string.trial), false)

                            // Launch UserAccountActivity
                            val requestCode = if (Utils.isAdminLoginDeeplinkUri(intent.data)) {
                                // The request code is 107 when the launch intent's data is an
                                // admin-login deep link, and 105 otherwise. The original intent is
                                // forwarded either way.
                                107
                            } else {
                                105
                            }
                            FragmentFactory.startUserAccountActivityForResults(this, intent, null, null, requestCode)

                            // Animate loading background
                            loadingScreen.animate()
                                .alpha(1.0f)
                                .setDuration(resources.getInteger(R.integer.splash_screen_animation_duration).toLong())
                                .setStartDelay(resources.getInteger(R.integer.splash_screen_animation_delay_1).toLong())
                                .start()
                        }
                    }
                } else {
                    // Wait for loading completed
                    if (isLoadingCompleted) {
                        // Init UserSession
                        val context: Context = context
                        // The user session is initialised right before the home flow, only on the
                        // signed-in path and only after data has loaded.
                        RateLimitHelper.initUserSession(context)

                        // Launch appropriate next activity
                        launchHomeActivity()
                    }
                }
            }
        } else {
            Debug.v("Update in progress. Ignoring start.")
        }
    }

    /**
     * Shows the questionnaire first and returns early, so the checklists and the home screen wait.
     * The 79 branch of onActivityResult clears the item and calls launchActivity again, which then
     * arrives here with no item.
     */
    private fun launchHomeActivity() {
        // Determine if we need to show the onboarding questionnaire
        val questionnaireNavigationItem = splashResults?.questionnaireNavigationItem
        if (questionnaireNavigationItem != null) {
            FragmentFactory.startOnboardingQuestionnaireForResults(
                this,
                questionnaireNavigationItem,
                null
            )
            return
        } else {
            // Only account result codes 202, 205 or 207 create the Onboarding checklist. The AddOn
            // checklist below is created on every path that reaches the home screen.
            if (splashResults?.userAccountResultCode == 202 ||
                splashResults?.userAccountResultCode == 205 ||
                splashResults?.userAccountResultCode == 207
            ) {
                // Create the Onboarding checklist.
                ChecklistHelper.createNewClassificationChecklistState(
                    context,
                    "Onboarding"
                )
            }
        }
        // Create the default AddOn checklist.
        ChecklistHelper.createNewClassificationChecklistState(
            context,
            "AddOn"
        )

        // Launch home activity
        FragmentFactory.startHomeActivity(this, intent, splashResults, null)
    }

    /**
     * Only onCreate passes a promo asset. The reload from onActivityResult passes just a bundle
     * with the result code.
     */
    private fun loadData(args: Bundle?, promoAsset: SplashScreenPromoAsset? = null) {
        splashActivityViewModel.loadData(context, args, intent.data, promoAsset)
    }

    /**
     * Reached from the ended-state listener, the skip handler and the no-video path. Clearing the
     * playing flag lets launchActivity move on to the account screen once loading has completed.
     */
    internal fun onboardingVideoCompleted() {
        Debug.v()
        isOnboardingVideoCompleted = true
        isOnboardingVideoPlaying = false
        playerGroup.visibility = View.GONE
        launchActivity()
    }

    /**
     * Runs only when there is no promo. It fills the review views from one random asset and adds
     * the review container's fade, delayed by delay_2, to the shared animator list so it plays
     * within the same set. A title, text, author or date is shown only when it is non-empty, and
     * the rating only when it is above zero.
     */
    private fun setupSplashScreenText(animators: ArrayList<Animator>) {
        // The ARGS_AB_TEST_REVIEWS extra is put on this activity's intent, which is later passed
        // to the FragmentFactory calls in launchActivity and launchHomeActivity.
        getSplashScreenTextAsset()?.let { textAsset ->
            intent.putExtra(ARGS_AB_TEST_REVIEWS, true)
            findViewById<View>(R.id.review).let { reviewView ->
                reviewView.visibility = View.VISIBLE
                reviewView.alpha = 0f
                val animator = ObjectAnimator.ofFloat(reviewView, "alpha", 1f)
                animator.startDelay = resources.getInteger(R.integer.splash_screen_animation_delay_2).toLong()
                animator.duration = resources.getInteger(R.integer.splash_screen_animation_duration).toLong()
                animators.add(animator)
            }
            if (!textAsset.title.isNullOrEmpty()) {
                findViewById<TextView>(R.id.title).let { titleView ->
                    titleView.visibility = View.VISIBLE
                    titleView.text = textAsset.title
                }
            }
            if (textAsset.rating > 0) {
                findViewById<RatingBar>(R.id.rating).let { ratingView ->
                    ratingView.visibility = View.VISIBLE
                    ratingView.rating = textAsset.rating
                }
            }
            if (!textAsset.text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.text).let { textView ->
                    textView.visibility = View.VISIBLE
                    textView.text = textAsset.text
                }
            }
            if (!textAsset.author.isNullOrEmpty()) {
                findViewById<TextView>(R.id.author).let { authorView ->
                    authorView.visibility = View.VISIBLE
                    authorView.text = textAsset.author
                }
            }
            if (!textAsset.date.isNullOrEmpty()) {
                findViewById<TextView>(R.id.date).let { dateView ->
                    dateView.visibility = View.VISIBLE
                    dateView.text = textAsset.date
                }
            }
        }
    }

    // endregion

    // region Methods - Protected

    override fun getContentView(): Int {
        return R.layout.activity_splash
    }

    /**
     * Request 71 reloads data only for the listed result codes; any other result code is ignored.
     * Request 79 continues on RESULT_OK and finishes the activity otherwise. Other request codes,
     * including 105 and 107, need nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debug.v("requestCode: %d, resultCode: %d", requestCode, resultCode)
        when (requestCode) {
            71 -> {
                when (resultCode) {
                    201, 202, 204, 205, 206, 207 -> {
                        // Load data
                        val bundle = bundleOf(
                            getString(R.string.property_result_code) to resultCode
                        )
                        // The reload's results arrive through the observer in onCreate, which
                        // replaces splashResults and calls launchActivity again.
                        loadData(bundle)

                        // Initialize Mira
                        Mira.initialize(applicationContext)
                    }
                }
            }
            79 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Clear the questionnaire navigation item since we are done with it.
                    splashResults?.questionnaireNavigationItem = null

                    // Launch activity
                    launchActivity()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Views are looked up and the lateinit fields assigned before the animation starts and before
     * the observer is registered. Both of those can lead to launchActivity, which reads
     * loadingScreen and playerGroup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get loading screen views
        val animators = CommonUtils.newLoggedArrayList<Animator>()
        val animatorSet = AnimatorSet()
        // The end of the whole set, including the pause extension below, is the only place
        // isAnimationCompleted becomes true.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                Debug.v("Splash animation completed")
                isAnimationCompleted = true

                // Launch activity
                launchActivity()
            }
        })
        val icon: View = findViewById(R.id.icon)
        val name: View = findViewById(R.id.name)
        val wordmark: View = findViewById(R.id.wordmark)
        val creditView = findViewById<View>(R.id.made_by_hlt)
        loadingScreen = findViewById(R.id.loading_bg)
        playerGroup = findViewById(R.id.player)

        // Configure splash screen
        val isSplashScreenPromoEnabled = ApptimizeHelper.isSplashPromoEnabled(context)
        // The promo is looked up only when the promo flag is enabled, so with the flag off the
        // default branch always runs.
        val promoAsset = if (isSplashScreenPromoEnabled) SplashActivityViewModel.determineActivePromo(context) else null
        // The promo branch hides the icon, name, wordmark, credit and review views, so only the
        // promo image fades in.
        if (null != promoAsset) {
            // Hide views
            icon.visibility = View.GONE
            name.visibility = View.GONE
            wordmark.visibility = View.GONE
            creditView.visibility = View.GONE
            val reviewView = findViewById<View>(R.id.review)
            reviewView.visibility = View.GONE
            val promoImageView = findViewById<ImageView>(R.id.promo_image)
            promoImageView.visibility = View.VISIBLE
            promoImageView.alpha = 0f

            // Load promo image with Glide
            val attachment = AssetHelper.loadAttachment(context, promoAsset.attachment_id)
            Debug.v("promoAsset(attachment: %s)", attachment)
            // Glide loads only a non-empty URL. Without one, the image view stays empty but still
            // fades in, and the animation timing is unchanged.
            attachment?.smallPreservedRatioUrl?.let { smallPreservedRatioUrl ->
                if (smallPreservedRatioUrl.isNotEmpty()) {
                    Glide.with(context).load(smallPreservedRatioUrl).into(promoImageView)
                }
            }

            // Animate promo image
            val alphaAnimator = ObjectAnimator.ofFloat(promoImageView, "alpha", 1f)
            alphaAnimator.startDelay = resources.getInteger(R.integer.splash_screen_animation_delay_1).toLong()
            alphaAnimator.duration = resources.getInteger(R.integer.splash_screen_animation_duration).toLong()
            animators.add(alphaAnimator)
        } else {
            // The icon and name start transparent, and both fades share the delay_1 start delay
            // and the standard duration.
            icon.alpha = 0f
            name.alpha = 0f

            // Animate the app icon
            val iconAlphaAnimator = ObjectAnimator.ofFloat(icon, "alpha", 1f)
            iconAlphaAnimator.startDelay = resources.getInteger(R.integer.splash_screen_animation_delay_1).toLong()
            iconAlphaAnimator.duration = resources.getInteger(R.integer.splash_screen_animation_duration).toLong()
            animators.add(iconAlphaAnimator)

            // Animate the app name
            val nameAlphaAnimator = ObjectAnimator.ofFloat(name, "alpha", 1f)
            nameAlphaAnimator.startDelay = resources.getInteger(R.integer.splash_screen_animation_delay_1).toLong()
            nameAlphaAnimator.duration = resources.getInteger(R.integer.splash_screen_animation_duration).toLong()
            animators.add(nameAlphaAnimator)

            // Configure splash text
            setupSplashScreenText(animators)
        }
        // The animators collected so far, including any review fade from setupSplashScreenText,
        // start together.
        animatorSet.playTogether(animators)

        // Extend the animation set by the pause duration
        val wordmarkAlphaAnimator = ObjectAnimator.ofFloat(if (promoAsset != null) findViewById<View>(R.id.promo_image) else creditView, "alpha", 1f)
        // totalDuration is the longest delay plus duration among the children. For example, a 500
        // ms delay with a 1000 ms duration and a 1000 ms pause gives 2500 ms, so the end listener
        // fires only after the pause.
        wordmarkAlphaAnimator.duration = animatorSet.totalDuration + resources.getInteger(R.integer.splash_screen_animation_duration_pause)
        // Adding this animator to the same set starts it at time zero as well, and it becomes the
        // longest child.
        animatorSet.playTogether(wordmarkAlphaAnimator)

        // Start animations
        animatorSet.start()
        Debug.v("Animation started")

        // Observe data callback
        splashActivityViewModel.data.observe(this) { results: SplashResults ->
            splashResults = results
            isLoadingCompleted = true

            // Launch activity
            launchActivity()
        }

        // Load data
        loadData(this.intent.extras, promoAsset)

        // Request a content sync each time the app opens
        SyncUtils.syncContent()

        // Record when the app was last opened
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putLong(KEY_LAST_OPENED_APP, System.currentTimeMillis())
            .apply()
        // The safe cast gives null when the extra is missing or has another type, and then no
        // widget event is tracked.
        val extras = intent.getSerializableExtra("bundle_extras_analytics_resume_app_widget_click") as? HashMap<String, String>
        if (extras != null) {
            Analytics.trackEvent(context, getString(R.string.event_opened_app_from_widget), extras)
        }

        // Notify AppUpdateService of user action
        if ("com.gwhizmobile.dummiesasvab.app_update_push_notification" == intent.action) {
            // The service is told about the click only when the launch intent carries the
            // app-update push notification action.
            AppUpdateService.notificationClicked(context, intent)
        }
    }

    override fun onDestroy() {
        // Releases the onboarding player if one was created, then drops the reference before the
        // base teardown.
        onboardingPlayer?.release()
        onboardingPlayer = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Debug.v()
    }

    override fun onResume() {
        super.onResume()
        Debug.v()
        // The splash screen is tagged on every resume, not only on the first launch.
        Analytics.tagScreen(getString(R.string.screen_tag_splash_screen))
    }

    // endregion

    companion object {
        // region Constants

        const val ARGS_AB_TEST_REVIEWS = "args_ab_test_reviews"

        // endregion


        // region SharedPreferences

        const val KEY_LAST_OPENED_APP = "LastOpenedApp"

        // endregion
    }
}
