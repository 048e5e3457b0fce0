/*
 * Shows a category filters sheet: a divided list of tag descriptions inside the shared modal
 * layout, with a height cap and a visible close button.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualadex.android.R
import com.qualadex.android.adapter.TagDescriptionAdapter
import com.qualadex.android.databinding.FragmentCategoriesFiltersBinding
import com.qualadex.android.ui.RecyclerViewListDivider

import java.util.Objects

class CategoriesFiltersBottomSheetDialogFragment : BaseBottomSheetDialogFragment<FragmentCategoriesFiltersBinding>(FragmentCategoriesFiltersBinding::inflate) {
    /////////////////////////////////////////////////////////////////////////
    // Public Static Methods
    /////////////////////////////////////////////////////////////////////////
    companion object {
        fun newInstance(): CategoriesFiltersBottomSheetDialogFragment {
            return CategoriesFiltersBottomSheetDialogFragment()
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Overrides BaseBottomSheetDialogFragment
    /////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after the base onCreate, so this style replaces the one set there.
        setStyle(STYLE_NORMAL, R.style.HLT_NoActionBar_SemiTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first keeps the base expansion, padding and close wiring, and the max
        // height set next then caps the full-height sheet.
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog as? BottomSheetDialog
        if (dialog != null) {
            dialog.behavior.maxHeight = resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_mid_extra_height)
        }
        // The base wires the close button's click but never changes its visibility, so it is shown
        // here.
        fragmentBottomSheetModalBinding.btnClose.visibility = View.VISIBLE
        with(binding.recyclerView) {
            addItemDecoration(RecyclerViewListDivider(context).apply {
                firstChildHasTopDivider = true
            })
            // Inside with, context resolves to the RecyclerView's context, and requireNonNull
            // throws rather than passing null to the adapter.
            adapter = TagDescriptionAdapter(Objects.requireNonNull(context))
        }
    }
}
