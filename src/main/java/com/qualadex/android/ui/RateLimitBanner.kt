package com.qualadex.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.Utils

/**
 * A bar that shows how many free questions are left while the user is rate limited, with a
 * button to the upgrade screen. It follows RateLimitHelper's updates while attached; disable()
 * keeps it hidden on screens that are not rate limited.
 */
class RateLimitBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), RateLimitHelper.UpdateListener {

    private val text: TextView
    private val button: Button
    private var disabled = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        View.inflate(context, R.layout.view_rate_limit_banner, this)
        text = findViewById<TextView>(R.id.rate_limit_text)!!
        button = findViewById<Button>(R.id.rate_limit_button)!!
        button.setOnClickListener { onButtonClick(button) }
    }

    fun disable() {
        disabled = true
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RateLimitHelper.UpdateManager.registerListener(this)
        update()
    }

    override fun onDetachedFromWindow() {
        RateLimitHelper.UpdateManager.unregisterListener(this)
        super.onDetachedFromWindow()
    }

    override fun rateLimitUpdated() {
        update()
    }

    override fun creditsDecreased() {
        update()
    }

    private fun update() {
        val show = !disabled && RateLimitHelper.isRateLimitEnabled(context)
        visibility = if (show) VISIBLE else GONE
        if (show) {
            text.text = context.getString(
                R.string.rate_limit_x_free_questions_left,
                RateLimitHelper.getCurrentCredits(context)
            )
        }
    }

    private fun onButtonClick(button: Button) {
        FragmentFactory.showUpgradeScreen(
            Utils.getActivity(button.context),
            button.context.getString(R.string.property_upgrade_screen_source_rate_limit_banner),
            null
        )
    }
}
