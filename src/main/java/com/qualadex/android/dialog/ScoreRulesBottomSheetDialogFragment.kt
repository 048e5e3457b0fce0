/*
 * Shows a bottom sheet that explains one ScoreRule, which is passed in through the fragment
 * arguments by newInstance and read back into scoreRule in onCreate. onViewCreated then caps the
 * sheet height, wires the close button, and fills the name and description views from string
 * resources chosen by the rule. The description is built from a string array: each entry is parsed
 * as HTML and drawn with a bullet. For ScoreRule.Default there is no name and no array, so both
 * views get no text.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentScoreRulesBinding
import com.qualadex.android.model.ScoreRule

class ScoreRulesBottomSheetDialogFragment : BaseBottomSheetDialogFragment<FragmentScoreRulesBinding>(FragmentScoreRulesBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the rule with the typed BundleCompat helper; if the arguments or the parcelable
        // are absent, the elvis branch dismisses the sheet and scoreRule stays unset.
        arguments?.let { BundleCompat.getParcelable(it, KEY_SCORE_RULE, ScoreRule::class.java) }?.let {
            scoreRule = it
        } ?: dismiss()
    }

    companion object {
        const val KEY_SCORE_RULE = "key_score_rule"

        @JvmStatic
        fun newInstance(
            scoreRule: ScoreRule
        ): ScoreRulesBottomSheetDialogFragment {
            // Storing the rule in arguments rather than a constructor parameter lets the framework
            // rebuild the fragment with the same rule after recreation.
            return ScoreRulesBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    KEY_SCORE_RULE to scoreRule
                )
            }
        }
    }

    /**
     * Only set in onCreate, so any read before onCreate, or after a failed argument lookup, throws
     * for an uninitialized lateinit.
     */
    private lateinit var scoreRule: ScoreRule

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.maxHeight = resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_low_height)
        }

        with(binding) {
            btnClose.setOnClickListener {
                dismiss()
            }

            // The when covers every listed ScoreRule case, so adding a new rule makes both this
            // when and the one below fail to compile until a case is added.
            scoreRuleName.text = when (scoreRule) {
                ScoreRule.PlusMinus -> getString(R.string.score_rule_plus_minus)

                ScoreRule.ZeroOne -> getString(R.string.score_rule_zero_one)

                ScoreRule.Default -> null
            }

            scoreRuleDescription.setText(SpannableStringBuilder().apply {
                val descriptionList = when (scoreRule) {
                    ScoreRule.PlusMinus -> resources.getStringArray(R.array.score_rule_plus_minus_description)

                    ScoreRule.ZeroOne -> resources.getStringArray(R.array.score_rule_zero_one_description)

                    ScoreRule.Default -> null
                }

                // For example, a two-entry array gives two HTML-parsed strings, each wrapped in
                // its own BulletSpan and appended in array order; a null array leaves the builder
                // empty.
                descriptionList?.forEach { description ->
                    val spannableDescription = SpannableString(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)).apply {
                        val bulletSpan = BulletSpan(
                            resources.getDimensionPixelSize(R.dimen.global_padding),
                            resources.getColor(R.color.day_night_text_tertiary, null),
                            resources.getDimensionPixelSize(R.dimen.bullet_point_radius)
                        )

                        // The span runs from 0 to the entry's own length, so the bullet covers
                        // exactly that one entry.
                        setSpan(bulletSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    append(spannableDescription)
                }
            }, TextView.BufferType.SPANNABLE)
        }
    }
}
