package com.qualadex.android.model

/**
 * An asset shown through an asset_associations row (a flashcard's linked topics, attachments and
 * flashcards): the association's button text, order, context and display type, read from the
 * asset_association_* aliases of the projections.
 */
interface AssetAssociable {
    var assetAssociationButtonText: String?
    var assetAssociationOrder: Int
    val assetAssociationAssetAContext: String?
    val assetAssociationDisplayType: String?
    val assetId: Int
}
