/*
 * Lists the user's custom quizzes and offers a button to build a new one. Data is loaded on each
 * resume, and the observer pushes ownership and items into the adapter. The button's action
 * depends on the adapter's isOwned flag: when set, it starts the quiz builder; otherwise it opens
 * the upgrade screen. The toolbar shows the navigation item's name.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.adapter.CustomQuizAdapter
import com.qualadex.android.databinding.ContinueButtonBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CustomQuizViewModel

/**
 * The user's custom quizzes, each started from its row, and a button that builds a new one.
 */
class CustomQuizListFragment : BaseFragment() {

    /**
     * Created by the companion's factory, with extras that carry a new RepositoryImpl.
     */
    private val customQuizViewModel: CustomQuizViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
        extrasProducer = { supplyValue(this) }
    )

    private lateinit var customQuizAdapter: CustomQuizAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_custom_quiz_list, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle = navigationItemAsset.name

        customQuizAdapter = CustomQuizAdapter(activityContext)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = customQuizAdapter
        }
        ContinueButtonBinding.bind(view.findViewById(R.id.continue_button)!!).button.apply {
            setText(R.string.customize_your_study_session)
            setOnClickListener {
                // isOwned is false until the first data arrives, so a tap before then opens the
                // upgrade screen.
                if (customQuizAdapter.isOwned) {
                    CustomQuizBuilderHelper.startCustomQuizBuilder(activityContext, navigationItemAsset, R.string.event_create_custom_quiz_from_home_screen)
                } else {
                    FragmentFactory.showUpgradeScreen(
                        activityContext,
                        getString(R.string.property_upgrade_screen_source_custom_quiz_list),
                        null
                    )
                }
            }
        }

        // Only observes here; the load itself happens in onResume.
        customQuizViewModel.data.observe(viewLifecycleOwner) { onCustomQuizDataChanged(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so a quiz built, taken or deleted elsewhere shows its state.
        customQuizViewModel.loadData(activityContext, navigationItemAsset)
    }

    companion object {
        @JvmStatic
        fun createViewModelFactory(): ViewModelProvider.Factory = CustomQuizViewModel.factory

        @JvmStatic
        fun supplyValue(fragment: CustomQuizListFragment) =
            CustomQuizViewModel.createExtras(CustomQuizViewModel.RepositoryImpl())

        @JvmStatic
        fun onCustomQuizDataChanged(fragment: CustomQuizListFragment, data: CustomQuizViewModel.Data?) {
            // Ownership is set before the items, so the adapter has it when the new items are
            // shown. Null data counts as not owned with no items.
            fragment.customQuizAdapter.isOwned = data?.isOwned ?: false
            fragment.customQuizAdapter.items = data?.items ?: arrayListOf()
        }

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): CustomQuizListFragment {
            return CustomQuizListFragment().apply {
                // Only the navigation item is passed, under the key BaseFragment code reads.
                arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
            }
        }
    }
}
