package com.qualadex.android.model

/**
 * An asset the user can rate. Its rating is stored in a RatingState keyed by the asset's id and
 * [rateableType].
 */
interface Rateable : Syncable {
    var ratingState: RatingState
    val rateableType: String
}
