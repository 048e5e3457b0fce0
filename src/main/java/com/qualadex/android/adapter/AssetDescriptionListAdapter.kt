/*
 * Shows a list of asset descriptions in a RecyclerView, one row per item, all inflated from the
 * same list-item layout but bound by a holder chosen from the item's type string. getItemViewType
 * sends "Attachment" and "Deck" to their own holders and every other type to the topic holder.
 * Each holder reads its item from assetDescriptions when bound and casts it to the matching asset
 * class. A tap opens the asset, with itemsOpenToAssetDescription choosing between full navigation
 * and a lighter in-place view; attachment and topic taps also send an analytics event built by
 * generateAnalyticsProperties.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.qualadex.android.FragmentFactory
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.dialog.FlashcardTopicBottomSheetDialogFragment
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

/**
 * Generic adapter to bind different asset descriptions such as topics, decks, and attachments.
 *
 * By default, items within this adapter handle navigating to their asset.
 */
class AssetDescriptionListAdapter @JvmOverloads constructor(
        private val context: Context,
        private val sourceAsset: BaseAsset? = null,
        private val itemsOpenToAssetDescription: Boolean = true
) : RecyclerView.Adapter<BaseListItemViewHolder>() {

    /**
     * Built once in init from the constructor context and reused for every row inflation.
     */
    private val layoutInflater: LayoutInflater

    /**
     * The [List] of [AssetDescription] to display.
     */
    var assetDescriptions: List<AssetDescription> = ArrayList<AssetDescription>()
        set(value) {
            field = value
            // Every row is rebound with no diffing, so each assignment redraws the whole list.
            notifyDataSetChanged()
        }

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getItemViewType(position: Int): Int {
        val assetDescription = assetDescriptions[position]
        // Each item's class must match its type string, because the chosen holder casts to that
        // class when binding; any unrecognised type string is treated as a topic.
        return if (assetDescription.type == "Attachment") {
            ATTACHMENT_TYPE
        } else if (assetDescription.type == "Deck") {
            DECK_TYPE
        } else {
            TOPIC_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): BaseListItemViewHolder {
        // Inflate the basic layout for a list item.
        val binding = ListItemBinding.inflate(layoutInflater, parent, false)
        // Rows that do not open their asset lose the background drawable the layout gives them.
        if (!itemsOpenToAssetDescription) {
            binding.root.background = null
        }
        val holder: BaseListItemViewHolder
        // The else branch covers TOPIC_TYPE along with any other value.
        when (viewType) {
            ATTACHMENT_TYPE -> {
                holder = AttachmentItemHolder(binding)
            }
            DECK_TYPE -> {
                holder = DeckItemHolder(binding)
            }
            else -> {
                holder = TopicItemHolder(binding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseListItemViewHolder, position: Int) {
        // Holders look up their own item through bindingAdapterPosition, so position is not passed
        // on.
        holder.bind()
    }

    override fun getItemCount(): Int {
        return assetDescriptions.size
    }

    /**
     * Asset id and type are always included; a non-null sourceAsset adds its id and a source type.
     * Values are nullable because the source type can be null while its key is still stored.
     */
    private fun generateAnalyticsProperties(assetDescription: AssetDescription): HashMap<String, String?> {
        val properties = hashMapOf<String, String?>(
            context.getString(R.string.property_asset_id) to assetDescription.id.toString(),
            context.getString(R.string.property_asset_type) to assetDescription.type
        )

        sourceAsset?.let { sourceAsset ->
            properties[context.getString(R.string.property_source_id)] = sourceAsset.id.toString()
            // For example, a source of type "Flashcard" gives the practice question string; a
            // source of any other type stores null under the source type key.
            val sourceType = when (sourceAsset.type) {
                "Flashcard" -> context.getString(R.string.value_practice_question)
                else -> null
            }
            properties[context.getString(R.string.property_source_type)] = sourceType
        }

        return properties
    }

    /**
     * The [RecyclerView.ViewHolder] for an [AttachmentAsset].
     */
    inner class AttachmentItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Runs once when the holder is created, not on each bind, so these defaults persist
         * through recycling; bind never sets a description, so it stays hidden.
         */
        init {

            // Configure the icon
            setIconStyle(IconStyle.MEDIA)

            // Hide the description by default
            setDescription(null)

            // Hide the options menu by default
            setOptionsMenuClickListener(false)
        }

        /**
         * The icon uses displayAttachmentUrl unless it is null or blank, falling back to the first
         * image URL, and the title falls back to name the same way. The count shows the duration
         * only for audio or video attachments and is hidden otherwise.
         */
        override fun bind() {
            // Get the asset description object.
            val assetDescription = assetDescriptions[bindingAdapterPosition]

            // Cast to expected type.
            val attachmentAsset = assetDescription as AttachmentAsset

            // Check if the attachment is audio/video
            val isAttachmentMediaTypeAudioVideo =
                MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)

            // Populate the icon
            setIcon(context, if (attachmentAsset.displayAttachmentUrl.isNullOrBlank())
                attachmentAsset.getImageUrl(0) else attachmentAsset.displayAttachmentUrl)

            // Populate the title
            setTitle(if (attachmentAsset.displayTitle.isNullOrBlank())
                attachmentAsset.name else attachmentAsset.displayTitle)

            // Populate the count
            setCount(
                    if (isAttachmentMediaTypeAudioVideo) attachmentAsset.duration.toInt() else null,
                    isAttachmentMediaTypeAudioVideo
            )

            // Bind item listener
            setItemClickListener { view ->
                onItemClick(this@AssetDescriptionListAdapter, attachmentAsset, view)
            }
        }

        private fun onItemClick(adapter: AssetDescriptionListAdapter,
                                asset: AttachmentAsset,
                                view: View) {
            if (adapter.itemsOpenToAssetDescription) {
                // Gathers every attachment in the current list, in list order, so the media viewer
                // receives the whole set along with the tapped one; the cast relies on
                // filterIsInstance building an ArrayList.
                val allAttachments =
                    adapter.assetDescriptions.filterIsInstance<AttachmentAsset>() as ArrayList<AttachmentAsset>
                MediaHelper.startMediaAttachments(adapter.context, asset, allAttachments)
            } else {
                // Opens only the tapped attachment, without the rest of the list.
                Utils.openAttachment(adapter.context, asset, false)
            }
            // The event is sent after either open path.
            Analytics.trackEvent(
                adapter.context,
                adapter.context.getString(R.string.event_viewed_attachment),
                adapter.generateAnalyticsProperties(asset)
            )
        }
    }

    /**
     * The [RecyclerView.ViewHolder] for a [DeckAsset].
     */
    inner class DeckItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Set once per holder; bind never sets a description, so it stays hidden.
         */
        init {

            // Hide the description by default
            setDescription(null)

            // Hide the options menu by default
            setOptionsMenuClickListener(false)
        }

        /**
         * The icon falls back to iconUrl and the title to title when the display fields are null
         * or blank; the count is the deck's card count.
         */
        override fun bind() {
            // Get the asset description object.
            val assetDescription = assetDescriptions[bindingAdapterPosition]

            // Cast to expected type.
            val deckAsset = assetDescription as DeckAsset

            // Populate the icon
            setIcon(context, if (deckAsset.displayAttachmentUrl.isNullOrBlank())
                deckAsset.iconUrl else deckAsset.displayAttachmentUrl)

            // Populate the title
            setTitle(
                if (deckAsset.displayTitle.isNullOrBlank()) deckAsset.title
                else deckAsset.displayTitle
            )

            // Populate the count
            setCount(deckAsset.deckCardCount)

            // Bind item listener
            setItemClickListener { view ->
                onItemClick(this@AssetDescriptionListAdapter, deckAsset, view)
            }
        }

        private fun onItemClick(adapter: AssetDescriptionListAdapter,
                                asset: DeckAsset,
                                view: View) {
            // Deck taps ignore itemsOpenToAssetDescription and send no analytics event.
            Utils.openDeckAsset(adapter.context, asset)
        }
    }

    /**
     * The [RecyclerView.ViewHolder] for a [TopicAsset].
     */
    inner class TopicItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Set once per holder; bind fills in the description with the reading time but never sets
         * a count, so the count stays hidden.
         */
        init {

            // Hide the count by default
            setCount(null)

            // Hide the options menu by default
            setOptionsMenuClickListener(false)
        }

        /**
         * Without a display URL, the icon is a resource Uri for the bundled ic_topic_asset
         * drawable; otherwise the URL string is parsed into a Uri.
         */
        override fun bind() {
            // Get the asset description object.
            val assetDescription = assetDescriptions[bindingAdapterPosition]

            // Cast to expected type.
            val topicAsset = assetDescription as TopicAsset

            // Populate the icon
            setIcon(
                    context, if (topicAsset.displayAttachmentUrl.isNullOrBlank())
                Utils.createResIdUri(context, R.drawable.ic_topic_asset)
            else Uri.parse(topicAsset.displayAttachmentUrl)
            )

            // Populate the title
            setTitle(
                    if (topicAsset.displayTitle.isNullOrBlank()) topicAsset.title
                    else topicAsset.displayTitle
            )

            // Populate the description
            setDescription(UiHelper.getTopicTimeToRead(context, topicAsset))

            // Bind item listener
            setItemClickListener { view ->
                onItemClick(this@AssetDescriptionListAdapter, topicAsset, view)
            }
        }

        private fun onItemClick(adapter: AssetDescriptionListAdapter,
                                asset: TopicAsset,
                                view: View) {
            // Navigate to topic
            val navigationItemAsset = NavigationItemAsset()
            // Describes a navigation to the "topic" destination for this asset's id, flagged as
            // embedded through key_embedded.
            navigationItemAsset.resourceId = asset.id
            navigationItemAsset.navigationDestination = "topic"
            navigationItemAsset.extraBundle.putBoolean("key_embedded", true)

            // Opening means full fragment navigation; otherwise the topic appears in a bottom
            // sheet. Both paths cast context to FragmentActivity, so the adapter must be built
            // with one.
            if (adapter.itemsOpenToAssetDescription) {
                FragmentFactory.setFragment(adapter.context as FragmentActivity, navigationItemAsset)
            } else {
                FlashcardTopicBottomSheetDialogFragment.newInstance(navigationItemAsset)
                    .show(adapter.context as FragmentActivity)
            }
            Analytics.trackEvent(adapter.context,
                    adapter.context.getString(R.string.event_viewed_topic),
                    adapter.generateAnalyticsProperties(asset))
        }
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters.
     */
    companion object {

        // View Types
        const val ATTACHMENT_TYPE = 1
        const val DECK_TYPE = 2
        const val TOPIC_TYPE = 3
    }
}
