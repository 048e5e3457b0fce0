/*
 * Shows a list of asset descriptions one at a time: an optional media player header sits above a
 * description fragment, and toolbar buttons step through the list. onCreate reads the asset refs
 * and the start index from navigationItemAsset.extraBundle and starts an asynchronous load.
 * onAssetDescriptionsLoaded stores the list, builds the fragments once, then calls
 * setCurrentIndex. setCurrentIndex reloads the full asset and its rating, then starts the content
 * source and asset view loads, whose observers attach their results to currentAsset. Child
 * fragments are found by container id and told about changes through
 * AssetDescriptionChildNotifications.
 */
package com.qualadex.android.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.qualadex.android.AssetDescriptionChildNotifications
import com.qualadex.android.AssetDescriptionHostNotifications
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.RatingHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.fragment.AssetDescriptionFragment
import com.qualadex.android.fragment.PlayerFragment
import com.qualadex.android.model.AssetAssociable
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AssetDescriptionRef
import com.qualadex.android.model.AssetViewAsset
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.ContentSourceAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.Rateable
import com.qualadex.android.ui.CustomCoordinatorLayout
import com.qualadex.android.viewmodel.AssetDescriptionsViewModel
import com.qualadex.android.viewmodel.AssetViewViewModel
import com.qualadex.android.viewmodel.ContentSourceViewModel

/**
 * This activity is responsible for handling view lifecycle and orchestrating
 * operations across its various child components.
 */
class AssetDescriptionActivity : BaseActivity(), AssetDescriptionHostNotifications, CustomCoordinatorLayout.ViewActions {
    /**
     * Replaced whole by onAssetDescriptionsLoaded and empty until then; currentAsset indexes into
     * it, so members reading currentAsset depend on the guards that return early while it is
     * empty.
     */
    private var assetDescriptions = ArrayList<AssetDescription>()
    private lateinit var assetDescriptionsViewModel: AssetDescriptionsViewModel
    private lateinit var contentSourceViewModel: ContentSourceViewModel
    private lateinit var assetViewViewModel: AssetViewViewModel

    /**
     * Read from the extra bundle under KEY_INDEX in onCreate, and written back there each time
     * setCurrentIndex accepts an index.
     */
    private var currentAssetIndex: Int = 0
    /**
     * True only when onCreate ran without saved state; onAssetDescriptionsLoaded clears it after
     * building fragments, so later data deliveries only reapply the index.
     */
    private var isInitialCreate = false
    private lateinit var headerContainer: View

    override val allAssets: ArrayList<AssetDescription>
        get() = assetDescriptions

    override val currentIndex: Int
        get() = currentAssetIndex

    /**
     * ArrayList.get throws IndexOutOfBoundsException here while the list is empty or the index is
     * out of range.
     */
    override val currentAsset: AssetDescription
        get() = assetDescriptions[currentAssetIndex]

    override fun getContentView(): Int = R.layout.activity_asset_description

    override fun onButtonAssetTrayClick() {
        Debug.v()
    }

    /**
     * Logs an event for attachments, then moves forward; when the header holds a PlayerFragment,
     * that fragment is asked to start the next attachment and the index is left unchanged here.
     */
    override fun onButtonPrimaryClick() {
        Debug.v()

        val asset = currentAsset
        if (asset is AttachmentAsset) {
            val eventProperties = HashMap<String, String>()
            eventProperties[getString(R.string.property_attachment_id)] = asset.id.toString()
            eventProperties[getString(R.string.property_attachment_type)] = asset.contentContentType
            eventProperties[getString(R.string.property_attachment_title)] = asset.displayTitle
            Analytics.trackEvent(context, getString(R.string.event_tapped_next_topic), eventProperties)
        }

        // With 3 assets at index 1, 3 > 2 moves to index 2; at index 2, 3 > 3 is false, so
        // children are notified and the activity finishes.
        if (assetDescriptions.size > (currentAssetIndex + 1)) {
            val fragment = fragmentManager.findFragmentById(R.id.container_header)
            if (fragment is PlayerFragment) {
                fragment.startNextAttachment(currentAssetIndex + 1)
            } else {
                currentAssetIndex++
                setCurrentIndex(currentAssetIndex)
            }
        } else {
            // onPause also calls notifyFinish when finishing, so on this path children can receive
            // it from both places.
            notifyFinish()
            finish()
        }
    }

