package com.qualadex.android.assistant.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import com.qualadex.android.R

/**
 * Hides and removes the history container after the collapse animation, then refreshes
 * the active thread if none is set.
 */
internal class CloseInternalHistoryListener(
    private val historyContainer: FrameLayout,
    private val fragment: MiraFragment
) : AnimatorListenerAdapter() {

    /**
     * Runs only once the collapse animation ends, so the container stays visible while it plays.
     */
    override fun onAnimationEnd(animation: Animator) {
        historyContainer.visibility = View.GONE

        // Remove the history fragment after animation
        fragment.childFragmentManager.findFragmentById(R.id.history_container)?.let {
            // commit() schedules the removal rather than running it at once.
            fragment.childFragmentManager.beginTransaction().remove(it).commit()
        }

        // Only refresh if we don't have an active thread
        if (fragment.sharedViewModel.activeThread.value == null) {
            // This leaves an already selected thread in place.
            fragment.refreshActiveThread()
        }
    }
}
