/*
 * Second step of the quiz builder. It loads the kinds of questions available for the subjects
 * passed in and lets the user select some. Continue then replaces this step with step three,
 * passing the same subjects and a copy of the selected items. Selection lives in each item's
 * isSelected flag, and the adapter holds the view model's own list. So loading only when the view
 * model has no data yet keeps the selections across view recreation.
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
import com.qualadex.android.model.CustomQuizBuilderItem
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CustomQuizBuilderStepTwoViewModel

/**
 * Custom quiz builder, step two: the kinds of questions to take from the chosen subjects.
 */
class CustomQuizBuilderStepTwoFragment : BaseFragment() {

    /**
     * Created by the companion's factory, with extras that carry a new RepositoryImpl.
     */
    private val stepTwoViewModel: CustomQuizBuilderStepTwoViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
        extrasProducer = { supplyValue(this) }
    )

    /**
     * Read from the arguments in onCreate, with an empty list when absent, and passed unchanged to
     * step three.
     */
    private lateinit var subjects: ArrayList<CustomQuizBuilderItem>

    private lateinit var selectionAdapter: CustomQuizBuilderSelectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subjects = getParcelableArrayList(arguments, ARGS_SUBJECTS, CustomQuizBuilderItem::class.java, arrayListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_custom_quiz_builder, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.title)!!.setText(R.string.custom_quiz_choose_questions)
        selectionAdapter = CustomQuizBuilderSelectionAdapter(activityContext)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = selectionAdapter
        }
        ContinueButtonBinding.bind(view.findViewById(R.id.continue_button)!!).button.setOnClickListener {
            onFirstActionClicked(this, it)
        }

        stepTwoViewModel.data.observe(viewLifecycleOwner) { onDataChanged(this, it) }
        // A view model that already holds data is not reloaded, so earlier selections survive.
        if (stepTwoViewModel.data.value == null) {
            stepTwoViewModel.loadData(activityContext, subjects)
        }
    }

    companion object {
        private const val ARGS_SUBJECTS = "args_custom_quiz_subjects"

        @JvmStatic
        fun createViewModelFactory(): ViewModelProvider.Factory = CustomQuizBuilderStepTwoViewModel.factory

        @JvmStatic
        fun supplyValue(fragment: CustomQuizBuilderStepTwoFragment) =
            CustomQuizBuilderStepTwoViewModel.createExtras(CustomQuizBuilderStepTwoViewModel.RepositoryImpl())

        @JvmStatic
        fun onDataChanged(fragment: CustomQuizBuilderStepTwoFragment, data: CustomQuizBuilderStepTwoViewModel.Data?) {
            // This is an identity check. When the same list is delivered again, the adapter keeps
            // its items. Null data always puts in a new empty list.
            if (fragment.selectionAdapter.items !== data?.items) {
                fragment.selectionAdapter.items = data?.items ?: arrayListOf()
            }
        }

        /**
         * Goes on to the summary with the subjects and the chosen kinds of questions.
         */
        @JvmStatic
        fun onFirstActionClicked(fragment: CustomQuizBuilderStepTwoFragment, view: View) {
            // Copied into a new ArrayList so step three's arguments hold only the selected items.
            val kinds = ArrayList(fragment.selectionAdapter.items.filter { it.isSelected })
            // With nothing selected, the tap does nothing and shows no message.
            if (kinds.isEmpty()) {
                return
            }
            FragmentFactory.commitFragment(
                fragment.parentFragmentManager,
                CustomQuizBuilderStepThreeFragment.newInstance(fragment.navigationItemAsset, fragment.subjects, kinds)
            )
        }

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, subjects: ArrayList<CustomQuizBuilderItem>): CustomQuizBuilderStepTwoFragment {
            return CustomQuizBuilderStepTwoFragment().apply {
                // The navigation item goes under the key shared with the other steps.
                // ARGS_SUBJECTS is read back in onCreate.
                arguments = bundleOf(
                    "key_navigation_item_asset" to navigationItemAsset,
                    ARGS_SUBJECTS to subjects
                )
            }
        }
    }
}
