package com.qualadex.android

import com.qualadex.android.model.AssetDescription

/**
 * Implemented by the activity that hosts asset descriptions (AssetDescriptionActivity): its child
 * fragments read the assets and the current one through it, and report ratings and the end of
 * playback to it.
 */
interface AssetDescriptionHostNotifications {
    /**
     * Every asset the host pages through, in order.
     */
    val allAssets: List<AssetDescription?>

    /**
     * The asset at [currentIndex].
     */
    val currentAsset: AssetDescription

    val currentIndex: Int

    /**
     * Makes the asset at [index] the current one.
     */
    fun setCurrentIndex(index: Int)

    /**
     * Saves an up/down vote on the current asset. [isVoteViewSelected] is the tapped view's state
     * before the tap, [isUpvoteView] tells the upvote from the downvote.
     */
    fun saveRating(isVoteViewSelected: Boolean, isUpvoteView: Boolean)

    /**
     * Playback of the header's media has ended or stopped.
     */
    fun onFinished()
}
