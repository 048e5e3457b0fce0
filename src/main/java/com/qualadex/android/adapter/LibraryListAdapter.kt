/*
 * Shows one library tab as a header row followed by one row per asset in tabData. Position 0 is
 * always the header with the sort button, and asset rows are shifted down by one, so an asset's
 * index is its adapter position minus 1. Choosing a different sort in the dialog sets
 * tabData.selectedSortType, rebinds only the asset rows and logs an analytics event. Asset rows
 * fill in their icon, title, description and count according to the taggable's type string, and a
 * click opens the asset through UiHelper.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.UiHelper
import com.qualadex.android.databinding.LibraryListHeaderBinding
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.dialog.BaseDialogFragment
import com.qualadex.android.dialog.FilterDialogFragment
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder
import com.qualadex.android.viewholder.ViewHolderBinder
import com.qualadex.android.viewmodel.LibraryListViewModel
import unnamed.AppUtils

class LibraryListAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_ASSET = 1

    }

    private val layoutInflater = LayoutInflater.from(context)

    var tabData: LibraryListViewModel.TabData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // The header adds one row to the asset count, so 5 assets give 6 rows. When tabData or its
        // assets is null the count is 0, and then no header row is shown either.
        return tabData?.assets?.size?.plus(1) ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only position 0 is a header; every other position is treated as an asset row.
            0 -> ITEM_TYPE_HEADER
            else -> ITEM_TYPE_ASSET
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on each holder made in onCreateViewHolder implementing ViewHolderBinder.
        val binder: ViewHolderBinder = holder as ViewHolderBinder
        binder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (itemType) {
            ITEM_TYPE_HEADER -> {
                val binding = LibraryListHeaderBinding.inflate(layoutInflater, parent, false)
                HeaderHolder(binding)
            }
            else -> {
                val binding = ListItemBinding.inflate(layoutInflater, parent, false)
                AssetHolder(binding)
            }
        }
    }

    /* Header ViewHolder */

    inner class HeaderHolder(binding: LibraryListHeaderBinding) :
            RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        init {
            // The listener is attached once per holder, and bind does nothing, because the
            // header's content does not depend on tabData.
            binding.btnSort.setOnClickListener { onSortButtonClicked() }
        }

        override fun bind() {
            // No op
        }

        private fun onSortButtonClicked() {
            // tabData is read when the button is tapped, and the !! throws if no tab data has been
            // assigned by then.
            val tabData = this@LibraryListAdapter.tabData!!
            // The dialog receives the options and the index of the current sort. indexOf returns
            // -1 when the current sort is not among the options.
            val sortDialogFragment = FilterDialogFragment.newInstance(tabData.sortOptions,
                    tabData.sortOptions.indexOf(tabData.selectedSortType))

            // Apply the selected sort when the dialog is dismissed
            sortDialogFragment.setOnDismissListener(object: BaseDialogFragment.OnDismissListener {
                override fun onDismiss(selectedObject: Any?) {
                    // Any result that is not a String, including null, leaves the sort unchanged.
                    val selectedSortType = selectedObject as? String

                    // Picking the sort that is already selected does nothing: no refresh and no
                    // event.
                    if (selectedSortType != null && selectedSortType != tabData.selectedSortType) {
                        // After this change only positions 1 through itemCount - 1 are rebound, so
                        // those rows read getTaggableAtPosition again while the header is left
                        // alone. With 5 assets, itemCount is 6, so the range starts at 1 and
                        // covers 5 rows.
                        tabData.selectedSortType = selectedSortType

                        // Refresh the items section only
                        notifyItemRangeChanged(1, itemCount - 1)

                        // Track the sort
                        val properties = HashMap<String, String>()
                        // Only "A - Z" and "Z - A" add a sort-direction property. Any other sort
                        // type sends the event with an empty map.
                        when (tabData.selectedSortType) {
                            "A - Z" -> properties[context.getString(R.string.property_type_of_sort)] = context.getString(R.string.value_asc)
                            "Z - A" -> properties[context.getString(R.string.property_type_of_sort)] = context.getString(R.string.value_desc)
                        }
                        AppUtils.trackStringEvent(context, R.string.event_used_library_sort_function, context, properties)
                    }
                }
            })
            // The dialog is shown on the adapter's context, which must be a FragmentActivity or
            // this cast throws.
            sortDialogFragment.show(context as FragmentActivity)
        }

    }

    /* Asset ViewHolder */

    inner class AssetHolder(binding: ListItemBinding) :
            BaseListItemViewHolder(binding) {

        init {
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val tabData = this@LibraryListAdapter.tabData!!
            // One is subtracted to skip the header row.
            val taggable = tabData.getTaggableAtPosition(bindingAdapterPosition - 1)

            // The type string decides the cast in each branch, so a type that does not match the
            // object's class throws ClassCastException. A type outside these three sets nothing,
            // and a recycled holder then keeps the content from its previous bind.
            when (taggable.type) {
                "Topic" -> {
                    // set correct icon size & style
                    setIconStyle(IconStyle.LARGE)

                    // set the icon
                    val topicAsset = taggable as TopicAsset
                    // A blank attachment URL becomes Uri.EMPTY rather than being parsed.
                    val iconUri = when (topicAsset.displayAttachmentUrl.isNullOrBlank()) {
                        true -> Uri.EMPTY
                        else -> Uri.parse(topicAsset.displayAttachmentUrl)
                    }
                    setIcon(context, iconUri)
                    // The display title is used when it is not blank; otherwise the plain title is
                    // used.
                    setTitle(when (topicAsset.displayTitle.isNullOrBlank()) {
                        true -> topicAsset.title
                        else -> topicAsset.displayTitle
                    })
                    setDescription(UiHelper.getTopicTimeToRead(context, topicAsset))
                    // Topic rows show a reading-time description and no count.
                    setCount(null)
                }

                "Deck" -> {
                    // set correct icon size & style
                    setIconStyle(IconStyle.LARGE)

                    // set the icon
                    val deckAsset = taggable as DeckAsset
                    // Decks fall back to their own iconUrl when no display attachment URL is set.
                    val iconUrl = when (deckAsset.displayAttachmentUrl.isNullOrBlank()) {
                        true -> deckAsset.iconUrl
                        else -> deckAsset.displayAttachmentUrl
                    }
                    setIcon(context, iconUrl)
                    setTitle(when (deckAsset.displayTitle.isNullOrBlank()) {
                        true -> deckAsset.title
                        else -> deckAsset.displayTitle
                    })
                    setDescription(null)
                    // Decks show their card count in place of a description.
                    setCount(deckAsset.deckCardCount)
                }

                "Attachment" -> {
                    // set correct icon size & style
                    val attachmentAsset = taggable as AttachmentAsset
                    // This flag picks both the MEDIA icon style and whether the row shows a
                    // duration count.
                    val isAudioVideo = MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)
                    setIconStyle(when (isAudioVideo) {
                        true -> IconStyle.MEDIA
                        else -> IconStyle.LARGE
                    })

                    // set the icon
                    val iconUrl = when (attachmentAsset.displayAttachmentUrl.isNullOrBlank()) {
                        // Without a display attachment URL, the attachment's image at index 0 is
                        // used as the icon.
                        true -> attachmentAsset.getImageUrl(0)
                        else -> attachmentAsset.displayAttachmentUrl
                    }
                    setIcon(context, iconUrl)
                    setTitle(when (attachmentAsset.displayTitle.isNullOrBlank()) {
                        true -> attachmentAsset.name
                        else -> attachmentAsset.displayTitle
                    })
                    setDescription(null)
                    setCount(when (isAudioVideo) {
                        // Audio and video attachments show their duration converted to Int, with
                        // the flag passed along; other attachments show no count.
                        true -> attachmentAsset.duration.toInt()
                        else -> null
                    }, isAudioVideo)
                }
            }

            // click listeners
            setItemClickListener { _ ->
                val tabData = this@LibraryListAdapter.tabData!!
                // tabData is read again at click time, and the whole asset list of the tab is
                // passed along with the tapped taggable.
                UiHelper.startTaggableAsset(context, taggable, tabData.primaryTagAsset, tabData.secondaryTagAsset,
                        tabData.assets, context.getString(R.string.value_view_all))
            }
        }
    }

}
