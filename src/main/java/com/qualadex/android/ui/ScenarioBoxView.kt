/*
 * Shows a topic's scenario content in a panel whose content area can be collapsed and expanded.
 * setScenarioBox stores the topic, category and flashcard assets and makes the view INVISIBLE. It
 * then waits for ContentSmartView to report a non-zero content height before showing the panel and
 * applying the topic's saved expanded state without animation. A tap on the toggle area flips
 * TopicAsset.isExpanded, swaps the label and arrow, animates the content height between 0 and
 * viewHeight, and tracks an analytics event. Because the expanded flag lives on the TopicAsset,
 * binding the same asset again restores its last state.
 */
package com.qualadex.android.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.TopicAsset
import unnamed.AppUtils

class ScenarioBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val collapseExpandTextView: TextView
    private val collapseExpandArrowView: ImageView
    private val contentSmartView: ContentSmartView
    private var topicAsset: TopicAsset? = null
    private var categoryAsset: CategoryAsset? = null
    private var flashcardAsset: FlashcardAsset? = null

    /**
     * Full expanded height of the content area in pixels: the reported content height plus the
     * padding on both sides, or 0 when there is no topic. For example, content 300 with padding 16
     * gives 332.
     */
    private var viewHeight = 0

    init {
        Debug.v()
        inflate(context, R.layout.scenario_box_view, this)

        collapseExpandTextView = findViewById(R.id.scenario_box_hide_show)
        collapseExpandArrowView = findViewById(R.id.scenario_box_arrow)
        contentSmartView = findViewById(R.id.scenario_box_content)

        // toggleView does nothing until a topic has been set, so taps before setScenarioBox are
        // ignored.
        findViewById<View>(R.id.scenario_box_expand_collapse_view).setOnClickListener { view -> toggleView(view) }

        // Starts hidden; only setScenarioBox with a non-null topic can reveal the panel.
        visibility = GONE
    }

    private fun toggleView(view: View) {
        Debug.v()
        if (topicAsset != null) {
            setExpanded(!topicAsset!!.isExpanded, true)
        }
    }

    private fun setExpanded(expanded: Boolean, animate: Boolean) {
        Debug.v("expanded: %b, animate: %b", expanded, animate)
        // The state is written onto the topic itself, so the asset remembers it when rebound; both
        // callers check that topicAsset is non-null first.
        topicAsset!!.isExpanded = expanded
        collapseExpandTextView.setText(if (expanded) R.string.scenario_box_hide else R.string.scenario_box_show)
        collapseExpandArrowView.setBackgroundResource(
                if (expanded) R.drawable.icon_arrow_drop_up else R.drawable.icon_arrow_drop_down)
        if (animate) {
            // Each animation frame rewrites the content height; if viewHeight is still 0, the
            // animation runs from 0 to 0 and nothing visibly changes.
            val animator = if (expanded) ValueAnimator.ofInt(0, viewHeight) else ValueAnimator.ofInt(viewHeight, 0)
            animator.addUpdateListener { animation -> setViewHeight(animation.animatedValue as Int) }
            animator.duration = resources.getInteger(R.integer.animation_duration).toLong()
            animator.start()
            val context = context
            // Only non-null assets contribute properties, so the event can be sent with an empty
            // map.
            val properties: MutableMap<String, String?> = HashMap()
            if (flashcardAsset != null) {
                properties[context.getString(R.string.property_asset_id)] = flashcardAsset!!.id.toString()
                properties[context.getString(R.string.property_asset_type)] = context.getString(R.string.value_question)
            }
            if (categoryAsset != null) {
                properties[context.getString(R.string.property_category_id)] = categoryAsset!!.id.toString()
                properties[context.getString(R.string.property_category_name)] = categoryAsset!!.name
            }
            AppUtils.trackStringEvent(context, if (expanded) R.string.event_opened_scenario_box else R.string.event_hid_scenario_box,
                    context, properties)
        } else {
            // The non-animated path is used when the content height arrives, so the saved state
            // appears without motion.
            setViewHeight(if (expanded) viewHeight else 0)
        }
    }

    private fun setViewHeight(height: Int) {
        val layoutParams = contentSmartView.layoutParams
        layoutParams.height = height
        // Reassigning layoutParams makes the view request a new layout, which is needed for the
        // new height to take effect.
        contentSmartView.layoutParams = layoutParams
    }

    fun setScenarioBox(topicAsset: TopicAsset?, categoryAsset: CategoryAsset?, flashcardAsset: FlashcardAsset?) {
        Debug.v("topic: %s", topicAsset)
        this.topicAsset = topicAsset
        this.categoryAsset = categoryAsset
        this.flashcardAsset = flashcardAsset
        if (topicAsset != null) {
            // Set visible, but hide until content height is calculated
            visibility = INVISIBLE // View.INVISIBLE needed to get height

            // Update viewHeight in order to expand/collapse ContentSmartView view
            contentSmartView.setOnContentHeightChangedListener { height ->
                Debug.v("height: %d", height)
                // Reports of 0 are ignored, which keeps the panel invisible until the content
                // actually has height.
                if (height > 0) {
                    visibility = VISIBLE
                    viewHeight = height + resources.getDimensionPixelSize(R.dimen.smart_view_content_padding) * 2
                    // This reads the field, not the parameter, so it applies the expanded state of
                    // whichever topic is current when the callback fires.
                    setExpanded(this.topicAsset!!.isExpanded, false)
                }
            }
            // The listener is registered before setContent so that the height produced by this
            // content is captured.
            contentSmartView.setContent(null, topicAsset.content)
        } else {
            // Without a topic the height is reset and the panel takes no space.
            viewHeight = 0
            visibility = GONE
        }
    }
}
