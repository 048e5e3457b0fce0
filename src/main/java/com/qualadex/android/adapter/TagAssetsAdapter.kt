/*
 * Shows the taggables of [secondaryTagAsset] in one carousel row. [primaryTagAsset] is kept only
 * for opening an asset. [updateData] must run before anything shows. Each bind first hides the
 * optional indicators, then lets the preview and metadata helpers for the asset's type show
 * theirs. Description and content source are filled for any taggable that has them. A tap passes
 * both tags and the whole list to the asset starter.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.databinding.DashboardWidgetCardBinding
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.TagAsset
import com.qualadex.android.model.Taggable
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.ViewHolderBinder

/**
 * One carousel row of the library: a card for each asset tagged with both the primary tag and a
 * secondary tag. Tapping a card opens its asset.
 */
class TagAssetsAdapter(private val context: Context) : RecyclerView.Adapter<TagAssetsAdapter.TaggableHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Padding handed to each preview image helper for its placeholder.
     */
    private val placeHolderImagePadding = context.resources.getDimensionPixelSize(R.dimen.global_padding_medium_small)

    private var primaryTagAsset: TagAsset? = null
    private var secondaryTagAsset: TagAsset? = null
    private var taggables = ArrayList<Taggable>()

    /**
     * Shows the assets loaded into [secondaryTagAsset] under [primaryTagAsset].
     */
    fun updateData(primaryTagAsset: TagAsset, secondaryTagAsset: TagAsset) {
        this.primaryTagAsset = primaryTagAsset
        this.secondaryTagAsset = secondaryTagAsset
        // The rows come only from the secondary tag's taggables. The primary tag does not filter
        // them here.
        taggables = secondaryTagAsset.taggables
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = taggables.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaggableHolder =
        TaggableHolder(DashboardWidgetCardBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: TaggableHolder, position: Int) {
        holder.bind()
    }

    inner class TaggableHolder(val binding: DashboardWidgetCardBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        override fun bind() {
            val taggable = taggables[bindingAdapterPosition]
            binding.apply {
                // Every optional indicator starts hidden; the render calls below show theirs.
                progressBar.visibility = View.GONE
                statusHolder.visibility = View.GONE
                imageBookmark.visibility = View.GONE
                contentSourceHolder.visibility = View.GONE
                metaData.visibility = View.GONE

                // Only attachments, decks and topics get a preview image and metadata. Of these,
                // only attachments and topics get a bookmark, which is tied to the secondary tag.
                when (taggable) {
                    is AttachmentAsset -> {
                        UiHelper.displayAttachmentPreviewImage(context, image, taggable, placeHolderImagePadding, null)
                        UiHelper.renderAttachmentMetaDataCardUI(context, taggable, progressBar, metaData, icon, true, true)
                        UiHelper.renderAttachmentBookmark(context, imageBookmark, taggable, secondaryTagAsset)
                    }
                    is DeckAsset -> {
                        UiHelper.displayDeckPreviewImage(context, image, taggable, placeHolderImagePadding, null)
                        UiHelper.renderDeckMetaData(context, taggable, metaData, icon, null, true)
                    }
                    is TopicAsset -> {
                        UiHelper.displayTopicPreviewImage(context, image, taggable, placeHolderImagePadding, null)
                        UiHelper.renderTopicMetaData(context, taggable, metaData, icon, true)
                        UiHelper.renderTopicBookmark(context, imageBookmark, taggable, secondaryTagAsset)
                    }
                }

                // Checked apart from the type branch above, so any taggable that has a description
                // gets its title, description and content source, whatever its type.
                if (taggable is AssetDescription) {
                    UiHelper.addAssetDescription(taggable, title, description)
                    UiHelper.addContentSource(context, taggable, contentSourceHolder, contentSourceImage, contentSourceText)
                }

                // Bound on every bind to this row's taggable.
                root.setOnClickListener { onTaggableClick(taggable) }
            }
        }

        private fun onTaggableClick(taggable: Taggable) {
            // Does nothing until [updateData] has set both tags.
            val primaryTagAsset = primaryTagAsset ?: return
            val secondaryTagAsset = secondaryTagAsset ?: return
            // Passes the full carousel list with the tapped asset and marks the source as the
            // carousel.
            UiHelper.startTaggableAsset(context, taggable, primaryTagAsset, secondaryTagAsset, taggables,
                context.getString(R.string.value_carousel))
        }
    }
}
