/*
 * Lets the user pick the subjects for a custom quiz and passes them on to step two. The view model
 * is built from a factory and extras supplied by the companion. onViewCreated wires the selection
 * adapter, the list and the continue button, and loads data only when none is held yet. Each
 * range-change notification from the adapter calls onItemChanged. For a newly selected subject
 * with several sub-subjects, it opens a bottom sheet that writes its selection states back into
 * them. onPrimaryClick turns the top-level selections and those sub-selections into the subject
 * list for step two.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.adapter.CustomQuizBuilderSelectionAdapter
import com.qualadex.android.databinding.ContinueButtonBinding
import com.qualadex.android.dialog.CustomQuizSubjectBottomSheetDialogFragment
import com.qualadex.android.dialog.OnDismissWithResultListener
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CustomQuizBuilderStepOneViewModel

/**
 * Custom quiz builder, step one: the subjects to draw questions from.
 */
class CustomQuizBuilderStepOneFragment : BaseFragment() {

    /**
     * Lazy; built through the companion's factory, with extras holding a new RepositoryImpl.
     */
    private val stepOneViewModel: CustomQuizBuilderStepOneViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
        extrasProducer = { supplyValue(this) }
    )

    private lateinit var selectionAdapter: CustomQuizBuilderSelectionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_custom_quiz_builder, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle = navigationItemAsset.name

        view.findViewById<TextView>(R.id.title)!!.setText(R.string.custom_quiz_choose_subjects)
        selectionAdapter = CustomQuizBuilderSelectionAdapter(activityContext)
        selectionAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only positionStart is examined, so a change spanning several rows is treated as a
            // change of its first row.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onItemChanged(this@CustomQuizBuilderStepOneFragment, positionStart)
        })
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = selectionAdapter
        }
        ContinueButtonBinding.bind(view.findViewById(R.id.continue_button)!!).button.setOnClickListener {
            onPrimaryClick(this, it)
        }

        stepOneViewModel.data.observe(viewLifecycleOwner) { onDataChanged(this, it) }
        // Loaded once: going back from step two keeps the choices made.
        if (stepOneViewModel.data.value == null) {
            stepOneViewModel.loadData(activityContext)
        }
    }

    companion object {
        @JvmStatic
        fun createViewModelFactory(): ViewModelProvider.Factory = CustomQuizBuilderStepOneViewModel.factory

        @JvmStatic
        fun supplyValue(fragment: CustomQuizBuilderStepOneFragment) =
            CustomQuizBuilderStepOneViewModel.createExtras(CustomQuizBuilderStepOneViewModel.RepositoryImpl())

        @JvmStatic
        fun onDataChanged(fragment: CustomQuizBuilderStepOneFragment, data: CustomQuizBuilderStepOneViewModel.Data?) {
            // Compared by identity. After view recreation, the new adapter gets the list the view
            // model still holds. An update carrying the same list object causes no reassignment,
            // and null data gives an empty list.
            if (fragment.selectionAdapter.items !== data?.items) {
                fragment.selectionAdapter.items = data?.items ?: arrayListOf()
            }
        }

        /**
         * A subject with sub-subjects, once selected, opens them in the sheet; the selection states
         * it returns are theirs.
         */
        @JvmStatic
        fun onItemChanged(fragment: CustomQuizBuilderStepOneFragment, position: Int) {
            val item = fragment.selectionAdapter.items[position]
            // subcategoryItems is indexed by the same positions as the top-level items; with no
            // data loaded, or a null entry at this position, nothing opens.
            val subcategoryItems = fragment.stepOneViewModel.data.value?.subcategoryItems?.get(position) ?: return
            // The sheet opens only when the item is selected and has at least two sub-subjects;
            // with one sub-subject, nothing opens.
            if (!item.isSelected || subcategoryItems.size < 2) {
                return
            }
            CustomQuizSubjectBottomSheetDialogFragment.newInstance(item, subcategoryItems).apply {
                onDismissWithResultListener = object : OnDismissWithResultListener {
                    override fun onDismissWithResult(result: Bundle) {
                        // The i-th state is written into the i-th sub-subject in place, so
                        // onPrimaryClick later sees it through the view model's data; a missing
                        // array changes nothing.
                        result.getBooleanArray(CustomQuizSubjectBottomSheetDialogFragment.RESULT_SELECTION_STATES)
                            ?.forEachIndexed { index, isSelected -> subcategoryItems[index].isSelected = isSelected }
                    }
                }
            }.show(fragment.requireActivity())
        }

        /**
         * Goes on to step two with the chosen subjects; "all subjects" stands for every subject,
         * and a subject with sub-subjects chosen in the sheet for those.
         */
        @JvmStatic
        fun onPrimaryClick(fragment: CustomQuizBuilderStepOneFragment, view: View) {
            val items = fragment.selectionAdapter.items
            // A selected exclusive item means all subjects: every non-exclusive item is taken and
            // sub-selections are ignored.
            val allSelected = items.any { it.isSelectionExclusive && it.isSelected }
            val subcategoryItems = fragment.stepOneViewModel.data.value?.subcategoryItems
            // Example: A has sub-subjects a1 (selected) and a2 (not). With A and B selected and
            // the exclusive item not, the list is [a1, B]. With the exclusive item selected, it is
            // [A, B]. A selected subject with no selected sub-subjects stands for itself.
            val subjects = ArrayList(items.withIndex().filter { (_, item) -> !item.isSelectionExclusive && (allSelected || item.isSelected) }
                .flatMap { (index, item) ->
                    subcategoryItems?.get(index)?.filter { !allSelected && it.isSelected }.orEmpty().ifEmpty { listOf(item) }
                })
            // With nothing selected, step two is not opened.
            if (subjects.isEmpty()) {
                return
            }
            FragmentFactory.commitFragment(
                fragment.parentFragmentManager,
                CustomQuizBuilderStepTwoFragment.newInstance(fragment.navigationItemAsset, subjects)
            )
        }

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): CustomQuizBuilderStepOneFragment {
            return CustomQuizBuilderStepOneFragment().apply {
                arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
            }
        }
    }
}
