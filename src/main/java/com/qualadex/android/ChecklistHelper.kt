/*
 * Reads checklists, their items and per-user completion states from the app's content provider,
 * and writes state changes through AssetHelper.saveState. Loading a checklist by id or by context
 * fills in its items, keeping only supported actions in sort order, and then
 * checkForCompletedState marks the state completed once every loaded item id is in the completed
 * set. completedChecklistAction records one item as done in each checklist returned by an action
 * query. createNewClassificationChecklistState creates states that are missing. startCheckItemItem
 * navigates to an item's destination and logs an analytics event.
 */
package com.qualadex.android

import android.app.Activity
import android.content.ContentResolver
import android.content.Context

import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.ChecklistAsset
import com.qualadex.android.model.ChecklistItemAsset
import com.qualadex.android.model.ChecklistState
import com.qualadex.android.model.UserAsset
import com.qualadex.android.provider.DatabaseContract

import java.util.ArrayList

import unnamed.CommonUtils

@Suppress("unused", "UNUSED_PARAMETER")
object ChecklistHelper {

    /**
     * Marks the checklist item with the provided [checklistAction] as completed in every
     * matching checklist whose state exists and is not completed yet.
     */
    @JvmStatic
    @JvmOverloads
    fun completedChecklistAction(context: Context,
                                 checklistAction: String,
                                 actionCompletedCount: Int = 0) {
        // Checklists from the action query carry the matched item's id in completedChecklistItemId
        // and have no items loaded. So this path never runs checkForCompletedState and never sets
        // isCompleted.
        loadChecklistsWithAction(context, checklistAction, actionCompletedCount).forEach { checklistAsset: ChecklistAsset ->
            val checklistItemId: Int = checklistAsset.completedChecklistItemId
            val checklistState: ChecklistState? = checklistAsset.checklistState

            // An item id of 0 is treated as no matched item. States already completed are left
            // untouched.
            if (checklistState != null && !checklistState.isCompleted && checklistItemId != 0) {
                val completedChecklistItemIds = checklistState.completedChecklistItemIds

                // If the same action is reported twice, the duplicate check means the state is
                // added to and saved only once.
                if (!completedChecklistItemIds.any { intId -> intId == checklistItemId }) {
                    checklistState.addCompletedChecklistItemId(checklistItemId)
                    AssetHelper.saveState(context, checklistState)
                }
            }
        }
    }

    /**
     * Creates a checklist state record for all checklists with the specified contexts that
     * have no state yet, and automatically marks the "Create Account" item as completed.
     *
     * @param context           calling context
     * @param checklistContexts one or more context strings to search for
     */
    @JvmStatic
    fun createNewClassificationChecklistState(context: Context,
                                              vararg checklistContexts: String) {
        for (checklistContextString in checklistContexts) {
            // The context query also loads items and runs the completion check, but that check
            // returns at once when the state is null, so nothing is saved before the new state
            // below.
            loadChecklistsWithContext(context, checklistContextString).forEach { checklistAsset: ChecklistAsset ->
                if (checklistAsset.checklistState == null) {
                    val checklistState = ChecklistState()
                    checklistState.checklistId = checklistAsset.id
                    // Only the first item whose action is "Create Account" is pre-completed. If
                    // there is none, the state is still saved, with no completed items.
                    checklistAsset.checklistItems.firstOrNull { asset -> asset.action == "Create Account" }?.let { checklistItemAsset ->
                        checklistState.addCompletedChecklistItemId(checklistItemAsset.id)
                    }
                    AssetHelper.saveState(context, checklistState)
                }
            }
        }
    }

    /**
     * Items must be assigned before the completion check, because the check compares the completed
     * ids against checklistItems.
     */
    private fun loadChecklistItemsAndState(context: Context,
                                           checklistAsset: ChecklistAsset) {
        checklistAsset.checklistItems = loadChecklistItems(context, checklistAsset.id)
        checkForCompletedState(context, checklistAsset)
    }

    @JvmStatic
    fun loadChecklistStates(contentResolver: ContentResolver,
                            userAsset: UserAsset,
                            nonSyncedOnly: Boolean): ArrayList<ChecklistState> {
        val states = ArrayList<ChecklistState>()
        val selection: String?
        val selectionArgs: Array<String>?

        if (nonSyncedOnly) {
            // With nonSyncedOnly, only rows whose synced column is "0" are returned. Otherwise
            // every state under the user's URI is returned.
            selection = "checklist_states.synced=?"
            selectionArgs = arrayOf("0")
        } else {
            selection = null
            selectionArgs = null
        }

        // The user id is added to the URI through CommonUtils. A null cursor skips the loop and
        // yields an empty list.
        contentResolver.query(CommonUtils.appendUserIdToUri(userAsset, DatabaseContract.ChecklistStates.CONTENT_URI),
                null,
                selection,
                selectionArgs,
                null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val state = ChecklistState(cursor)
                states.add(state)
            }
        }

