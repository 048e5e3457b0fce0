package com.qualadex.android

/**
 * Implemented by the fragments of an asset description host (the description and the media
 * player), which the host tells about changes to its current asset.
 */
interface AssetDescriptionChildNotifications {
    /**
     * The host's current asset changed.
     */
    fun indexUpdated()

    /**
     * The rating of the current asset changed.
     */
    fun ratingUpdated()

    /**
     * The content source of the current asset was loaded.
     */
    fun contentSourceUpdated()

    /**
     * The view counts of the current asset were loaded.
     */
    fun assetViewsUpdated()

    /**
     * The host is finishing.
     */
    fun notifyFinish()
}