    override fun onButtonSecondaryClick(assetAssociable: AssetAssociable?) {
        Debug.v()
    }

    override fun onFinished() {
        Debug.v()
    }

    override fun onMenuItemSelected(navigationItemAsset: NavigationItemAsset) {
        Debug.v()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Debug.v()

        // supportsLandscapeFullscreen and updateNavigationMenu both read currentAsset, which would
        // throw before the list is loaded.
        if (assetDescriptions.isEmpty()) {
            return
        }

        // Only audio/video attachments switch between the split and fullscreen layouts; other
        // assets keep their layout on rotation.
        if (supportsLandscapeFullscreen()) {
            updateOrientationUi(newConfig.orientation)
        }
        updateNavigationMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        // A non-null bundle means the activity is being recreated, so the fragments are not built
        // again on first data.
        isInitialCreate = savedInstanceState == null
        currentAssetIndex = navigationItemAsset.extraBundle.getInt(KEY_INDEX, 0)

        headerContainer = findViewById(R.id.container_header)

        // The menu is set up with this activity as its action handler, and the toolbar starts
        // hidden until updateNavigationMenu decides to show it.
        if (coordinatorLayout is CustomCoordinatorLayout) {
            (coordinatorLayout as CustomCoordinatorLayout).setupMenu(3, null, this)
            (coordinatorLayout as CustomCoordinatorLayout).toolbarVisibility = View.GONE
        }

        // The two repository-backed view models come from their factories with a repository
        // implementation, and assetViewViewModel comes from ViewModelProvider; each is observed
        // with a companion callback.
        assetDescriptionsViewModel = AssetDescriptionsViewModel.factory.create(AssetDescriptionsViewModel::class.java,
                AssetDescriptionsViewModel.creationExtras(AssetDescriptionsViewModel.RepositoryImpl()))
        assetDescriptionsViewModel.data.observe(this, Observer { data -> onAssetDescriptionsLoaded(this@AssetDescriptionActivity, data) })
        // Missing refs fall back to an empty list rather than null.
        val assetDescriptions = navigationItemAsset.extraBundle.getParcelableArrayList<AssetDescriptionRef>(KEY_ASSET_DESCRIPTION_REFS) ?: ArrayList()
        assetDescriptionsViewModel.loadData(context, assetDescriptions)

        contentSourceViewModel = ContentSourceViewModel.factory.create(ContentSourceViewModel::class.java,
                ContentSourceViewModel.creationExtras(ContentSourceViewModel.RepositoryImpl()))
        contentSourceViewModel.data.observe(this, Observer { data -> onContentSourceLoaded(this@AssetDescriptionActivity, data) })

        assetViewViewModel = ViewModelProvider(this).get(AssetViewViewModel::class.java)
        assetViewViewModel.data.observe(this, Observer { data -> onAssetViewLoaded(this@AssetDescriptionActivity, data) })
    }

