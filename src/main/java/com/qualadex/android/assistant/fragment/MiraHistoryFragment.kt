/*
 * Lists the active user's chat threads in a panel, with a button that flips the sort order and a
 * placeholder when there are none. Threads and sort order come from a fragment-scoped
 * ThreadViewModel, and the current thread lives in an activity-scoped MiraSharedViewModel; both
 * are built with the user id read in onCreate. Choosing a thread stores it in the shared model and
 * then posts the same close result that the back button posts. Deleting the shown thread also
 * clears it from the shared model.
 */
package com.qualadex.android.assistant.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.assistant.adapter.ThreadAdapter
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.viewmodel.MiraSharedViewModel
import com.qualadex.android.assistant.viewmodel.MiraViewModelFactory
import com.qualadex.android.assistant.viewmodel.SortOrder
import com.qualadex.android.assistant.viewmodel.ThreadViewModel
import com.qualadex.android.fragment.BaseFragment
import com.qualadex.android.model.NavigationItemAsset

/**
 * The history panel inside MiraFragment: the user's threads, newest or oldest first. Picking a
 * thread opens it in Mira; the back button closes the panel (MiraFragment listens for the
 * "history_request_key" result).
 */
class MiraHistoryFragment : BaseFragment() {

    /**
     * Null until onCreate, and still null when no active user can be loaded; the view model
     * factories get whatever value it holds when they are first used.
     */
    private var userId: Int? = null

    /**
     * The factory lambda runs on first access, so userId has to be set before any code touches
     * this model.
     */
    private val threadViewModel: ThreadViewModel by viewModels {
        MiraViewModelFactory(requireActivity().application, userId)
    }
    /**
     * Activity-scoped, so it is the same instance that other fragments of the activity get; if one
     * of them created it first, this factory and its userId are not used.
     */
    private val sharedViewModel: MiraSharedViewModel by activityViewModels {
        MiraViewModelFactory(requireActivity().application, userId)
    }

    /**
     * Set in onViewCreated; its click callbacks are the only way openThread and deleteThread are
     * reached.
     */
    private lateinit var threadAdapter: ThreadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view models are first used, since their factory takes the user id.
        userId = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext))?.id
        // The scope argument is only read here, for logging.
        Debug.v("scope: %s", arguments?.getString(ARG_SCOPE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mira_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the back action stays active in this panel; it posts the same close result as
        // picking a thread.
        view.findViewById<View>(R.id.action_history)!!.isGone = true
        view.findViewById<View>(R.id.action_close)!!.isGone = true
        view.findViewById<View>(R.id.action_back)!!.setOnClickListener { closeHistory() }

        val sortButton: TextView = view.findViewById<TextView>(R.id.sort_button)!!
        sortButton.setOnClickListener { threadViewModel.toggleSortOrder() }
        // OLDEST shows the oldest label, and any other order shows the newest label.
        threadViewModel.sortOrder.observe(viewLifecycleOwner) { order ->
            sortButton.setText(if (order == SortOrder.OLDEST) R.string.mira_sort_oldest else R.string.mira_sort_newest)
        }

        threadAdapter = ThreadAdapter(
            onThreadClick = { thread -> openThread(thread) },
            onThreadDelete = { thread -> deleteThread(thread) }
        )
        view.findViewById<RecyclerView>(R.id.thread_list)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = threadAdapter
        }

        val emptyView: View = view.findViewById<View>(R.id.empty_history)!!
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; an empty
        // list, for example after the last thread is deleted, shows empty_history.
        threadViewModel.threads.observe(viewLifecycleOwner) { threads ->
            threadAdapter.submitList(threads)
            emptyView.isVisible = threads.isEmpty()
        }
    }

    private fun openThread(thread: ThreadData) {
        Debug.v("thread: %d", thread.id)
        // The pick goes to the activity-scoped model, which outlives this panel, before the panel
        // closes.
        sharedViewModel.selectThread(thread)
        closeHistory()
    }

    private fun deleteThread(thread: ThreadData) {
        Debug.v("thread: %d", thread.id)
        // The active thread below is matched by id, so a copy of the same thread still counts;
        // with no active thread the left side is null and nothing is cleared.
        threadViewModel.deleteThread(thread)
        // Mira must not keep showing a thread that is gone.
        if (sharedViewModel.activeThread.value?.id == thread.id) {
            sharedViewModel.setActiveThread(null)
        }
    }

    private fun closeHistory() {
        // The request key must match the parent's listener; the bundle carries history_closed =
        // true whether the panel closed by back or by a pick.
        parentFragmentManager.setFragmentResult("history_request_key", bundleOf("history_closed" to true))
    }

    companion object {
        private const val ARG_SCOPE = "arg_scope"

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, scope: String?): MiraHistoryFragment =
            MiraHistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_navigation_item_asset", navigationItemAsset)
                    putString(ARG_SCOPE, scope)
                }
            }
    }
}
