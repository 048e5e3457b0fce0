/*
 * Keeps one nullable [deckAsset] and binds its cards by position into shared list-item rows. Each
 * holder chooses a media style or a plain style from the card's asset. On a tap, [onCardClick]
 * either starts the media player with a playlist of the deck's attachments or opens the card. In
 * both cases it then records a viewed-card analytics event built from the deck and the card.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.CardAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

/**
 * Lists the cards of a deck on its description page, one row per card in deck order. Tapping a
 * row opens the card's asset; an attachment plays within a playlist of the deck's attachments.
 */
class DeckAssetListAdapter(private val context: Context) : RecyclerView.Adapter<DeckAssetListAdapter.AssetItemHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The deck whose cards are listed; null lists nothing.
     */
    private var deckAsset: DeckAsset? = null

    fun setDeckAsset(deckAsset: DeckAsset?) {
        this.deckAsset = deckAsset
        notifyDataSetChanged()
    }

    /**
     * Shows no rows when there is no deck or the deck's cards are null.
     */
    override fun getItemCount(): Int = deckAsset?.cards?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetItemHolder =
        AssetItemHolder(ListItemBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: AssetItemHolder, position: Int) {
        holder.bind()
    }

    /**
     * The row of one [CardAsset].
     */
    inner class AssetItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        init {
            // The options menu is turned off once, when the holder is created, and bind never
            // turns it on.
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            // Leaves the row's views as they were if the deck has been cleared.
            val cardAsset = deckAsset?.cards?.get(bindingAdapterPosition) ?: return
            val asset = cardAsset.asset

            setTitle(cardAsset.title)
            if (asset is AttachmentAsset) {
                val isAudioVideo = MediaHelper.isAttachmentMediaTypeAudioVideo(asset)
                setIconStyle(IconStyle.MEDIA)
                // Uses the card's featured image when the attachment's display URL is null or
                // blank.
                setIcon(context, if (asset.displayAttachmentUrl.isNullOrBlank()) cardAsset.featuredImageUrl else asset.displayAttachmentUrl)
                setDescription(null)
                // Audio and video show their duration.
                setCount(if (isAudioVideo) asset.duration.toInt() else null, isAudioVideo)
            } else {
                setIconStyle(IconStyle.SMALL)
                setIcon(context, cardAsset.featuredImageUrl)
                // A topic shows its time to read in place of the card's description.
                setDescription(if (asset is TopicAsset) UiHelper.getTopicTimeToRead(context, asset) else cardAsset.description)
                setCount(null)
            }

            // Replaced on every bind so the listener always refers to the card currently in this
            // row.
            setItemClickListener { view ->
                onCardClick(this@DeckAssetListAdapter, cardAsset, view)
            }
        }

        private fun onCardClick(adapter: DeckAssetListAdapter, cardAsset: CardAsset, view: View) {
            // Reads the deck again at click time and does nothing if it was cleared after the row
            // was bound.
            val deckAsset = adapter.deckAsset ?: return
            val asset = cardAsset.asset
            if (asset is AttachmentAsset) {
                // Marks the attachment as coming from this card by writing the card id and the
                // card type into the asset's own sourceProperties before playback starts.
                asset.sourceProperties[context.getString(R.string.property_av_resource_id)] = cardAsset.id.toString()
                asset.sourceProperties[context.getString(R.string.property_av_resource_type)] = context.getString(R.string.value_card)

                // The deck's attachment cards, in deck order, make the playlist.
                val playlist = ArrayList(deckAsset.cards.mapNotNull { it.asset as? AttachmentAsset })
                // The playlist holds every attachment card of the deck, including the tapped one.
                // Cards with other asset types are left out.
                MediaHelper.startMediaAttachments(adapter.context, asset, playlist)
            } else {
                // Cards that are not attachments open through the general card opener.
                Utils.openCardAsset(adapter.context, cardAsset)
            }

            // Fires after either branch, so every tap is recorded whatever kind of asset it
            // opened.
            Analytics.trackEvent(adapter.context, context.getString(R.string.event_viewed_card), hashMapOf(
                context.getString(R.string.property_deck_id) to deckAsset.id.toString(),
                context.getString(R.string.property_deck_title) to deckAsset.title,
                context.getString(R.string.property_deck_type) to deckAsset.deckType,
                context.getString(R.string.property_card_id) to cardAsset.id.toString(),
                context.getString(R.string.property_card_title) to cardAsset.title,
                context.getString(R.string.property_card_asset_id) to cardAsset.assetId.toString(),
                context.getString(R.string.property_card_asset_type) to cardAsset.assetType
            ))
        }
    }
}
