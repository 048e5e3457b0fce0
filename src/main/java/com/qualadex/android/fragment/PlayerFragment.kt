/*
 * Plays the audio and video attachments of a navigation item through a Media3 MediaController
 * connected to MediaService, and reports playback events to analytics while saving each
 * attachment's progress. The playlist comes from the hosting activity's asset list when the host
 * implements AssetDescriptionHostNotifications, or else from one attachment carried in the item's
 * extra bundle. The controller connects asynchronously, so setup finishes in initPlayer once both
 * the controller and the inflated PlayerView exist. Player callbacks and a ForwardingPlayer that
 * wraps user seeks all funnel into playerStateChanged. That method keeps per-item listening times
 * in videoEventTimes and the last event in currentState, which onPlayerReady reads to choose
 * between STARTED and RESUME.
 */
package com.qualadex.android.fragment

import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.BundleCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.qualadex.android.AssetDescriptionChildNotifications
import com.qualadex.android.AssetDescriptionHostNotifications
import com.qualadex.android.AssetHelper
import com.qualadex.android.BookmarkHelper
import com.qualadex.android.Debug
import com.qualadex.android.MediaHelper
import com.qualadex.android.MediaService
import com.qualadex.android.R
import com.qualadex.android.RatingHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.NavigationItemAsset

class PlayerFragment : BaseFragment(), Player.Listener, PlayerView.ControllerVisibilityListener, AssetDescriptionChildNotifications {