        return states
    }

    fun checkForCompletedState(context: Context,
                               checklistAsset: ChecklistAsset) {
        // A checklist with no state is never marked completed.
        val checklistState = checklistAsset.checklistState ?: return
        val checklistItems = checklistAsset.checklistItems

        // Completion requires every loaded item id to be in the completed set. For example, items
        // 4 and 7 with completed {4} returns early, while completed {4, 7, 9} is marked done. An
        // empty item list makes any() false, so an existing incomplete state gets marked
        // completed.
        if (checklistState.isCompleted) {
            return
        } else if (checklistItems.any { checklistItem ->
                    !checklistState.completedChecklistItemIds.contains(checklistItem.id)
                }) {
            return
        }

        checklistState.isCompleted = true
        AssetHelper.saveState(context, checklistState)
    }

    /**
     * Returns whether the given checklist action is one of the supported actions.
     */
    fun isSupportedChecklistAction(action: String?): Boolean {
        // Matching is exact and case-sensitive. Null and any unlisted action return false.
        var supported = false

        when (action) {
            "Create Account",
            "Unlock Membership",
            "Create Custom Quiz",
            "Answer Practice Questions",
            "Set Study Goal",
            "Complete Mobile Mini Sim",
            "Complete Interactive Case Study",
            "Bookmark a Topic",
            "Complete Tooltips Tour",
            "Search for a Topic",
            "View Bookmarks",
            "Review Possibility of Passing" -> {
                supported = true
            }
        }

        return supported
    }

    fun loadChecklist(context: Context,
                      checklistId: Int): ChecklistAsset? {
        // Returns null when the cursor is null or has no rows. Only the first row is used.
        var checklistAsset: ChecklistAsset? = null
        val uri = DatabaseContract.Checklists.buildChecklistClassificationUri(
                checklistId.toString())

        context.contentResolver.query(uri,
                ChecklistAsset.PROJECTION_WITH_STATE,
                null,
                null,
                null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val asset = ChecklistAsset(cursor)
                checklistAsset = asset

                loadChecklistItemsAndState(context, asset)
            }
        }

        return checklistAsset
    }

    fun loadChecklistItems(context: Context,
                           checklistId: Int): ArrayList<ChecklistItemAsset> {
        val checklistItems = ArrayList<ChecklistItemAsset>()

        // Rows with unsupported actions are dropped here, so completion checks ignore them
        // entirely.
        context.contentResolver.query(DatabaseContract.ChecklistItems.CONTENT_URI,
                ChecklistItemAsset.getProjection(context),
                "checklist_id=?",
                arrayOf(checklistId.toString()),
                "checklist_items.sort_order")?.use { cursor ->
            while (cursor.moveToNext()) {
                val checklistItemAsset = ChecklistItemAsset(cursor)

                if (isSupportedChecklistAction(checklistItemAsset.action)) {
                    checklistItems.add(checklistItemAsset)
                }
            }
        }

        return checklistItems
    }

    fun loadChecklistsWithAction(context: Context,
                                 checklistAction: String,
                                 actionCompletedCount: Int): ArrayList<ChecklistAsset> {
        val checklists = ArrayList<ChecklistAsset>()
        // The completed count is passed as a string inside the URI. Which rows match it is decided
        // by the provider.
        val uri = DatabaseContract.ChecklistItems.buildChecklistItemActionUri(checklistAction,
                actionCompletedCount.toString())

        context.contentResolver.query(uri,
                ChecklistAsset.PROJECTION_WITH_STATE_AND_CHECKLIST_ITEM_ID,
                null,
                null,
                null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // These assets get neither items nor a completion check.
                val checklistAsset = ChecklistAsset(cursor)
                checklists.add(checklistAsset)
            }
        }

        return checklists
    }

    fun loadChecklistsWithContext(context: Context,
                                  checklistContext: String): ArrayList<ChecklistAsset> {
        val checklists = ArrayList<ChecklistAsset>()
        val uri = DatabaseContract.Checklists.buildChecklistContextUri(checklistContext)

        context.contentResolver.query(uri,
                ChecklistAsset.PROJECTION_WITH_STATE,
                null,
                null,
                null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val checklistAsset = ChecklistAsset(cursor)
                // Each checklist's state may be saved as completed during this load, as a side
                // effect of the completion check.
                loadChecklistItemsAndState(context, checklistAsset)
                checklists.add(checklistAsset)
            }
        }

        return checklists
    }

    fun startCheckItemItem(context: Context,
                           checklistItemAsset: ChecklistItemAsset) {
        // Tour keys for the active user are cleared before any navigation.
        if (checklistItemAsset.action == "Complete Tooltips Tour") {
            TourHelper.clearUniqueKeys(context, "category_onboarding", UserHelper.getActiveUser(context))
        }

        // Without a destination, nothing happens: no navigation and no analytics event.
        if (checklistItemAsset.navigationItemAsset.navigationDestination != null) {
            val navigationItemAsset = checklistItemAsset.navigationItemAsset
            // The context must be an Activity, or this cast throws ClassCastException.
            FragmentFactory.setFragment(context as Activity, navigationItemAsset)

            val eventName = context.getString(R.string.event_selected_checklist_item)
            val properties = hashMapOf(
                    Pair(context.getString(R.string.property_item_name), checklistItemAsset.displayName),
                    Pair(context.getString(R.string.property_destination_id), navigationItemAsset.resourceId.toString()),
                    Pair(context.getString(R.string.property_destination_type), navigationItemAsset.navigationDestination))

            Analytics.trackEvent(context, eventName, properties)
        }
    }
}
