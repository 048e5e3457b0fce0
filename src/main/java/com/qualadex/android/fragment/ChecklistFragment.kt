package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.adapter.ChecklistAdapter
import com.qualadex.android.databinding.FragmentRecyclerViewBinding
import com.qualadex.android.model.ChecklistAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.RecyclerViewListDivider
import com.qualadex.android.viewmodel.ChecklistViewModel

/**
 * Sub-class of the [BaseBindingFragment] class that loads checklist items.
 *
 * @see BaseBindingFragment
 */
class ChecklistFragment : BaseBindingFragment<FragmentRecyclerViewBinding>(FragmentRecyclerViewBinding::inflate) {

    companion object {

        /**
         * Key used to hold the current [ChecklistAsset] ID. We pass this when we launch a new
         * instance of the [ChecklistFragment] so we have the correct checklist asset id.
         */
        const val KEY_CHECKLIST_ASSET_ID = "checklist_asset_id"

        /**
         * Argument key used to map the fragment argument since this fragment awaits a
         * [ChecklistViewModel.RepositoryImpl].
         */
        private const val ARGS_REPOSITORY = "args_checklist_repository"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameter.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: ChecklistViewModel.RepositoryImpl = ChecklistViewModel.RepositoryImpl()
        ) = ChecklistFragment().apply {
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_REPOSITORY to repository
            )
        }
    }

    /**
     * The [ChecklistAdapter] instance to use.
     */
    private lateinit var checklistAdapter: ChecklistAdapter

    /**
     * The checklist asset id associated with this fragment.
     */
    private var checklistAssetId: Int = 0

    /**
     * The repository implementation used by the [ChecklistViewModel].
     */
    private lateinit var repository: ChecklistViewModel.RepositoryImpl

    /**
     * Shared [ChecklistViewModel] instance used to share data between layers.
     */
    private val checklistViewModel: ChecklistViewModel by viewModels(
        extrasProducer = { ChecklistViewModel.creationExtras(repository) },
        factoryProducer = { ChecklistViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be assigned before checklistViewModel is first touched. The view model's
        // extrasProducer reads this lateinit property, and the first access is the observe call
        // below.
        repository = getParcelable(arguments, ARGS_REPOSITORY, ChecklistViewModel.RepositoryImpl())
        // Bundle.getInt yields 0 when the key is missing, which matches the field's default.
        checklistAssetId = navigationItemAsset.extraBundle.getInt(KEY_CHECKLIST_ASSET_ID)

        // The adapter is created before the observer is registered, because onChecklistUpdate
        // writes to it. Building it in onCreate also lets it outlive view recreation.
        checklistAdapter = ChecklistAdapter(activityContext)

        // The observer is registered once per fragment instance and is bound to the fragment's
        // lifecycle, not the view's.
        checklistViewModel.data.observe(this) { checklistAsset ->
            onChecklistUpdate(checklistAsset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            addItemDecoration(RecyclerViewListDivider(activityContext))
            adapter = checklistAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded on every resume, so returning to this screen refreshes the checklist.
        checklistViewModel.loadData(activityContext, navigationItemAsset, true, checklistAssetId)
    }

    /**
     * Called when we get an update to the checklist data so we "redraw" the adapter.
     */
    private fun onChecklistUpdate(checklistAsset: ChecklistAsset?) {
        // A null result is replaced with an empty ChecklistAsset so the adapter always receives an
        // instance. The toolbar title may still receive null.
        checklistAdapter.checklistAsset = checklistAsset ?: ChecklistAsset()
        toolbarTitle = checklistAsset?.displayName
    }
}