    companion object {

        private const val KEY_EXTRA_BUNDLE_ASSET = "key_extra_bundle_asset"

        /**
         * Stores the asset in the arguments bundle; the single attachment for host-less use is
         * read later from that asset's extraBundle under KEY_EXTRA_BUNDLE_ASSET.
         */
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): PlayerFragment {
            Debug.v("navigationItemAsset: %s", navigationItemAsset)
            val fragment = PlayerFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_navigation_item_asset", navigationItemAsset)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach only when the context implements the host interface; null means the fragment
     * plays the isolated attachment alone and hides the content info area.
     */
    private var hostNotifications: AssetDescriptionHostNotifications? = null
    /**
     * Null until the controller future completes successfully, and reset to null on destroy; every
     * player access goes through a null check on it.
     */
    private var mediaController: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null

    //Keeps track of the event timings for analytics purpose
    private val videoEventTimes = SparseArray<EventTimes>()

    //list of all the attachments which are supported in the player
    private val mediaItems = ArrayList<MediaItem>()

    /**
     * Attachment taken from the navigation item's extra bundle, used as the whole playlist only
     * when there is no host.
     */
    private var isolatedAttachment: AttachmentAsset? = null
    /**
     * Last event passed to playerStateChanged, holding a PlayerState string resource id;
     * onPlayerReady uses it to decide whether playback is a fresh start or a resume.
     */
    private var currentState = PlayerState.STARTED

    private var playerTitle: TextView? = null
    private var playerOverlay: View? = null
    private var playerInfo: View? = null
    private var contentInfo: View? = null
    private var bookmarkImage: ImageView? = null
    private var upvote: ImageView? = null
    private var downvote: ImageView? = null
    private var playerView: PlayerView? = null

    override fun assetViewsUpdated() {
        Debug.v()
    }

    override fun contentSourceUpdated() {
        Debug.v()
    }

    override fun indexUpdated() {
        Debug.v()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Debug.v()
        if (context is AssetDescriptionHostNotifications) {
            hostNotifications = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        // Read before getAllAssets below, because the host-less playlist consists of this
        // attachment alone.
        isolatedAttachment = BundleCompat.getParcelable(
            navigationItemAsset.extraBundle, KEY_EXTRA_BUNDLE_ASSET, AttachmentAsset::class.java
        )

        // Only attachments whose media type is audio or video become media items, so a playlist
        // index can differ from the same asset's index in the host list; getAssetAtIndex maps back
        // through the media id.
        getAllAssets().filter {
            MediaHelper.isAttachmentMediaTypeAudioVideo(it)
        }.forEach {
            Debug.v("attachmentAsset: %s", it)

            mediaItems += MediaItem.Builder()
                .setUri(it.url)
                .setMediaId(it.id.toString())
                .setMediaMetadata(MediaMetadata.Builder()
                    .setTitle(it.displayTitle)
                    .setArtworkUri(it.displayAttachmentUrl?.let { displayAttachmentUrl ->
                        if (displayAttachmentUrl.isNotEmpty()) {
                            Uri.parse(displayAttachmentUrl)
                        } else {
                            null
                        }
                    }).build()
                ).build()
        }

        Debug.v("size: %d", mediaItems.size)

        // Started here rather than in onViewCreated so the connection can proceed while the view
        // is inflated.
        setupMediaController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        mainView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        playerOverlay = view.findViewById(R.id.player_overlay)
        playerTitle = view.findViewById(R.id.player_title)
        playerInfo = view.findViewById(R.id.player_info)
        contentInfo = view.findViewById(R.id.content_info)
        bookmarkImage = view.findViewById(R.id.image_bookmark)
        upvote = view.findViewById(R.id.upvote)
        downvote = view.findViewById(R.id.downvote)
        // Focus goes to the player view so key events reach its controls.
        playerView = view.findViewById<PlayerView>(R.id.player_view).apply {
            requestFocus()
        }

        // Returns early if the controller has not connected yet; onControllerReady calls it again
        // once it has.
        initPlayer()

        bookmarkImage?.setOnClickListener { onBookmarkClicked(it) }
        val ratingListener = View.OnClickListener(::onRatingClicked)
        upvote?.setOnClickListener(ratingListener)
        downvote?.setOnClickListener(ratingListener)

        updateOrientationUi(resources.configuration.orientation)

        // With no host there is nothing to show in the content info area; playerStateChanged also
        // only reveals it when a host exists.
        if (hostNotifications == null) {
            contentInfo?.isInvisible = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Debug.v()
        updateOrientationUi(newConfig.orientation)
    }

    override fun onDestroy() {
        super.onDestroy()
        Debug.v()

        // Releases the controller or cancels a pending connection; a cancelled future does not
        // produce an error toast in onControllerReady.
        releaseMediaController()
    }

    /*
        ExoPlayer Callbacks
     */

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Debug.v("playWhenReady: %b; reason: %d", playWhenReady, reason)
        mediaController?.let {
            if (it.playbackState == Player.STATE_READY) {
                onPlayerReady(playWhenReady)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Debug.v("playbackState: %d", playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                Debug.v("Player is ready to play.")
                mediaController?.playWhenReady?.let(::onPlayerReady)
            }
            Player.STATE_BUFFERING -> {
                Debug.v("Player is buffering.")
            }
            // stop() in notifyFinish also lands here, so the host is told to finish after an
            // explicit stop as well as at the end of the playlist.
            Player.STATE_IDLE -> {
                Debug.v("Player is idle.")
                finish() // Player stopped
            }
            Player.STATE_ENDED -> {
                Debug.v("Player ended playback.")
                finish()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Debug.v("error: %s", error)
        Toast.makeText(activityContext, R.string.player_error_unable_to_play, Toast.LENGTH_SHORT).show()
    }

    /**
     * Auto transitions and item-changing seeks are reported as an ENDED event for the old item
     * followed by an event for the new one; seeks within one item are logged by the
     * ForwardingPlayer in initPlayer instead.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        Debug.v("reason: %d", reason)
        //Handles transition when one track ends and new is started
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            Debug.v("Player is in transition to the next track")
            // If the next item has saved progress the player pauses and jumps to it; otherwise it
            // continues from wherever the transition placed it.
            startNextAttachmentInProgress(newPosition.mediaItemIndex)
            val attachmentAsset = getAssetAtIndex(oldPosition.mediaItemIndex) ?: return
            // The finished item reached its end naturally, so its duration is recorded as the
            // final position reported in its ENDED event.
            setEndPosition(oldPosition.mediaItemIndex, attachmentAsset.duration)
            playerStateChanged(PlayerState.ENDED, oldPosition.mediaItemIndex)
            playerStateChanged(PlayerState.STARTED, newPosition.mediaItemIndex)
        } else if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Debug.v("Player is in seek")
            // Resumes playback after a seek, undoing the pause that startNextAttachmentInProgress
            // or startNextAttachment may have set.
            mediaController?.playWhenReady = true
            Debug.v("oldIndex: %d, newIndex: %d", oldPosition.mediaItemIndex, newPosition.mediaItemIndex)
            if (mediaController?.playbackState == Player.STATE_IDLE) {
                return
            }
            //Moving from lower position to higher position means seeking forward
            if (oldPosition.mediaItemIndex < newPosition.mediaItemIndex) {
                playerStateChanged(PlayerState.ENDED, oldPosition.mediaItemIndex)
                // NEXT and PREVIOUS hide the title; the following ready callback turns them into a
                // STARTED event, which shows it again.
                playerStateChanged(PlayerState.NEXT, newPosition.mediaItemIndex)
            } else if (oldPosition.mediaItemIndex > newPosition.mediaItemIndex) {
                playerStateChanged(PlayerState.ENDED, oldPosition.mediaItemIndex)
                playerStateChanged(PlayerState.PREVIOUS, newPosition.mediaItemIndex)
            }
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        Debug.v("mediaMetaData: %s", mediaMetadata)
        playerTitle?.text = mediaMetadata.title
        // Cleared first so the previous track's artwork is not left showing while the new image
        // loads.
        playerView?.defaultArtwork = null

        Glide.with(activityContext)
            .asDrawable()
            .load(mediaMetadata.artworkUri)
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    // The load may finish after the track has changed again; comparing the title
                    // skips artwork that belongs to an earlier item.
                    if (playerView != null && playerTitle?.text == mediaMetadata.title) {
                        playerView?.defaultArtwork = resource
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // no op
                }
            })
    }

    override fun onVisibilityChanged(visibility: Int) {
        Debug.v("visibility: %d", visibility)
        // Shows and hides the overlay together with the player's built-in controls.
        playerOverlay?.visibility = visibility
    }

    /*
        Lifecycle specific
     */

    override fun onResume() {
        super.onResume()
        Debug.v()
    }

    override fun onPause() {
        super.onPause()
        Debug.v()
    }

    override fun notifyFinish() {
        Debug.v()
        // Logs the current item as ended before stopping, because stop() puts the player in
        // STATE_IDLE and no further transition events follow.
        mediaController?.let {
            Debug.v("Stopping player")
            playerStateChanged(PlayerState.ENDED, it.currentMediaItemIndex)
            it.stop()
        }
    }

    override fun ratingUpdated() {
        Debug.v()
        val rating = getCurrentAsset()?.ratingState?.rating

        // Copied to locals so the smart cast to non-null holds for the helper call.
        val upvote = upvote
        val downvote = downvote
        if (upvote != null && downvote != null) {
            RatingHelper.updateUpDownRatingUI(upvote, downvote, rating)
        }
    }

    /*
        Specific to playing AV content
     */

    private fun setEndPosition(index: Int, endPosition: Long) {
        // SparseArray.get with a default returns that default without adding it to the array.
        videoEventTimes[index, EventTimes(System.currentTimeMillis())].finalPosition = endPosition
    }

    /**
     * Returns the saved timestamp only when it is below the asset's duration, and 0 otherwise.
     * With duration 300000, a saved 120000 gives 120000, a saved 300000 gives 0, and no saved
     * value gives 0. Also 0 when the index has no asset.
     */
    internal fun getStartPosition(index: Int): Long {
        Debug.v("index: %d", index)
        val attachmentAsset = getAssetAtIndex(index)
        if (attachmentAsset == null) {
            Debug.v("startPosition: %s", 0L)
            return 0
        }
        val duration = attachmentAsset.duration
        val currentTimestamp = attachmentAsset.attachmentState.getCurrentTimestampAsMillis()
        Debug.v("duration: %s; currentTimestampMillis: %s", duration, currentTimestamp)
        val startPosition = currentTimestamp?.takeIf { duration > it } ?: 0L
        Debug.v("startPosition: %s", startPosition)
        return startPosition
    }

    //Moves to the asset at the given index in paused mode if it has saved progress; returns whether it did so
    internal fun startNextAttachmentInProgress(index: Int): Boolean {
        Debug.v("index: %d", index)
        val attachmentAsset = getAssetAtIndex(index) ?: return false
        val mediaController = mediaController ?: return false

        val duration = attachmentAsset.duration
        val startPosition = getStartPosition(index)

        // A start of 0 means there is nothing to resume, so the caller keeps the player's default
        // behaviour and this returns false.
        if (startPosition > 0 && startPosition < duration) {
            mediaController.playWhenReady = false
            mediaController.seekTo(index, startPosition)
            return true
        }

        return false
    }

    //Moves to the asset at the given index in paused mode, from its saved position if any
    fun startNextAttachment(index: Int) {
        Debug.v("index: %d", index)
        val attachmentAsset = getAssetAtIndex(index) ?: return
        val mediaController = mediaController ?: return

        val duration = attachmentAsset.duration
        // getStartPosition already caps the value below the duration, so this only guards against
        // the same value being at or over it.
        val startPosition = getStartPosition(index).let { if (it >= duration) 0L else it }

        mediaController.playWhenReady = false
        mediaController.seekTo(index, startPosition)
    }

    private fun initPlayer() {
        // Both the controller and the view are required, and either can arrive last: this runs
        // from onViewCreated and from onControllerReady, and only the call made once both exist
        // goes further.
        val controller = mediaController ?: return
        val playerView = playerView ?: return

        controller.playWhenReady = true
        controller.addListener(this)

        // User seeks from the player view go through this wrapper so they can be logged and can
        // resume items at saved positions; seeks made directly on the controller bypass it.
        playerView.player = object : ForwardingPlayer(controller) {

            override fun seekTo(windowIndex: Int, positionMs: Long) {
                val currentWindowIndex = currentMediaItemIndex
                Debug.v("seekWindowIndex: %d, currentWindowIndex: %d, positionMs: %s", windowIndex, currentWindowIndex, positionMs)
                // Equal indexes mean a seek inside the current item. From position 10000, a target
                // of 40000 logs FAST_FORWARD and a target of 5000 logs REWIND.
                val forward = currentWindowIndex == windowIndex
                setEndPosition(currentWindowIndex, if (forward) positionMs else contentPosition)
                if (forward) {
                    val state = if (contentPosition < positionMs) PlayerState.FAST_FORWARD else PlayerState.REWIND
                    playerStateChanged(state, currentWindowIndex)
                    super.seekTo(windowIndex, positionMs)
                } else {
                    // A jump to another item ignores the requested position and starts from that
                    // item's saved progress; the resulting seek discontinuity logs ENDED and NEXT
                    // or PREVIOUS.
                    super.seekTo(windowIndex, getStartPosition(windowIndex))
                }
            }

            // These are triggered when the user taps the "<<" or ">>" buttons (respectively) in the exoplayer.
            override fun seekBack() {
                playerStateChanged(PlayerState.REWIND, currentMediaItemIndex)
                super.seekBack()
            }

            override fun seekForward() {
                playerStateChanged(PlayerState.FAST_FORWARD, currentMediaItemIndex)
                super.seekForward()
            }

            override fun seekToNext() {
                setEndPosition(currentMediaItemIndex, contentPosition)
                // When there is no next item, nextMediaItemIndex has no asset, so this returns
                // false and the default seekToNext runs.
                if (!startNextAttachmentInProgress(nextMediaItemIndex)) {
                    super.seekToNext()
                }
            }
        }

        playerView.setControllerVisibilityListener(this)

        // Passing false keeps the position given by the seekTo below instead of resetting to the
        // first item.
        controller.setMediaItems(mediaItems, false)
        controller.prepare()

        val currentHostIndex = getCurrentHostIndex()
        val hostAsset = hostNotifications?.allAssets?.getOrNull(currentHostIndex) as? AttachmentAsset
        // Starts on the item matching the host's current asset by id; with no match, or no host,
        // indexOfFirst gives -1, which is raised to 0.
        val currentIndex = mediaItems.indexOfFirst { it.mediaId == hostAsset?.id?.toString() }.coerceAtLeast(0)
        Debug.v("index: %d", currentIndex)
        controller.seekTo(currentIndex, getStartPosition(currentIndex))

        ratingUpdated()
    }

    private fun onPlayerReady(playWhenReady: Boolean) {
        val controller = mediaController ?: return
        val mediaIndex = controller.currentMediaItemIndex
        if (!playWhenReady) {
            playerStateChanged(PlayerState.PAUSE, mediaIndex)
        } else {
            // A play after STARTED, NEXT or PREVIOUS logs STARTED, and a play after a pause or a
            // seek within the item logs RESUME. After RESUME or ENDED nothing is logged, so
            // repeated ready callbacks do not log duplicates.
            when (currentState) {
                PlayerState.STARTED, PlayerState.NEXT, PlayerState.PREVIOUS -> playerStateChanged(PlayerState.STARTED, mediaIndex)
                PlayerState.PAUSE, PlayerState.FAST_FORWARD, PlayerState.REWIND -> playerStateChanged(PlayerState.RESUME, mediaIndex)
            }
        }
    }

    private fun finish() {
        Debug.v()
        hostNotifications?.onFinished()
    }

    private fun onRatingClicked(view: View) {
        Debug.v()
        // Passes the button's current selected state and whether the tapped view is the upvote
        // button, so a single listener serves both buttons.
        hostNotifications?.saveRating(view.isSelected, upvote?.let { view.id == it.id } == true)
    }

    private fun onBookmarkClicked(view: View) {
        Debug.v()
        val asset = getCurrentAsset() ?: return

        // The previous selected state is what the helper receives, while the icon is flipped
        // straight away.
        val isActive = view.isSelected
        view.isSelected = !isActive
        BookmarkHelper.updateBookmarkState(activityContext, asset, null, navigationItemAsset, null, isActive)
    }

    /*
        Asset related
     */

    private fun getAllAssets(): List<AttachmentAsset> {
        // With a host, its list is filtered to attachments in host order; without one, the list
        // holds the isolated attachment or is empty.
        return hostNotifications?.allAssets?.filterIsInstance<AttachmentAsset>() ?: listOfNotNull(isolatedAttachment)
    }

    private fun getCurrentHostIndex() = hostNotifications?.currentIndex ?: 0

    private fun getAssetAtIndex(index: Int): AttachmentAsset? {
        // Bounds check also covers an unset index such as -1 from nextMediaItemIndex at the end of
        // the playlist.
        if (index < 0 || index >= mediaItems.size) {
            return null
        }

        val mediaId = mediaItems[index].mediaId
        return getAllAssets().find {
            it.id.toString() == mediaId
        }
    }

    private fun getCurrentAsset(): AttachmentAsset? {
        return mediaController?.let {
            getAssetAtIndex(it.currentMediaItemIndex)
        }
    }

    /**
     * Central event handler: updates timing entries, UI and currentState for the given event, then
     * sends an analytics event named by the playerState string resource. For an ENDED event with a
     * timing entry, it also saves the asset's progress.
     */
    private fun playerStateChanged(playerState: Int, mediaIndex: Int) {
        Debug.v("playerState: %d, mediaIndex: %d", playerState, mediaIndex)
        var returnedTo: Boolean? = null
        var timeSpent: Long? = null
        // The controller's position is that of its current item; the ENDED branch replaces it when
        // the ended item is no longer current.
        var contentPosition = mediaController?.contentPosition ?: 0
        Debug.v("contentPosition: %s", contentPosition)
        currentState = playerState

        when (playerState) {
            PlayerState.STARTED -> {
                Debug.v("Player event started")
                val attachmentAsset = getAssetAtIndex(mediaIndex)
                hostNotifications?.let { notifications ->
                    val index = notifications.allAssets.indexOf(attachmentAsset)
                    // Keeps the host pointing at the asset now playing; the index is taken from
                    // the host's unfiltered list.
                    if (getCurrentHostIndex() != index) {
                        notifications.setCurrentIndex(index)
                    }
                }
                val time = System.currentTimeMillis()
                val eventTime = videoEventTimes[mediaIndex, EventTimes(time)]
                // A fresh entry is stored here; an existing one is reused and keeps its
                // accumulated total.
                videoEventTimes.append(mediaIndex, eventTime)
                returnedTo = attachmentAsset?.let { asset ->
                    val returnedTo = asset.attachmentState.currentTimestamp != null
                    val bookmarkState = BookmarkHelper.loadBookmarkState(activityContext, asset, null)

                    bookmarkImage?.isSelected = !bookmarkState.isDeleted

                    returnedTo
                }
                if (hostNotifications != null) {
                    contentInfo?.isVisible = true
                }
                playerTitle?.isVisible = true
            }
            PlayerState.ENDED -> {
                Debug.v("Player event ended")
                val player = mediaController

                //this check will cover for scenarios where the event is accidentally called twice or attachment is not yet initialized the player
                if ((videoEventTimes.indexOfKey(mediaIndex) >= 0) || (player != null && (mediaIndex == player.currentMediaItemIndex))) {
                    val time = System.currentTimeMillis()
                    val et = videoEventTimes[mediaIndex, EventTimes(time)]
                    if (et.isRunning) {
                        // Adds the running stretch. With timeStart 1000, timeTotal 5000 and now
                        // 11000, the total becomes 15000 and timeSpent 15 seconds.
                        et.timeTotal += time - et.timeStart
                    }
                    videoEventTimes.remove(mediaIndex)
                    timeSpent = et.timeTotal / 1000
                    player?.let {
                        //we are setting the final position to be the duration of AV or the exoplayer when track ends
                        if (mediaIndex != it.currentMediaItemIndex) {
                            // Uses the position recorded by setEndPosition before the switch,
                            // because contentPosition already belongs to the new item.
                            contentPosition = et.finalPosition
                            Debug.v("contentPosition: %s", contentPosition)
                        }
                    }
                }
            }
            PlayerState.RESUME -> {
                Debug.v("Player event resumed")
                if (videoEventTimes.indexOfKey(mediaIndex) >= 0) {
                    val eventTime = videoEventTimes[mediaIndex]
                    // Opens a new timed stretch; time while paused is never added because
                    // timeTotal only grows on pause or end.
                    eventTime.timeStart = System.currentTimeMillis()
                    eventTime.isRunning = true
                    videoEventTimes.append(mediaIndex, eventTime)
                }
            }
            PlayerState.PAUSE -> {
                Debug.v("Player event paused")
                if (videoEventTimes.indexOfKey(mediaIndex) >= 0) {
                    val time = System.currentTimeMillis()
                    val eventTime = videoEventTimes[mediaIndex]
                    if (eventTime.isRunning) {
                        // Closes the running stretch so a later pause or end does not count it
                        // twice.
                        eventTime.timeTotal += time - eventTime.timeStart
                        eventTime.isRunning = false
                    }
                    videoEventTimes.append(mediaIndex, eventTime)
                }
            }
            PlayerState.PREVIOUS -> {
                Debug.v("Player event previous")
                contentInfo?.isInvisible = true
                playerTitle?.isInvisible = true
            }
            PlayerState.NEXT -> {
                Debug.v("Player event next")
                contentInfo?.isInvisible = true
                playerTitle?.isInvisible = true
            }
            PlayerState.FAST_FORWARD -> Debug.v("Player event fast forward")
            PlayerState.REWIND -> Debug.v("Player event rewind")
        }

        val attachmentAsset = getAssetAtIndex(mediaIndex)
        if (attachmentAsset != null) {
            Debug.v("attachmentAsset: %s", attachmentAsset)
            val properties = attachmentAsset.sourceProperties.toMutableMap()

            properties[activityContext.getString(R.string.property_av_id)] = attachmentAsset.id.toString()
            properties[activityContext.getString(R.string.property_av_title)] = attachmentAsset.displayTitle
            properties[activityContext.getString(R.string.property_av_autoplay)] = "true"
            properties[activityContext.getString(R.string.property_av_timestamp)] = contentPosition.toString()

            if (returnedTo != null) {
                properties[activityContext.getString(R.string.property_returned_to)] = returnedTo.toString()
            }

            // Only set in the ENDED branch when a timing entry or current item matched, so
            // progress is saved at most once per timed session.
            if (timeSpent != null) {
                properties[activityContext.getString(R.string.property_time_spent_listening)] = timeSpent.toString()
                val state = attachmentAsset.attachmentState.apply {
                    setAttachmentId(attachmentAsset.id)
                    elapsedSeconds = elapsedSeconds.plus(timeSpent.toInt())
                    // Stored in whole seconds: a position of 125400 is saved as 125.
                    setCurrentTimestamp((contentPosition / 1000).toInt())
                    mobileCreatedAt = System.currentTimeMillis()
                }
                AssetHelper.saveState(activityContext, state)
                Debug.v("attachmentState: %s", attachmentAsset.attachmentState)
            }
            // The playerState value is a string resource id, so the event name is that resource's
            // text.
            Analytics.trackEvent(activityContext, activityContext.getString(playerState), properties)
        }
    }

    /*
        Media Controller
     */

    private fun setupMediaController() {
        val token = SessionToken(activityContext, ComponentName(activityContext, MediaService::class.java))
        // The future is kept so onDestroy can release it even if the connection has not completed.
        val controllerFuture = MediaController.Builder(activityContext, token).buildAsync().also {
            this.controllerFuture = it
        }
        // The direct executor runs onControllerReady on whichever thread completes the future,
        // with no extra dispatch.
        controllerFuture.addListener(
            { onControllerReady(controllerFuture) },
            MoreExecutors.directExecutor()
        )
    }

    private fun onControllerReady(future: ListenableFuture<MediaController>) {
        try {
            mediaController = future.get()
        } catch (e: Exception) {
            Debug.v("error: %s", e)
            // A cancelled future comes from releaseMediaController, so no error toast is shown for
            // it.
            if (!future.isCancelled) {
                Toast.makeText(activityContext, R.string.player_error_unable_to_play, Toast.LENGTH_SHORT).show()
            }
        }
        Debug.v("mediaController: %s", mediaController)
        // On failure the controller stays null and this call returns early.
        initPlayer()
    }

    private fun releaseMediaController() {
        mediaController?.clearMediaItems()
        controllerFuture?.let {
            // releaseFuture releases a connected controller or cancels a pending connection.
            MediaController.releaseFuture(it)
        }
        controllerFuture = null
        mediaController = null
    }

    /*
        UI specific
     */

    private fun updateOrientationUi(orientation: Int) {
        Debug.v("orientation: %d", orientation)
        // Other orientation values leave the info view as it is.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> playerInfo?.isVisible = true
            Configuration.ORIENTATION_PORTRAIT -> playerInfo?.isVisible = false
        }
    }

    /**
     * Each state is a string resource id, used both as the state value in currentState and as the
     * analytics event name.
     */
    object PlayerState {
        val STARTED = R.string.event_viewed_av_track
        val ENDED = R.string.event_ended_av_track
        val RESUME = R.string.event_tapped_on_play_button_on_av_track
        val PAUSE = R.string.event_tapped_on_pause_button_on_av_track
        val FAST_FORWARD = R.string.event_jumped_av_forward
        val REWIND = R.string.event_jumped_av_backwards
        val NEXT = R.string.event_tapped_on_next_av_track
        val PREVIOUS = R.string.event_tapped_on_previous_av_track
    }

    /**
     * Timing record for one playlist index: timeStart marks the current running stretch, timeTotal
     * holds accumulated milliseconds, and finalPosition is the position reported when the item
     * ends after it is no longer current.
     */
    class EventTimes(var timeStart: Long) {

        var timeTotal: Long = 0
        var finalPosition: Long = 0
        /**
         * Starts true because an entry is created on STARTED, when playback is already under way.
         */
        var isRunning = true

        override fun toString(): String {
            return "timeStart: $timeStart, timeTotal: $timeTotal, finalPosition: $finalPosition"
        }
    }
}
