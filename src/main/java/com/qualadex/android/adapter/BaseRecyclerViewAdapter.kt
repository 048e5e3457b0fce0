/*
 * Destroys any ContentWebView inside the rows once the adapter is detached from its RecyclerView.
 * Subclasses record holders in weakReferenceViewHolders; holders already garbage collected are
 * skipped, and the list is cleared after the cleanup.
 */
package com.qualadex.android.adapter

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.qualadex.android.ui.ContentWebView

import java.lang.ref.WeakReference

abstract class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val weakReferenceViewHolders = arrayListOf<WeakReference<RecyclerView.ViewHolder>>()

    /**
     * Walks the view tree depth-first; a ContentWebView is destroyed and its own children are not
     * visited.
     */
    private fun cleanUpView(view: View) {
        (view as? ContentWebView)?.let { contentWebView ->
            contentWebView.destroy()
            return
        }

        if (view is ViewGroup) {
            for (childView in view.children) {
                cleanUpView(childView)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        for (weakReferenceViewHolder in weakReferenceViewHolders) {
            weakReferenceViewHolder.get()?.let { viewHolder ->
                val view = viewHolder.itemView
                cleanUpView(view)
            }
        }
        // Cleared so a later attach starts with no stale holders.
        weakReferenceViewHolders.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
