/*
 * A tooltip card whose icon, title and text are read once, at construction, from its XML
 * attributes. Each part is made visible only when its attribute is present, and the card itself
 * starts GONE. Taps on the action view are forwarded to the listener stored through the overridden
 * setOnClickListener, which receives the card rather than the action view.
 */
package com.qualadex.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.qualadex.android.R

class TooltipCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * These values are applied to the views only in init, so assigning them later does not change
     * what is shown.
     */
    var iconResId: Int
    var title: String?
    var text: String?

    var clickListener: OnClickListener? = null

    init {
        View.inflate(context, R.layout.tooltip_card, this)

        visibility = GONE

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TooltipCard)
            iconResId = typedArray.getResourceId(R.styleable.TooltipCard_icon, 0)
            title = typedArray.getString(R.styleable.TooltipCard_title)
            text = typedArray.getString(R.styleable.TooltipCard_text)
            // The typed array must be recycled after reading, because it is obtained from a shared
            // pool.
            typedArray.recycle()
        } else {
            iconResId = 0
            title = null
            text = null
        }

        // A resource ID of 0 means no icon attribute was given, so the icon stays in its layout
        // default state.
        if (iconResId != 0) {
            val icon = findViewById<View>(R.id.tooltip_icon)
            icon.visibility = VISIBLE
            icon.setBackgroundResource(iconResId)
        }

        if (title != null) {
            val titleView = findViewById<TextView>(R.id.tooltip_title)
            titleView.visibility = VISIBLE
            titleView.setText(title)
        }

        if (text != null) {
            val textView = findViewById<TextView>(R.id.tooltip_text)
            textView.visibility = VISIBLE
            textView.text = text
        }

        val action = findViewById<View>(R.id.tooltip_action)
        action.setOnClickListener { view -> onActionClick(view) }
    }

    private fun onActionClick(view: View) {
        // Passes the card, not the tapped action view, so the listener sees the same view it was
        // registered on.
        clickListener?.onClick(this)
    }

    /**
     * Overriding this stops the whole card from becoming clickable; the stored listener fires only
     * from the action view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
