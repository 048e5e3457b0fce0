/*
 * Lists custom quizzes as rows. Each row's status text, flashcard count and status id come from
 * its NavigationItemAsset's extra bundle. The isOwned flag gates each row: when it is false, the
 * row shows a lock, has no options menu, and a tap opens the upgrade screen instead of starting
 * the quiz. When it is true, the options popup adds a remove action. That action deletes the quiz,
 * drops it from items, animates its row away and records an analytics event. The items setter
 * refreshes every row on each assignment, while the isOwned setter does so only when the value
 * changes.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.QuizUtils
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class CustomQuizAdapter(private val context: Context) : RecyclerView.Adapter<CustomQuizAdapter.CustomQuizViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomQuizViewHolder {
        return CustomQuizViewHolder(ListItemBinding.inflate(layoutInflater, parent, false)!!)
    }

    override fun onBindViewHolder(holder: CustomQuizViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /*
    LOCAL
     */

    inner class CustomQuizViewHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        override fun bind() {
            val asset = items[bindingAdapterPosition]
            // Bundle.getInt returns 0 when the key is absent.
            val quizStatusId = asset.extraBundle.getInt("extra_quiz_status_id")

            setLockIconVisibility(!isOwned)
            setTitle(asset.name)
            setDescription(asset.extraBundle.getString("extra_quiz_status_text"))
            setCount(asset.extraBundle.getInt("extra_quiz_flashcard_count"))
            // The menu is wired only for owned quizzes, and its lambda opens the popup for this
            // row's asset.
            setOptionsMenuClickListener(isOwned) { view ->
                showOptionsPopupWindow(view, asset)
            }
            setItemClickListener {
                if (isOwned) {
                    QuizUtils.quickStartQuiz(this@CustomQuizAdapter.context, asset, quizStatusId)
                } else {
                    FragmentFactory.showUpgradeScreen(this@CustomQuizAdapter.context, this@CustomQuizAdapter.context.getString(R.string.property_upgrade_screen_source_custom_quiz_list), null)
                }
            }
        }

        /**
         * Shows options popup window
         * @param anchor View
         * @param item NavigationItemAsset
         */
        private fun showOptionsPopupWindow(anchor: View, item: NavigationItemAsset) {
            val quizStatusId = item.extraBundle.getInt("extra_quiz_status_id")
            val popupWindowListBinding = inflatePopupWindowBinding(layoutInflater, item.name)
            val popupWindow = createPopupWindow(this@CustomQuizAdapter.context, popupWindowListBinding)

            // The helper fills in the shared popup entries and receives a callback that closes the
            // popup. The remove entry it returns is made visible only here.
            QuizUtils.setupQuizListPopupWindowItems(this@CustomQuizAdapter.context, popupWindowListBinding, item, quizStatusId) {
                popupWindow.dismiss()
            }.remove.apply {
                visibility = View.VISIBLE
                setOnClickListener { view ->
                    // Delete user quiz
                    AssetHelper.deleteUserQuiz(view.context, item.id)

                    // Remove from list and notify adapter
                    items.removeAt(bindingAdapterPosition)
                    // bindingAdapterPosition keeps the old index until the adapter is notified.
                    // Removing from items first and notifying second therefore points both calls
                    // at the deleted row.
                    notifyItemRemoved(bindingAdapterPosition)

                    // Tracking
                    Analytics.trackEvent(view.context, view.context.getString(R.string.event_deleted_custom_quiz),
                            hashMapOf(view.context.getString(R.string.property_name_of_quiz) to item.name))

                    // Closes the popup only after the list and the adapter have been updated.
                    popupWindow.dismiss()
                }
            }

            show(popupWindow, anchor)
        }

    }

    /*
    GETTERS & SETTERS
     */

    var isOwned = false
        set(owned) {
            // Skipping an equal value avoids rebinding every row when ownership is reported again
            // unchanged.
            if (owned != this.isOwned) {
                field = owned
                notifyDataSetChanged()
            }
        }

    var items = ArrayList<NavigationItemAsset>()
        set(data) {
            // The list is kept by reference, so the remove action's removeAt also changes the list
            // the caller passed in.
            field = data
            notifyDataSetChanged()
        }

}
