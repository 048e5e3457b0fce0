/*
 * Shows a horizontal row of cards built from a parcelable list that is stored in the parent
 * navigation item's extra bundle. It also routes each card click to a screen chosen by that card's
 * navigation destination. calculateCardSize sets three shared values: card width, title line count
 * and horizontal text gravity. It runs at construction and again in updateAdapter, and
 * onBindViewHolder reads those values for every card. A click can open a topic pager, media
 * attachments, shuffled unanswered flashcards, an upgrade screen or a plain navigation fragment.
 * Navigation casts the context to Activity, and flashcards can also cast it to BaseActivity, so
 * the adapter must be created with an activity context.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FlashcardUtils
import com.qualadex.android.FragmentFactory
import com.qualadex.android.MediaHelper
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.model.TopicType
import java.util.Scanner
import kotlin.math.max

/**
 * Card titles, descriptions, lock state and click targets all come from the parent item's bundle,
 * while every card's color comes from the parent item itself.
 */
class WidgetCarouselCardsAdapter(
    private val context: Context,
    private val parentNavigationItemAsset: NavigationItemAsset,
) : RecyclerView.Adapter<WidgetCarouselCardsAdapter.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * These three fields hold only defaults until calculateCardSize runs, and onBindViewHolder
     * applies them to every card.
     */
    private var cardWidth: Int = 0
    private var numberOfLines: Int = 0
    private var textHorizontalGravity: Int = 0
    /**
     * Divides the pixel dimension by screen density so the value can be passed to
     * TextView.textSize, which reads it as scaled pixels; for example, a 32 px dimension at
     * density 2.0 gives 16.
     */
    private var cardTileFontSize =
            context.resources.getDimension(R.dimen.text_size_16) / context.resources.displayMetrics.density
    /**
     * Read once at construction; a missing key gives an empty list and no cards, and updateAdapter
     * re-measures this same list without reloading it.
     */
    private val data: ArrayList<NavigationItemAsset> =
            parentNavigationItemAsset.extraBundle.getParcelableArrayList("extra_widget_carousel_cards")
            ?: ArrayList()

    /**
     * This block must stay below the data declaration, because calculateCardSize reads itemCount
     * and would see an uninitialised list otherwise. The font override must also come first,
     * because the measuring view uses it.
     */
    init {
        // Override the card title font size with the product variable if it's available
        cardTileFontSize = AssetHelper.loadProductVar(context, context.getString(R.string.card_title_font_size), cardTileFontSize)
        Debug.v("cardTitleFontSize: %s", cardTileFontSize)
        calculateCardSize()
    }

    private fun calculateCardSize() {
        Debug.v()

        // A single card gets one centered title line and the screen width minus padding on both
        // sides. Several cards get three start-aligned lines and a width wide enough for the
        // longest title word.
        if (itemCount == 1) {
            // If there is single card, make it span the screen width
            numberOfLines = NUM_OF_LINES_1
            textHorizontalGravity = Gravity.CENTER_HORIZONTAL
            cardWidth = context.resources.displayMetrics.widthPixels -
                    context.resources.getDimensionPixelSize(R.dimen.global_padding) * 2
        } else {
            numberOfLines = NUM_OF_LINES_3
            textHorizontalGravity = Gravity.START
            // Use expected card size, which is fixed, as a minimum. This will ensure the card cannot be smaller than that.
            cardWidth = context.resources.getDimensionPixelSize(R.dimen.carousel_card_width)
            // Inflated without a parent and never attached; it only supplies a Paint with the card
            // title style and the current font size for measuring.
            val sampleCardTextView = layoutInflater.inflate(R.layout.carousel_card_title, null, false) as TextView
            sampleCardTextView.textSize = cardTileFontSize
            // Widen the card so that the longest word of any card title fits within it
            data.forEach {
                it.name?.let { cardTitle ->
                    val scanner = Scanner(cardTitle)
                    while (scanner.hasNext()) {
                        val word = scanner.next()
                        val bounds = Rect()
                        sampleCardTextView.paint.getTextBounds(word, 0, word.length, bounds)
                        // For example, with a 300 px minimum width and a longest word measuring
                        // 340 px, the width becomes 340 before the padding is added.
                        cardWidth = max(cardWidth, bounds.width())
                    }
                }
            }
            // Padding for both sides is added after the maximum is taken, so cards left at the
            // minimum width are widened by it too.
            cardWidth += context.resources.getDimensionPixelSize(R.dimen.global_padding_mid_small) * 2
        }
        Debug.v("numberOfLines: %d, cardMinWidth: %d", numberOfLines, cardWidth)
    }

    private fun openAssetPager(assets: ArrayList<out BaseAsset>, position: Int) {
        Debug.v()
        // The meter is sized to the whole asset list, and index tells the pager which asset to
        // show first.
        val progressMeterData = ProgressMeterData(context, assets.size, 0, 0, 0, false, 0)
        progressMeterData.index = position
        FragmentFactory.setFragment(context as Activity, parentNavigationItemAsset, assets, progressMeterData)
    }

    /**
     * Collects the attachments of every unlocked card in carousel order, so the media viewer can
     * move between them, starting from the clicked card's attachment. If the clicked card has no
     * attachment, an empty AttachmentAsset is passed instead.
     */
    private fun startAttachments(navigationItem: NavigationItemAsset) {
        Debug.v("navigationItem: %s", navigationItem)

        // Build a list of all unlocked situational attachments in the widget card.
        val situationalAttachments = ArrayList<AttachmentAsset>()
        data.forEach {
            val situationalAttachment = it.extraBundle.getParcelable<AttachmentAsset>("key_extra_bundle_asset")
            if (situationalAttachment != null && (it.isPurchaseOrderFree(context) || it.isPurchaseOrderPremiumPurchased())) {
                situationalAttachments.add(situationalAttachment)
            }
        }

        val startingAttachment: AttachmentAsset = navigationItem.extraBundle.getParcelable("key_extra_bundle_asset") ?: AttachmentAsset()
        MediaHelper.startMediaAttachments(context, startingAttachment, situationalAttachments)
    }

    private fun startFlashcards(navigationItem: NavigationItemAsset) {
        // A missing id list is treated as empty, which leads straight to the no-flashcards message
        // below.
        val categoryIds = navigationItem.extraBundle.getIntegerArrayList("extra_widget_carousel_category_ids")
                ?: ArrayList()
        Debug.v("Category ids: %s", categoryIds)
        val flashcards = ArrayList<FlashcardAsset>()
        categoryIds.forEach {categoryId ->
            val categoryFlashcards = AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(
                    context,
                    null,
                    categoryId,
                    FlashcardStatus.getInstance(context).unanswered,
                    true)
            flashcards.addAll(categoryFlashcards)
        }
        // Shows the message only when the activity has a coordinator layout; either way nothing is
        // opened.
        if (flashcards.isEmpty()) {
            (context as BaseActivity).coordinatorLayout?.let {coordinatorLayout ->
                Snackbar.make(
                        coordinatorLayout,
                        R.string.answered_all_questions_in_category_with_filters,
                        Snackbar.LENGTH_SHORT
                ).show()
            }
            return
        }
        val randomizedFlashcardAssets = FlashcardUtils.randomizeFlashcards(context, flashcards)
        // Only unanswered flashcards are gathered, from all listed categories, and they are
        // shuffled before being shown.
        FragmentFactory.setFragment(context as Activity, navigationItem, randomizedFlashcardAssets)
    }

    private fun startNavigationItem(navigationItem: NavigationItemAsset) {
        Debug.v()
        FragmentFactory.setFragment(context as Activity, navigationItem)
    }

    /**
     * Opens a pager holding just this card's topic; a card without a topic does nothing.
     */
    private fun startSingleTopic(navigationItem: NavigationItemAsset) {
        Debug.v("navigationItem: %s", navigationItem)
        val topic = navigationItem.extraBundle.getParcelable<TopicAsset>("key_extra_bundle_asset")
        Debug.v("topic: %s", topic)
        topic?.let {
            // Reference topics are opened as a regular navigation item.
            if (topic.topicType == TopicType.Reference) {
                startNavigationItem(navigationItem)
            } else {
                openAssetPager(arrayListOf(it), 0)
            }
        }
    }

    /**
     * Used when the parent is a topics carousel, so the pager can move across all of its topics
     * instead of only the clicked one.
     */
    private fun startTopics(navigationItem: NavigationItemAsset) {
        Debug.v("navigationItem: %s", navigationItem)
        val topic = navigationItem.extraBundle.getParcelable<TopicAsset>("key_extra_bundle_asset")
        topic?.let {
            // Reference topics are opened as a regular navigation item.
            if (topic.topicType == TopicType.Reference) {
                startNavigationItem(navigationItem)
            } else {
                // Provide pager with list of topic assets from carousel and start at the topic of the selected card
                val topicAssets = ArrayList<TopicAsset>()
                // For example, cards [A free, B reference, C locked, D free] give the list [A, D];
                // clicking D opens index 1.
                for (dashboardWidgetAsset in data) {
                    val widgetCarouselCardTopic = dashboardWidgetAsset.extraBundle.getParcelable<TopicAsset>("key_extra_bundle_asset")
                    widgetCarouselCardTopic?.let { topic ->
                        // Only unlocked, non-reference topics are added to the pager.
                        if (topic.topicType != TopicType.Reference &&
                                (dashboardWidgetAsset.isPurchaseOrderFree(context) ||
                                        dashboardWidgetAsset.isPurchaseOrderPremiumPurchased())) {
                            topicAssets.add(widgetCarouselCardTopic)
                        }
                    }
                }
                if (topicAssets.isNotEmpty()) {
                    // The pager starts at the clicked topic's index in the filtered list, or at its
                    // first topic when the clicked one is left out of that list.
                    openAssetPager(topicAssets, topicAssets.indexOf(it).coerceAtLeast(0))
                } else {
                    Toast.makeText(context, R.string.could_not_display_items, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Uses the context parameter passed in from the clicked view rather than the adapter's context
     * property. A missing destination type falls back to "internal_undefined", which leaves the
     * bundle of overrides empty.
     */
    private fun startUpgradeScreen(context: Context, navigationItem: NavigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItem)

        // Prepare optional preferred PO configuration overrides.
        val bundle = Bundle()
        val destinationType =
                navigationItem.extraBundle.getString(context.getString(R.string.property_destination_type)) ?: "internal_undefined"
        if (NavigationDestination.isPlainPracticeQuestion(destinationType)) {
            // Configure plain practice question sales pitch screen.
            bundle.apply {
                putInt(
                        "key_extra_preferred_po_config_res",
                        R.string.preferred_po_via_question_category)
                putInt(
                        "key_extra_preferred_po_config_category_item_count",
                        navigationItem.extraBundle.getInt(context.getString(R.string.property_item_count)))
                putString("key_extra_preferred_po_config_category_name", navigationItem.name)
            }
        }

        FragmentFactory.showUpgradeScreen(
                context,
                navigationItem.extraBundle.getParcelable<BaseAsset>("key_extra_bundle_asset"),
                navigationItem.extraBundle.getString(context.getString(R.string.property_source_type)),
                null,
                bundle,
        )
    }

    override fun getItemCount() = data.size

    /**
     * The local data shadows the card list, so the click listener below captures only this
     * position's item.
     */
    override fun onBindViewHolder(itemViewHolder: ViewHolder, position: Int) {
        val data = data[position]

        // Set on every bind because view holders are recycled between positions.
        itemViewHolder.cardView.layoutParams.width = cardWidth

        // Set description
        val subtitle = itemViewHolder.subtitle
        val description = data.extraBundle.getString("extra_widget_carousel_description")
        if (description.isNullOrEmpty()) {
            subtitle.visibility = View.GONE
            // Cleared so a recycled holder does not keep an earlier card's description text.
            subtitle.text = null
        } else {
            subtitle.gravity = Gravity.CENTER_VERTICAL or textHorizontalGravity
            subtitle.visibility = View.VISIBLE
            subtitle.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
        }

        // Set card color
        val cardColor = itemViewHolder.cardColor
        val color = Utils.getNavigationItemColor(cardColor.context, parentNavigationItemAsset)
        cardColor.setBackgroundColor(color)

        // Set title
        val title = itemViewHolder.title
        title.setLines(numberOfLines)
        title.gravity = Gravity.BOTTOM or textHorizontalGravity
        title.textSize = cardTileFontSize
        title.text = data.name

        // Set lock
        val lock = itemViewHolder.lock
        // Locked unless the purchase order is free or premium has been bought; startAttachments
        // and startTopics use the same test to skip locked cards.
        lock.visibility = if (data.isPurchaseOrderFree(lock.context) || data.isPurchaseOrderPremiumPurchased()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        lock.contentDescription = lock.context.getString(R.string.card_lock_x, data.name)

        // Set click actions
        val view = itemViewHolder.itemView
        // Navigation runs first, then category tracking runs for any card whose bundle asset is a
        // CategoryAsset, whatever its destination.
        view.setOnClickListener {
            val navigationDestination = data.navigationDestination
            Debug.v("navigationDestination: %s", navigationDestination)

            // First handle default card click action behavior
            when (navigationDestination) {
                "topic" -> {
                    // A topic card inside a "topics" parent opens a pager over the whole carousel;
                    // in any other parent it opens only its own topic.
                    if (parentNavigationItemAsset.navigationDestination == "topics") {
                        startTopics(data)
                    } else {
                        startSingleTopic(data)
                    }
                }
                "attachment" -> startAttachments(data)
                "flashcards", "terminology" -> startFlashcards(data)
                "upgrade",
                "upgrade_subscription" -> startUpgradeScreen(view.context, data)
                else -> startNavigationItem(data)
            }

            // Track views of category assets opened from the carousel
            val asset = data.extraBundle.getParcelable<Parcelable>("key_extra_bundle_asset")
            if (asset is CategoryAsset) {
                Analytics.trackEvent(
                        view.context,
                        view.context.getString(R.string.event_viewed_category_from_carousel),
                        hashMapOf(
                                view.context.getString(R.string.property_category_id) to asset.id.toString(),
                                view.context.getString(R.string.property_category_name) to asset.name))
            }
        }

        view.contentDescription = view.context.getString(R.string.card_x, data.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.carousel_card_view, parent, false)
        return ViewHolder(view)
    }

    /**
     * Re-measures the same list and then refreshes every item, because a changed width or line
     * count affects every card, not just changed ones.
     */
    fun updateAdapter() {
        Debug.v()

        // Recalculate the card size and refresh all items
        calculateCardSize()
        notifyDataSetChanged()
    }

    class ViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * The non-null assertions require carousel_card_view to contain all five ids; if one is
         * missing, creating the holder throws.
         */
        val cardView: CardView = containerView.findViewById<CardView>(R.id.card_view)!!
        val title: TextView = containerView.findViewById<TextView>(R.id.title)!!
        val subtitle: TextView = containerView.findViewById<TextView>(R.id.subtitle)!!
        val lock: ImageView = containerView.findViewById<ImageView>(R.id.img_lock)!!
        val cardColor: View = containerView.findViewById<View>(R.id.card_color)!!
    }

    companion object {
        private const val NUM_OF_LINES_1 = 1
        private const val NUM_OF_LINES_3 = 3
    }
}
