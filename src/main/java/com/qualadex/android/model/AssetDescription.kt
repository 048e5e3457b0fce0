package com.qualadex.android.model

import android.os.Parcelable

/**
 * An asset with a description page (topics, attachments, decks; all taggable, whose display title
 * it shows): its display texts and image, its difficulty, its content source, and its view counts.
 */
interface AssetDescription : Syncable, Taggable, Parcelable {
    var displayDescription: String?
    var displayAttachmentId: Int
    var displayAttachmentUrl: String?
    var difficultyLowerBound: Int
    var difficultyUpperBound: Int
    var difficultyLowerBoundLabel: String?
    var contentSourceId: Int
    var contentSourceName: String?
    var contentSourcePreviewUrl: String?
    var contentSourceAsset: ContentSourceAsset?
    var assetViewAsset: AssetViewAsset?
    var createdAt: Long
}
