/*
 * Shows a bottom sheet where the user toggles a list of child items under a parent header, and
 * returns the choices as a positional boolean array. newInstance packs copies of the items into
 * the arguments, onCreate unpacks them and hands them to the adapter, and onViewCreated binds the
 * header, the clear-all action and the confirm button. Confirming reads one boolean per adapter
 * item, in adapter order. It logs an analytics event, writes the array into result under
 * RESULT_SELECTION_STATES and dismisses, so callers must match index i back to the i-th child they
 * passed in.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualadex.android.R
import com.qualadex.android.adapter.CustomQuizBuilderSelectionAdapter
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentCustomQuizSubjectsBinding
import com.qualadex.android.model.CustomQuizBuilderItem

class CustomQuizSubjectBottomSheetDialogFragment : BaseBottomSheetDialogFragment<FragmentCustomQuizSubjectsBinding>(FragmentCustomQuizSubjectsBinding::inflate) {

    companion object {
        private const val PARENT_QUIZ_BUILDER_ITEM = "parent_quiz_builder_item"
        private const val CHILD_QUIZ_BUILDER_ITEMS = "child_quiz_builder_items"

        /**
         * Public key for the result array; its length and order follow the child list given to
         * newInstance.
         */
        const val RESULT_SELECTION_STATES = "result_selection_states"

        fun newInstance(parentQuizBuilderItem: CustomQuizBuilderItem, childQuizBuilderItems: ArrayList<CustomQuizBuilderItem>): CustomQuizSubjectBottomSheetDialogFragment {
            return CustomQuizSubjectBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    PARENT_QUIZ_BUILDER_ITEM to parentQuizBuilderItem,
                    CHILD_QUIZ_BUILDER_ITEMS to ArrayList(childQuizBuilderItems.map { it.copy() })
                )
            }
        }
    }

    private lateinit var parentQuizBuilderItem: CustomQuizBuilderItem
    private lateinit var childQuizBuilderItems: ArrayList<CustomQuizBuilderItem>
    private lateinit var uiAdapter: CustomQuizBuilderSelectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.HLT_NoActionBar_SemiTransparent)

        arguments?.let {
            // A missing parent falls back to a default item, and a missing list falls back to an
            // empty list, which yields an empty sheet and an empty result array.
            parentQuizBuilderItem = it.getParcelable(PARENT_QUIZ_BUILDER_ITEM) ?: CustomQuizBuilderItem()
            childQuizBuilderItems = it.getParcelableArrayList(CHILD_QUIZ_BUILDER_ITEMS) ?: arrayListOf()
        }

        // The adapter is built here rather than in onViewCreated, so it and its selection flags
        // outlive a recreated view.
        uiAdapter = CustomQuizBuilderSelectionAdapter(requireActivity(), true).also {
            it.items = childQuizBuilderItems
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Limit the sheet to the mid height
        (dialog as? BottomSheetDialog)?.behavior?.let {
            // Caps the sheet's height at the mid-height dimension.
            it.maxHeight = resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_mid_height)
        }

        fragmentBottomSheetModalBinding.btnClose.isVisible = true
        binding.run {
            Glide.with(requireContext())
                .load(parentQuizBuilderItem.iconUri)
                .into(icon)

            headerTitle.text = parentQuizBuilderItem.label
            recyclerView.adapter = uiAdapter

            // Clears every item, exclusive ones included, and refreshes each row; it neither
            // writes a result nor dismisses.
            clearAll.setOnClickListener {
                uiAdapter.items.forEachIndexed { index, it ->
                    it.isSelected = false
                    uiAdapter.notifyItemChanged(index)
                }
            }

            // Example: A selected, non-exclusive, objectIds [4,5]; B unselected; C selected and
            // exclusive. This gives states [true,false,true], ids [4,5] and names [A's label], so
            // exclusive picks reach the result but not the analytics.
            selectSubjects.setOnClickListener {
                val selectionStates = ArrayList<Boolean>()
                val subcategoryIds = ArrayList<Int?>()
                val subcategoryNames = ArrayList<String?>()

                uiAdapter.items.forEach { item ->
                    selectionStates.add(item.isSelected)
                    if (item.isSelected && !item.isSelectionExclusive) {
                        // Null objectIds add no ids, but the label is still recorded.
                        item.objectIds?.let { subcategoryIds.addAll(it) }
                        subcategoryNames.add(item.label)
                    }
                }

                Analytics.trackEvent(
                    selectSubjects.context,
                    getString(R.string.event_tapped_select_subjects), mapOf(
                        getString(R.string.property_subcategory_ids) to subcategoryIds.toString(),
                        getString(R.string.property_subcategory_names) to subcategoryNames.toString()
                    )
                )

                // Written before dismiss() so the value is already in place when the sheet goes
                // away.
                result.putBooleanArray(RESULT_SELECTION_STATES, selectionStates.toBooleanArray())
                dismiss()
            }
        }
    }
}
