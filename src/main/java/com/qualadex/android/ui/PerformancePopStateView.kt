/*
 * A card that shows a row of readiness levels as bars of rising height, with a header for the
 * level that carries a state. Assigning popReadinessLevelAssets calls updateReadinessLevels, which
 * rebuilds every level view from scratch. Whether any asset has a state decides if the header
 * shows and if the bars and names are dimmed and blurred. Bar heights are spread evenly between
 * two dimension resources.
 */
package com.qualadex.android.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.PerformancePopStateBinding
import com.qualadex.android.databinding.PopReadinessLvlBinding
import com.qualadex.android.model.PopReadinessLevelAsset
import kotlin.math.roundToInt

class PerformancePopStateView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val layoutInflater = LayoutInflater.from(context)
    private val binding = PerformancePopStateBinding.inflate(layoutInflater, this)

    /**
     * Pixel heights of the first and last bar; the bars in between step up linearly.
     */
    private val minHeight = context.resources.getDimensionPixelSize(R.dimen.performance_pop_level_height_min)
    private val maxHeight = context.resources.getDimensionPixelSize(R.dimen.performance_pop_level_height_max)

    init {
        setCardBackgroundColor(resources.getColor(R.color.day_night_background_primary, null))
        radius = resources.getDimension(R.dimen.corner_radius_12)
        setElevation(resources.getDimension(R.dimen.elevation_xsmall))
        strokeColor = resources.getColor(R.color.day_night_border_secondary, null)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width_small)
    }

    /**
     * Render effects exist only from Android 12 (API 31), so older versions never blur. Passing
     * null removes a blur that was set earlier.
     */
    private fun blurView(view: View, blur: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(
                if (blur) RenderEffect.createBlurEffect(5f, 5f, Shader.TileMode.CLAMP) else null
            )
        }
    }

    /**
     * Every assignment rebuilds the level views, even if the same list is assigned again; changing
     * the list in place does not.
     */
    var popReadinessLevelAssets: ArrayList<PopReadinessLevelAsset> = ArrayList()
        set(value) {
            field = value

            updateReadinessLevels()
        }

    private fun updateReadinessLevels() {
        // The first asset with a non-null state drives the header; any later asset with a state
        // only shows its own confidence and colour.
        val levelAssetWithState = popReadinessLevelAssets.firstOrNull { levelAsset ->
            levelAsset.popReadinessState != null
        }
        val popReadinessState = levelAssetWithState?.popReadinessState

        binding.title.text = levelAssetWithState?.name
        // When no asset has a state, both format arguments are null and the header group is hidden
        // below.
        binding.nextUpdateDetails.text = context.getString(
            R.string.performance_pop_next_update_details,
            popReadinessState?.nextUpdateProgress,
            popReadinessState?.nextUpdateTotal
        )
        // The header visibility also serves as the flag for whether any level has a state; the
        // loop reads it to choose alpha and blur.
        binding.headerGroup.visibility = if (popReadinessState != null) View.VISIBLE else View.GONE

        // Cleared first so that repeated assignments do not append a second set of level views.
        binding.levelsContainer.removeAllViews()

        // Step between bars: with a minimum of 40 px, a maximum of 100 px and four assets, (100 -
        // 40) / 3 = 20, giving bars of 40, 60, 80 and 100 px.
        val barHeightInc = ((maxHeight - minHeight) / (popReadinessLevelAssets.size - 1f)).roundToInt()
        val nightModeActive = Utils.isNightModeActive(binding.levelsContainer.context)

        for ((index, levelAsset) in popReadinessLevelAssets.withIndex()) {
            val levelBinding = PopReadinessLvlBinding.inflate(layoutInflater, binding.levelsContainer, true)

            levelBinding.bar.layoutParams.height = minHeight + index * barHeightInc
            // With no state anywhere the bars fade, less strongly in night mode (alpha 0.4) than
            // in day mode (alpha 0.2).
            levelBinding.bar.alpha = if (binding.headerGroup.visibility == View.VISIBLE) {
                1.0f
            } else {
                if (nightModeActive) {
                    0.4f
                } else {
                    0.2f
                }
            }
            levelBinding.name.text = levelAsset.name
            levelBinding.name.alpha = if (binding.headerGroup.visibility == View.VISIBLE) 1.0f else 0.075f
            levelBinding.name.alpha = if (binding.headerGroup.visibility == View.VISIBLE) {
                1.0f
            } else {
                if (nightModeActive) {
                    0.35f
                } else {
                    0.1f
                }
            }
            // Names are blurred only when no level has a state.
            blurView(levelBinding.name, binding.headerGroup.visibility != View.VISIBLE)

            val levelState = levelAsset.popReadinessState
            // Only levels with a state show a confidence value and a tinted bar; the others keep
            // the layout's defaults.
            if (levelState != null) {
                levelBinding.confidence.text = binding.levelsContainer.context.getString(
                        R.string.performance_pop_confidence_percent,
                        levelState.confidence
                )
                levelBinding.confidence.visibility = View.VISIBLE

                try {
                    // A null hex gives tint 0, which is fully transparent. Color.parseColor throws
                    // IllegalArgumentException for a string it cannot parse, and the catch then
                    // leaves the bar's tint unchanged.
                    levelBinding.bar.backgroundTintList =
                            ColorStateList.valueOf(levelAsset.colorCodeHex?.let { Color.parseColor(it) } ?: 0)
                } catch (ignored: Exception) {
                    // Ignore invalid color hex.
                }
            }
        }
    }

}
