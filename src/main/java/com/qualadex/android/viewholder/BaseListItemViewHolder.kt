/*
 * Base RecyclerView holder for a ListItemBinding row, giving subclasses setters for each part of
 * the row. Title and description are parsed from HTML, with the first query match in bold. The
 * icon is loaded with Glide and shown only on success, and its size and margins follow an
 * IconStyle. A count badge also disables and dims the row when the count is zero, and the lock
 * icon follows the asset's purchase state. For the overflow menu, a caller inflates a binding with
 * inflatePopupWindowBinding, wraps it with createPopupWindow, and positions it beside the anchor
 * with show.
 */
package com.qualadex.android.viewholder

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.databinding.PopupWindowListBinding
import com.qualadex.android.model.BaseAsset

abstract class BaseListItemViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

    /**
     * Can be used to display the count, in seconds, using the media Icon state or an integer value.
     */
    fun setCount(countValue: Int?, isMediaStyle: Boolean = false) {
        binding.count.apply {
            val text: String?
            if (isMediaStyle) {
                this.isActivated = true
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_play_small, 0, 0, 0)
                // A null count in media style is formatted as 0 seconds.
                text = Utils.getSimpleAttachmentDurationString(countValue?.toLong() ?: 0)
            } else {
                this.isActivated = false
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // A null count would produce the text "null", but the badge is then hidden by the
                // next step.
                text = countValue.toString()
            }
            this.setText(text)
            visibility = if (countValue != null) View.VISIBLE else View.GONE
        }

        // Only an exact count of 0 disables the row; null or any other value keeps it enabled. For
        // example, a count of 0 disables the row and dims the icon, lock, title and description to
        // alpha 0.5.
        binding.root.isEnabled = !(countValue != null && countValue == 0)
        val alpha = if (binding.root.isEnabled) 1f else 0.5f
        binding.icon.alpha = alpha
        binding.lockIcon.alpha = alpha
        binding.title.alpha = alpha
        binding.description.alpha = alpha
    }

    /**
     * Optionally changes the 'description' text content; sets `GONE` when set to `null` or blank string.
     */
    fun setDescription(descriptionText: String?, query: String? = null) {
        binding.also { binding ->
            binding.description.also { textView ->
                setQueriedText(textView, descriptionText, query)

                // The text is read back after parsing, so HTML that trims to blank text also hides
                // the description.
                val text = textView.text
                val visibility = if (text == null || text.isBlank()) View.GONE else View.VISIBLE
                textView.visibility = visibility

                // The title may take two lines when there is no description.
                binding.title.also { titleTextView ->
                    titleTextView.maxLines = if (visibility != View.VISIBLE) 2 else 1
                    // Setting minLines equal to maxLines fixes the title at exactly two lines
                    // without a description and one line with one, keeping row heights steady.
                    titleTextView.minLines = titleTextView.maxLines
                }
            }
        }
    }

    /**
     * Hides and clears the icon, then loads it from [iconUri]; the icon is shown once the image is ready.
     */
    fun setIcon(context: Context, iconUri: Uri) {
        binding.icon.also { icon ->
            icon.visibility = View.GONE // Hide by default
            // Clearing cancels any pending load on this recycled view, so an earlier request
            // cannot later show a stale image.
            Glide.with(context).clear(icon)
            Glide.with(context)
                .load(Utils.getImagePathWithUriAsDefault(context, iconUri))
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide carry on with its normal failure handling; the
                    // icon stays GONE.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The icon is revealed only once a drawable is ready, then Glide sets it
                        // as usual because false is returned.
                        icon.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(icon)
        }
    }

    fun setIcon(context: Context, iconUrl: String?) {
        // A null or blank URL becomes Uri.EMPTY and is still passed to the loader.
        val uri = if (!iconUrl.isNullOrBlank()) Uri.parse(iconUrl) else Uri.EMPTY
        setIcon(context, uri)
    }

    fun setIconSelected(isSelected: Boolean) {
        binding.icon.isSelected = isSelected
    }

    /**
     * Applies the icon size and margins for the given style.
     */
    fun setIconStyle(iconStyle: IconStyle) {
        binding.icon.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // The five resource IDs are unpacked from the list in order: width, height, start
            // margin, end margin, and the end margin used when the view it is constrained to is
            // GONE.
            val (iconWidth, iconHeight, marginStart, marginEnd, defaultMarginEnd) = when (iconStyle) {
                IconStyle.LARGE -> listOf(
                        R.dimen.list_item_icon_large_size,
                        R.dimen.list_item_icon_large_size,
                        R.dimen.margin_0,
                        R.dimen.margin_8,
                        R.dimen.margin_4
                )
                IconStyle.SMALL -> listOf(
                        R.dimen.list_item_icon_small_size,
                        R.dimen.list_item_icon_small_size,
                        R.dimen.margin_4,
                        R.dimen.margin_12,
                        R.dimen.margin_8
                )
                IconStyle.MEDIA -> listOf(
                    R.dimen.list_item_icon_media_width,
                    R.dimen.list_item_icon_media_height,
                    R.dimen.margin_4,
                    R.dimen.margin_12,
                    R.dimen.margin_8
                )
            }
            layoutParams.width = resources.getDimensionPixelSize(iconWidth)
            layoutParams.height = resources.getDimensionPixelSize(iconHeight)
            layoutParams.marginStart = resources.getDimensionPixelSize(marginStart)
            layoutParams.marginEnd = resources.getDimensionPixelSize(marginEnd)
            layoutParams.goneEndMargin = resources.getDimensionPixelSize(defaultMarginEnd)
        }
    }

    /**
     * Sets the click listener of the whole item.
     */
    fun setItemClickListener(onClickListener: View.OnClickListener?) {
        binding.root.setOnClickListener(onClickListener)
    }

    /**
     * Toggles lock icon visibility.
     */
    fun setLockIconVisibility(isVisible: Boolean) {
        binding.lockIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the lock icon unless the asset is free or its premium purchase was made.
     */
    fun setLockIconVisibility(context: Context, baseAsset: BaseAsset) {
        setLockIconVisibility(!baseAsset.isPurchaseOrderFree(context)
                && !baseAsset.isPurchaseOrderPremiumPurchased())
    }

    /**
     * Optionally toggles the popup window overflow options menu icon.
     */
    fun setOptionsMenuClickListener(isVisible: Boolean, onClickListener: View.OnClickListener? = null) {
        binding.optionsMenu.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            // Passing null removes any earlier click listener.
            setOnClickListener(onClickListener)
        }
    }

    /**
     * Sets the title text, in bold where it first matches [query].
     */
    fun setTitle(titleText: String?, query: String? = null) {
        binding.title.also { textView -> setQueriedText(textView, titleText, query) }
    }

    private fun setQueriedText(textView: TextView, text: String?, query: String?) {
        if (!text.isNullOrBlank()) {
            // The HTML is parsed and trimmed before matching, so the query is matched against
            // visible text, not markup.
            val spannableString = SpannableString(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).trim())
            if (!query.isNullOrBlank()) {
                // Only the first case-insensitive match is bolded; for example, "Cardiac Arrest"
                // with the query "arrest" bolds characters 8 to 14.
                val start = spannableString.indexOf(query, ignoreCase = true)
                if (start > -1) {
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            textView.text = spannableString
        } else {
            // Blank or null text clears the view, which lets setDescription hide it.
            textView.text = null
        }
    }

    fun createPopupWindow(context: Context, binding: PopupWindowListBinding): PopupWindow {
        return context.resources.let {
             // The width is fixed by a dimension resource; the height wraps the content.
             PopupWindow(
                    binding.root,
                    it.getDimensionPixelSize(R.dimen.custom_quiz_popup_window_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { popupWindow ->
                popupWindow.elevation = it.getDimension(R.dimen.global_elevation)
                // Focusable so that the popup takes input focus while it is shown.
                popupWindow.isFocusable = true
            }
        }
    }

    fun inflatePopupWindowBinding(layoutInflater: LayoutInflater, titleText: String?): PopupWindowListBinding {
        val binding = PopupWindowListBinding.inflate(layoutInflater)
        binding.title.text = titleText
        return binding
    }

    /**
     * The goal is to anchor the popup window next to the ellipsis icon. If the item is in the top
     * half of its parent, the popup opens below the anchor. If it is in the bottom half, the popup
     * is measured, assuming its width is always a fixed value, and shifted up by its height.
     */
    @JvmName("showPopupWindow")
    fun show(popupWindow: PopupWindow, anchor: View) = popupWindow.show(anchor)

    /**
     * As a member extension, binding here is the holder's row binding, and width, contentView and
     * showAsDropDown belong to the popup. The popup is shifted left by its width minus a small
     * padding.
     */
    fun PopupWindow.show(anchor: View) {
        val anchorRootPoint = binding.root
        val offsetX = width - anchor.resources.run { getDimensionPixelSize(R.dimen.global_padding_xxsmall); }

        var targetHeight = View.MeasureSpec.makeMeasureSpec(anchor.resources.getDimensionPixelSize(R.dimen.custom_quiz_popup_window_width), View.MeasureSpec.EXACTLY)
        // Compares the row's vertical center with half the parent's height. For example, in a
        // parent of height 1000, a row at y 700 with height 100 has center 750, which is greater
        // than 500, so it counts as the bottom half.
        targetHeight = when((anchorRootPoint.y + (anchorRootPoint.height / 2)) > ((anchorRootPoint.parent as View).height / 2)) {
            true -> {
                // The content is measured at the exact width from the width dimension with an
                // unspecified height, to get its natural height.
                targetHeight.apply {
                    contentView.measure(this, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                }
                contentView.measuredHeight
            }

            else -> 0
        }

        // showAsDropDown places the popup below the anchor, so the y offset pulls it up. In the
        // top half it moves up by half the anchor height; in the bottom half, with anchor height
        // 48 and popup height 300, it moves up by 324.
        showAsDropDown(anchor, -offsetX, -(targetHeight + (anchor.height/2)))
    }

    /**
     * Determines the icon dimensions and margins.
     */
    enum class IconStyle {
        SMALL,
        LARGE,
        MEDIA,
    }
}