    override fun onPause() {
        // Children hear about finishing before the pause completes, while their views still exist.
        if (isFinishing) {
            notifyFinish()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the stored index on every resume; before data arrives the range check in
        // setCurrentIndex returns at once.
        setCurrentIndex(currentAssetIndex)
    }

    /**
     * RatingHelper derives the new up/down value from the two view flags and saves it; children
     * are refreshed only when the current asset is Rateable.
     */
    override fun saveRating(isVoteViewSelected: Boolean, isUpvoteView: Boolean) {
        val asset = currentAsset
        if (asset is Rateable) {
            val newRating = RatingHelper.getNewUpDownRating(isVoteViewSelected, isUpvoteView)
            RatingHelper.saveUpDownRating(context, asset, newRating, isUpvoteView, 0, null)
            notifyRatingUpdate()
        }
    }

    override fun sendMenuAnalytics(eventResId: Int) {
        Debug.v()
    }

    /**
     * Reloads the chosen asset in full, puts it back into the list, and triggers the dependent
     * loads and child notifications.
     */
    override fun setCurrentIndex(index: Int) {
        Debug.v("index: %s", index)

        // Ignore invalid indexes
        if (index < 0 || index >= allAssets.size) {
            return
        }

        currentAssetIndex = index

        navigationItemAsset.extraBundle.putInt(KEY_INDEX, currentAssetIndex)

        // The content source and asset view are read from the list entry before it is replaced,
        // because the reloaded object is given them again further down.
        var asset: AssetDescription? = currentAsset
        val contentSourceAsset = currentAsset.contentSourceAsset
        val assetViewAsset = currentAsset.assetViewAsset
        val assetType = currentAsset.type

        // Only "Attachment" and "Deck" are reloaded; any other type keeps the existing list entry.
        if (assetType == "Attachment") {
            asset = AssetHelper.loadAttachment(context, currentAsset.id)
            Debug.v("attachmentAsset: %s", asset)
        } else if (assetType == "Deck") {
            // The default icon URL is taken from the list entry and copied onto the freshly loaded
            // deck.
            val defaultUrl = if (asset is DeckAsset) asset.imageIconDefaultUrl else null
            asset = AssetHelper.loadDeckAsset(context, currentAsset.id, false)
            Debug.v("deckAsset: %s", asset)

            // Populate the full card collection
            if (asset != null) {
                setToolbarTitle(asset.title)
                asset.imageIconDefaultUrl = defaultUrl

                val cardAssets = AssetHelper.loadCardAssets(context, asset.id)
                asset.cards = cardAssets
            }
        }

        // When a loader returns null, the list, notifications and loads are all skipped, but the
        // menu is still updated.
        if (asset != null) {
            // Replacing the element makes currentAsset refer to the reloaded object from here on.
            allAssets[currentAssetIndex] = asset
            if (asset is Rateable) {
                asset.ratingState = AssetHelper.loadRatingStateForAssetId(context.contentResolver, asset,
                        "updown")
            }
            currentAsset.contentSourceAsset = contentSourceAsset
            currentAsset.assetViewAsset = assetViewAsset

            notifyIndexUpdate()
            notifyRatingUpdate()
            // These loads finish asynchronously; their observers write into whichever asset is
            // current when the result arrives.
            contentSourceViewModel.loadData(context, currentAsset.contentSourceId)
            assetViewViewModel.setAssetIdAndType(currentAsset.id, currentAsset.type)
            assetViewViewModel.loadData(context)
        }

        updateNavigationMenu()
    }

    /**
     * Reuses a hidden content fragment by showing it, and creates one only if the container is
     * empty.
     */
    private fun addFragmentAssetDescription() {
        Debug.v()

        // commitNowAllowingStateLoss runs synchronously, so findFragmentById sees the result at
        // once and no exception is raised after state is saved.
        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment == null) {
            val newFragment = AssetDescriptionFragment.newInstance(navigationItemAsset)
            fragmentManager.beginTransaction()
                    .replace(R.id.container_content, newFragment, newFragment.javaClass.simpleName)
                    .commitNowAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                    .show(assetDescriptionFragment)
                    .commitNowAllowingStateLoss()
        }
    }

