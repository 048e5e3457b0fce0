/*
 * Shows each card of a deck as a dashboard widget card in a RecyclerView. The init block picks the
 * card and image sizing once, from the widget type and an optional JSON config. Each holder
 * applies that sizing when it is created. bind() then fills in the card's content and raises the
 * attached RecyclerView's minimum height to fit the card. A click either starts media playback
 * with a playlist built from the deck's attachment cards or opens the card, and then records an
 * analytics event. onAttachedToRecyclerView must run before any bind(), because bind() reads the
 * recyclerView field.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.DashboardWidgetCardBinding
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.CardAsset
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetCarouselDeckConfig
import com.qualadex.android.viewholder.ViewHolderBinder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.util.Objects

/**
 * One view per entry in deckAsset.cards. The navigation item and dashboard widget are kept only
 * for the analytics properties sent on click.
 */
class CardsAdapter(
    val context: Context,
    val navigationItemAsset: NavigationItemAsset,
    val deckAsset: DeckAsset,
    val dashboardWidgetAsset: DashboardWidgetAsset) : RecyclerView.Adapter<CardsAdapter.CardHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * ignoreUnknownKeys lets a widget config with extra keys still decode into
     * WidgetCarouselDeckConfig instead of throwing.
     */
    private val json = Json { ignoreUnknownKeys = true; prettyPrint = true }
    private val placeHolderImagePadding = context.resources.getDimensionPixelSize(R.dimen.global_padding_medium_small)
    /**
     * Set only in onAttachedToRecyclerView. Calling bind() before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * These four sizing values are shared by every holder. A widget type other than block,
     * carousel_deck or showcase leaves them at 0 and null, and holders apply them unchanged.
     */
    private var cardWidth = 0
    private var imageAspectRatio: String? = null
    private var imageWidth = 0
    private var imageHeight = 0

    init {
        Debug.v("widgetType: %s", dashboardWidgetAsset.widgetType)
        when (dashboardWidgetAsset.widgetType) {
            "block" -> {
                cardWidth = RecyclerView.LayoutParams.WRAP_CONTENT
                imageAspectRatio = context.getString(R.string.aspect_ratio_16_9)
                imageWidth = context.resources.getDimensionPixelSize(R.dimen.widget_card_width)
                imageHeight = context.resources.getDimensionPixelSize(R.dimen.widget_deck_card_height)
            }
            "carousel_deck" -> {
                cardWidth = RecyclerView.LayoutParams.WRAP_CONTENT
                imageAspectRatio = context.getString(R.string.aspect_ratio_1_1)
                // A width of 0 in a ConstraintLayout means match constraint, so the width comes
                // from the height and the ratio. For example, a height of 200px with 1:1 gives a
                // 200px-wide image.
                imageWidth = 0
                imageHeight = context.resources.getDimensionPixelSize(R.dimen.widget_deck_card_height)

                var widgetCarouselDeckConfig: WidgetCarouselDeckConfig? = null
                try {
                    // The nullable serializer turns a config of JSON null into a null config
                    // instead of an error. A null config string skips decoding entirely.
                    dashboardWidgetAsset.config?.also { config ->
                        widgetCarouselDeckConfig = json.decodeFromString(WidgetCarouselDeckConfig.serializer().nullable, config)
                    }
                }
                catch (e: Exception) {
                    // An unreadable config leaves the default values in place
                }

                Debug.v("widgetCarouselDeckConfig: %s", widgetCarouselDeckConfig)
                widgetCarouselDeckConfig?.also { config ->
                    config.imageType?.apply {
                        // Check if it is an acceptable value
                        if (!isNullOrBlank()) {
                            // Only "landscape" and "square" change the ratio; any other imageType
                            // keeps the 1:1 default set above.
                            when (this) {
                                "landscape" -> {
                                    imageAspectRatio = this@CardsAdapter.context.getString(R.string.aspect_ratio_16_9)
                                }
                                "square" -> {
                                    imageAspectRatio = this@CardsAdapter.context.getString(R.string.aspect_ratio_1_1)
                                }
                            }
                        }
                    }

                    // This writes the fallback icon URL onto the shared deckAsset. Every holder's
                    // init and displayCardPreviewImage read it later, so it must be set before
                    // holders are created.
                    if (config.fallbackIconAttachmentId > 0) {
                        AssetHelper.loadAttachment(this@CardsAdapter.context, config.fallbackIconAttachmentId)?.also { asset ->
                            deckAsset.imageIconDefaultUrl = Utils.getImagePreviewUrl(this@CardsAdapter.context, asset, 0)
                        }
                    }
                }
            }
            "showcase" -> {
                // In showcase mode the card fills the row, and the image height (0, match
                // constraint) follows from the full width at 16:9. For example, a 1080px-wide
                // image gets a height of 1080 × 9 / 16 = 607.5px.
                cardWidth = RecyclerView.LayoutParams.MATCH_PARENT
                imageAspectRatio = context.getString(R.string.aspect_ratio_16_9)
                imageWidth = RecyclerView.LayoutParams.MATCH_PARENT
                imageHeight = 0
            }
        }
        Debug.v("imageAspectRatio: %s", imageAspectRatio)
    }

    /**
     * The count comes straight from the deck's card list, so bindingAdapterPosition in bind()
     * indexes that same list.
     */
    override fun getItemCount(): Int = deckAsset.cards.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(
            Objects.requireNonNull(
                DashboardWidgetCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        )

    inner class CardHolder(val binding: DashboardWidgetCardBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        init {
            // Holders are not put into the recycled view pool, so a holder is not reused for a
            // different position once its view is recycled.
            setIsRecyclable(false)

            // Update the card width
            binding.root.layoutParams.width = cardWidth

            // Update the image width, height, and aspect ratio
            (binding.cardImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = imageAspectRatio
                width = this@CardsAdapter.imageWidth
                height = this@CardsAdapter.imageHeight
            }

            binding.imageIconDefault.apply {
                // Clearing first cancels any earlier Glide request on this view before a new load
                // is started. A null or blank URL leaves the view cleared.
                Glide.with(context).clear(this)

                deckAsset.imageIconDefaultUrl?.also { imageUrl ->
                    if (!imageUrl.isNullOrBlank()) {
                        Glide.with(context).load(deckAsset.imageIconDefaultUrl).into(this)
                    }
                }
            }
        }

        override fun bind() {
            // The card is looked up at bind time by adapter position.
            val cardAsset = deckAsset.cards[bindingAdapterPosition]
            binding.apply {
                root.apply {
                    tag = cardAsset.id

                    setOnClickListener {
                        selectedCard(cardAsset)
                    }
                }

                // These optional parts start hidden on each bind; addContentSource and
                // renderMetaData may show them again for this card.
                progressBar.visibility = View.GONE
                statusHolder.visibility = View.GONE
                imageBookmark.visibility = View.GONE
                contentSourceHolder.visibility = View.GONE

                when(cardAsset.assetType) {
                    "Deck",
                    "Attachment",
                    "Topic" -> {
                        // Only these three asset types have a content source shown, and their
                        // asset is cast to AssetDescription. Any other type leaves
                        // contentSourceHolder hidden.
                        UiHelper.addContentSource(context, cardAsset.asset as AssetDescription, contentSourceHolder, contentSourceImage, contentSourceText)
                    }
                }

                UiHelper.displayCardPreviewImage(context, image, cardAsset, placeHolderImagePadding, deckAsset.imageIconDefaultUrl)

                UiHelper.addTitleAndDescription(
                    cardAsset.title,
                    cardAsset.description,
                    title,
                    description
                )

                UiHelper.renderMetaData(context,
                    cardAsset,
                    root,
                    title,
                    progressBar,
                    metaData,
                    null,
                    icon,
                    imageBookmark,
                    statusHolder,
                    statusIcon,
                    statusText,
                    true,
                    true)
            }

            // Adjust the minimum height of the recycler view to fit this card
            recyclerView.apply {
                // This is skipped until the RecyclerView has been measured, so cards bound before
                // the first layout do not affect its height.
                if (measuredWidth > 0) {
                    val width = measuredWidth - paddingStart
                    // The card is measured at the RecyclerView's inner width. For example, 1080
                    // measured width with 32px padding on each side gives EXACTLY 1016. An
                    // UNSPECIFIED height lets the card report its natural height.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(width - paddingEnd, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                    binding.root.measure(widthSpec, heightSpec)

                    val measuredHeight = binding.root.measuredHeight

                    // The minimum height only grows. The RecyclerView keeps the height of the
                    // tallest card bound so far, even after that card scrolls away.
                    if (minimumHeight < measuredHeight) {
                        minimumHeight = measuredHeight
                    }
                }
            }
        }

        // Handles a tap on a card: it plays attachments as media or opens other assets, then logs
        // a viewed-card event with dashboard, widget, deck and card details.
        private fun selectedCard(cardAsset: CardAsset) {
            val asset = cardAsset.asset
            if (asset is AttachmentAsset) {
                // This tags the tapped attachment with the card id and a card resource type before
                // playback starts.
                asset.sourceProperties.also { sourceProperties ->
                    sourceProperties[context.getString(R.string.property_av_resource_id)] = cardAsset.id.toString()
                    sourceProperties[context.getString(R.string.property_av_resource_type)] = context.getString(R.string.value_card)
                }

                // Create an audio/video playlist based on the cards in the deck
                deckAsset.cards.mapNotNull { (it.asset as? AttachmentAsset) }.also { assets ->
                    Debug.v("Playlist Size: %d", assets.size)

                    // The playlist holds every attachment asset in the deck, in deck order, with
                    // non-attachment cards dropped. The tapped asset is passed separately as the
                    // starting item.
                    MediaHelper.startMediaAttachments(context, asset, ArrayList(assets))
                }
            }
            else {
                // Every asset that is not an attachment, including a null asset, is handed to
                // Utils.openCardAsset; the analytics event below is sent in both branches.
                Utils.openCardAsset(context, cardAsset)
            }

            // Track the event
            Analytics.trackEvent(context, context.getString(R.string.event_viewed_card), hashMapOf(
                context.getString(R.string.property_dashboard_id) to navigationItemAsset.resourceId.toString(),
                context.getString(R.string.property_dashboard_title) to navigationItemAsset.name,
                context.getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                context.getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                context.getString(R.string.property_widget_title) to dashboardWidgetAsset.name,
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