    private val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Only the content fragment is told about asset views; the header fragment is not.
     */
    private fun notifyAssetViewUpdate() {
        Debug.v()

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment is AssetDescriptionChildNotifications) {
            assetDescriptionFragment.assetViewsUpdated()
        }
    }

    private fun notifyContentSourceUpdate() {
        Debug.v()

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment is AssetDescriptionChildNotifications) {
            assetDescriptionFragment.contentSourceUpdated()
        }
    }

    /**
     * Both the header and the content fragment are told, each only if it implements
     * AssetDescriptionChildNotifications.
     */
    private fun notifyFinish() {
        Debug.v()

        val assetDescriptionHeaderFragment = fragmentManager.findFragmentById(R.id.container_header)
        if (assetDescriptionHeaderFragment is AssetDescriptionChildNotifications) {
            assetDescriptionHeaderFragment.notifyFinish()
        }

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment is AssetDescriptionChildNotifications) {
            assetDescriptionFragment.notifyFinish()
        }
    }

    private fun notifyIndexUpdate() {
        Debug.v()

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment is AssetDescriptionChildNotifications) {
            assetDescriptionFragment.indexUpdated()
        }
    }

    /**
     * Rating changes reach both containers, since the header player and the description can each
     * show the rating.
     */
    private fun notifyRatingUpdate() {
        Debug.v()

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment is AssetDescriptionChildNotifications) {
            assetDescriptionFragment.ratingUpdated()
        }

        val assetDescriptionHeaderFragment = fragmentManager.findFragmentById(R.id.container_header)
        if (assetDescriptionHeaderFragment is AssetDescriptionChildNotifications) {
            assetDescriptionHeaderFragment.ratingUpdated()
        }
    }

    /**
     * Hides rather than removes, so addFragmentAssetDescription can show the same instance and its
     * state again in portrait.
     */
    private fun removeFragmentAssetDescription() {
        Debug.v()

        val assetDescriptionFragment = fragmentManager.findFragmentById(R.id.container_content)
        if (assetDescriptionFragment != null) {
            fragmentManager.beginTransaction()
                    .hide(assetDescriptionFragment)
                    .commitNowAllowingStateLoss()
        }
    }

    /**
     * Called once from onAssetDescriptionsLoaded; the header container is shown and holds a
     * PlayerFragment only for audio/video attachments.
     */
    private fun setupHeaderFragment() {
        Debug.v()

        val asset = currentAsset
        if ((asset is AttachmentAsset) && MediaHelper.isAttachmentMediaTypeAudioVideo(asset)) {
            headerContainer.visibility = View.VISIBLE

            val fragment = PlayerFragment.newInstance(navigationItemAsset)
            fragmentManager.beginTransaction()
                    .replace(R.id.container_header, fragment, fragment.javaClass.simpleName)
                    .commitNowAllowingStateLoss()
        } else {
            headerContainer.visibility = View.GONE
        }
    }

    /**
     * Uses the same test as setupHeaderFragment, so fullscreen handling applies exactly when a
     * player header exists.
     */
    private fun supportsLandscapeFullscreen(): Boolean {
        Debug.v()

        val asset = currentAsset
        return (asset is AttachmentAsset) && (MediaHelper.isAttachmentMediaTypeAudioVideo(asset))
    }

    /**
     * Example: with 3 video assets in portrait, index 0 or 1 shows the next icon and index 2 the
     * done icon; in landscape, or with a single asset, the toolbar is hidden.
     */
    private fun updateNavigationMenu() {
        Debug.v()

        if (coordinatorLayout is CustomCoordinatorLayout) {
            val asset = currentAsset
            if ((assetDescriptions.size > 1) &&
                    (asset is AttachmentAsset) &&
                    ((MediaHelper.isAttachmentMediaTypeAudioVideo(asset) && !isLandscape) || MediaHelper.isAttachmentMediaTypeImage(asset))) {
                val hasNext = assetDescriptions.size > currentAssetIndex + 1
                (coordinatorLayout as CustomCoordinatorLayout).toolbarVisibility = View.VISIBLE
                (coordinatorLayout as CustomCoordinatorLayout).updateButtonPrimary(if (hasNext) R.drawable.ic_menu_next else R.drawable.ic_menu_done, true)
            } else {
                (coordinatorLayout as CustomCoordinatorLayout).toolbarVisibility = View.GONE
            }
        }
    }

    /**
     * Portrait gives a 16:9 header above the content; landscape stretches the header over the
     * whole root, hides the content, and sets the window fullscreen.
     */
    private fun updateOrientationUi(orientation: Int) {
        Debug.v("orientation: %d", orientation)

        // Any other orientation value, such as undefined, changes nothing.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                addFragmentAssetDescription()

                val headerContainer = findViewById<FrameLayout>(R.id.container_header)
                val rootContainer = findViewById<ConstraintLayout>(R.id.asset_description_activity)

                val headerContainerLp = headerContainer.layoutParams
                (headerContainerLp as ConstraintLayout.LayoutParams).dimensionRatio = getString(R.string.aspect_ratio_16_9)
                headerContainerLp.topToTop = rootContainer.id
                headerContainerLp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET

                val params = window.attributes
                // Clearing the flag with and/inv leaves every other window flag unchanged.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                window.attributes = params

                hideToolbar(false)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                removeFragmentAssetDescription()

                val headerContainer = findViewById<FrameLayout>(R.id.container_header)
                val rootContainer = findViewById<ConstraintLayout>(R.id.asset_description_activity)

                val headerContainerLp = headerContainer.layoutParams
                (headerContainerLp as ConstraintLayout.LayoutParams).dimensionRatio = null
                headerContainerLp.topToTop = rootContainer.id
                // Pinning both top and bottom to the root, with the ratio removed, lets the header
                // fill the screen.
                headerContainerLp.bottomToBottom = rootContainer.id

                val attributes = window.attributes
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                window.attributes = attributes

                hideToolbar(true)
            }
        }
    }

    /**
     * The callbacks take the activity as a parameter and reach its private state through it.
     */
    companion object {
        const val KEY_INDEX = "key_index"
        const val KEY_ASSET_DESCRIPTION_REFS = "key_asset_description_refs"

        /**
         * Null or empty results are ignored, so a previously loaded list stays in place.
         */
        private fun onAssetDescriptionsLoaded(activity: AssetDescriptionActivity, data: ArrayList<AssetDescription>?) {
            if (data == null || data.isEmpty()) {
                return
            }

            activity.assetDescriptions = data
            Debug.v("currentAssetIndex: %d, assetDescriptions: %s", activity.currentAssetIndex, activity.assetDescriptions)

            if (activity.isInitialCreate) {
                activity.isInitialCreate = false
                activity.setupHeaderFragment()
                // Applied here only to audio/video attachments, as in onConfigurationChanged;
                // other assets just get the description fragment, which nothing else adds.
                if (activity.supportsLandscapeFullscreen()) {
                    activity.updateOrientationUi(activity.resources.configuration.orientation)
                } else {
                    activity.addFragmentAssetDescription()
                }
            }

            // Runs on every delivery, including recreations, so the stored index is reapplied to
            // the fresh data.
            activity.setCurrentIndex(activity.currentAssetIndex)
        }

        /**
         * The result is attached to the current asset and the content fragment is told to refresh.
         */
        private fun onContentSourceLoaded(activity: AssetDescriptionActivity, data: ContentSourceAsset?) {
            activity.currentAsset.contentSourceAsset = data
            activity.notifyContentSourceUpdate()
        }

        /**
         * The empty check stops currentAsset from throwing if an asset view arrives before the
         * descriptions.
         */
        private fun onAssetViewLoaded(activity: AssetDescriptionActivity, data: AssetViewAsset) {
            if (activity.assetDescriptions.isEmpty()) {
                return
            }
            activity.currentAsset.assetViewAsset = data
            activity.notifyAssetViewUpdate()
        }
    }
}
