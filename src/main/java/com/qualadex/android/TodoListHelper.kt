package com.qualadex.android

import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import androidx.preference.PreferenceManager
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TodoListAsset
import com.qualadex.android.model.TodoListItemAsset
import com.qualadex.android.model.TodoListItemState
import com.qualadex.android.model.UserAsset
import com.qualadex.android.provider.DatabaseContract
import org.apache.commons.lang3.time.DateFormatUtils
import unnamed.AppUtils
import unnamed.CommonUtils
import java.util.Calendar

object TodoListHelper {
    /**
     * Pattern for the expiresAt and completedAt strings, so stored dates carry day precision only.
     */
    private const val DATE_FORMAT = "yyyy-MM-dd"
    /**
     * One day in milliseconds; generateTodoList compares it against the stored last-updated time
     * before regenerating a list.
     */
    private const val COOL_DOWN_PERIOD = DateUtils.DAY_IN_MILLIS

    /**
     * Filled by String.format with the list id first and the user id second, so each list/user
     * pair has its own timestamp; the same formatting appears twice in generateTodoList and both
     * must stay identical.
     */
    const val SHARED_PREF_TODO_LIST_LAST_UPDATED_AT_LIST_ID_X_USER_X =
        "shared_pref_todo_list_last_updated_at_%s_user_%s"

    /**
     * Creates a state from the asset, saves it through AssetHelper.saveState, then returns it;
     * generateTodoList also adds the returned object to its in-memory list to count filled slots.
     */
    @JvmStatic
    fun createTodoListItemState(
        context: Context,
        todoListItemAsset: TodoListItemAsset
    ): TodoListItemState {
        val calendar = Calendar.getInstance()
        // The expiry is now plus expiresInDays calendar days; for example 3 gives the date three
        // days ahead, 0 gives today and a negative value gives a past date.
        calendar.add(Calendar.DATE, todoListItemAsset.expiresInDays)

        val todoListItemState = TodoListItemState().apply {
            this.todoListItemId = todoListItemAsset.id
            this.displayName = todoListItemAsset.displayName
            this.expiresAt = getFormattedDate(calendar.timeInMillis)

            // Items of type "create_account" are stamped completed with today's date at creation.
            if (todoListItemAsset.todoItemType == "create_account") {
                this.completedAt = getFormattedDate()
            }
        }
        AssetHelper.saveState(context, todoListItemState)
        return todoListItemState
    }

    @JvmStatic
    @JvmOverloads
    fun getFormattedDate(timeInMillis: Long = System.currentTimeMillis()): String? {
        return DateFormatUtils.format(timeInMillis, DATE_FORMAT)
    }

    private fun hasListOpenings(
        todoListAsset: TodoListAsset,
        todoListItemStates: ArrayList<TodoListItemState>
    ): Boolean {
        // For example, a max of 5 with 3 states has openings, while 5 states has none; a max of
        // zero or less never has openings.
        return todoListAsset.maxActiveTodoListItems > todoListItemStates.size
    }

    /**
     * Reads the user's states ordered by _id, and only rows with synced = 0 when nonSyncedOnly is
     * set; a null cursor yields an empty list.
     */
    @JvmStatic
    fun loadTodoListItemStates(
        context: Context, userAsset: UserAsset, nonSyncedOnly: Boolean
    ): ArrayList<TodoListItemState> {
        val todoListItemStates = ArrayList<TodoListItemState>()
        val hasSelection = Pair<String?, Array<String?>?>(
            "todo_list_item_states.synced=?",
            arrayOf("0")
        )
        // Without nonSyncedOnly, both selection and args are null, so the query is unfiltered.
        val selection = if (nonSyncedOnly) hasSelection.first else null
        val selectionArgs = if (nonSyncedOnly) hasSelection.second else null

        context.contentResolver.query(
            CommonUtils.appendUserIdToUri(
                userAsset, DatabaseContract.TodoListItemStates.CONTENT_URI
            ),
            TodoListItemState.PROJECTION, selection, selectionArgs,
            "_id"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                todoListItemStates.add(TodoListItemState(cursor))
            }
        }
        return todoListItemStates
    }

    /**
     * For every active state matching the type (and the optional destination and asset id), adds
     * one step of progress, marks it complete when progress reaches the asset's num, and saves it.
     */
    @JvmStatic
    @JvmOverloads
    fun updateTodoListItemStatesForTodoItemType(
        context: Context,
        todoItemType: String,
        navigationDestination: String? = null,
        assetId: Int = 0
    ) {
        for (todoListItemState in loadActiveTodoListItemStatesForTodoItemType(
            context, todoItemType, navigationDestination, assetId
        )) {
            val todoListItemAsset = todoListItemState.todoListItemAsset
            // The target is the asset's num; a state without an asset gets 0 and its progress is
            // not incremented.
            val newProgress = if (todoListItemAsset == null) 0 else todoListItemAsset.num
            if (newProgress > 0) {
                todoListItemState.progress += 1
            }
            // Completion needs exact equality; for example, with num 3 the stamp and the event
            // happen on the third matching call.
            if (todoListItemState.progress == newProgress) {
                todoListItemState.completedAt = getFormattedDate()

                // The event properties are the item's name, type and list id, or an empty map when
                // the asset is missing.
                val properties = todoListItemAsset?.let {
                    hashMapOf(

                        context.getString(R.string.property_name)
                                to todoListItemAsset.displayName,

                        context.getString(R.string.property_type)
                                to todoListItemAsset.todoItemType,

                        context.getString(R.string.property_todo_list_id)
                                to todoListItemAsset.todoListId.toString()
                    )
                } ?: hashMapOf()

                AppUtils.trackStringEvent(
                    context,
                    R.string.event_todo_checklist_item_completed,
                    context, properties
                )
            }
            // Each matching state is saved whether or not it completed, so the increment persists.
            AssetHelper.saveState(context, todoListItemState)
        }
    }

    /**
     * Regenerates a list only when the cool-down has passed since the stored timestamp, then
     * rewrites that timestamp, even when no slot was open.
     */
    fun generateTodoList(
        context: Context,
        todoListAsset: TodoListAsset,
        initialExperience: Boolean
    ) {
        val userId = UserHelper.getActiveUser(context)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastUpdatedAtKey = String.format(
            SHARED_PREF_TODO_LIST_LAST_UPDATED_AT_LIST_ID_X_USER_X, todoListAsset.id, userId
        )
        // A missing key reads as 0, so the first call for a list/user pair always passes the
        // cool-down check.
        val lastUpdatedAt =
            preferences.getLong(lastUpdatedAtKey, 0)

        // Only regenerate once the cool down period since the last update has passed.
        if (lastUpdatedAt + COOL_DOWN_PERIOD < System.currentTimeMillis()) {
            if (initialExperience) {
                // In the initial experience, a state is created for every initial-experience item
                // in sort_order, without checking openings or existing states.
                val todoListItemAssets = loadTodoListItemAssets(
                    context, todoListAsset.id, true
                )
                for (todoListItemAsset in todoListItemAssets) {
                    createTodoListItemState(context, todoListItemAsset)
                }
            } else {
                // Existing active states, excluding those completed today, count against
                // maxActiveTodoListItems.
                val todoListItemStates = loadActiveTodoListItemStatesForListId(
                    context, todoListAsset,
                    includeCompletedToday = false, includeTodoListItems = false,
                    loadAttachments = false
                )
                if (hasListOpenings(todoListAsset, todoListItemStates)) {
                    // These come back in descending probability, so items of probability 100 or
                    // more are met before the weighted pool.
                    val todoListItemAssets = loadTodoListItemAssets(
                        context, todoListAsset.id, false
                    )
                    val probablisticTodoListItemAssets =
                        ArrayList<TodoListItemAsset>()
                    var total = 0
                    // Split assets with probability and static assets. We'll add static assets first and
                    // then use the probabilistic assets to fill the remaining open slots.
                    for (todoListItemAsset in todoListItemAssets) {
                        // "start_free_trial" items are only considered while an upgrade is
                        // available; otherwise they enter neither the static set nor the weighted
                        // pool.
                        if (todoListItemAsset.todoItemType == "start_free_trial") {
                            val upgradeStatus = UserHelper.getUpgradeStatus(context)
                            if (upgradeStatus.status != UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE) {
                                continue
                            }
                        }
                        // Weights below 100 go into the pool and are summed; for example, weights
                        // 50, 30 and 20 give a total of 100.
                        if (todoListItemAsset.probability < 100) {
                            probablisticTodoListItemAssets.add(todoListItemAsset)
                            total += todoListItemAsset.probability
                        } else {
                            todoListItemStates.add(
                                createTodoListItemState(
                                    context, todoListItemAsset
                                )
                            )
                            // Once the list is full, the remaining assets are not examined, and
                            // the draw loop below does not run.
                            if (!hasListOpenings(
                                    todoListAsset, todoListItemStates
                                )
                            ) {
                                break
                            }
                        }
                    }
                    while (hasListOpenings(
                            todoListAsset, todoListItemStates
                        )
                    ) {
                        // Picks a point in [0, total) and walks the running sum until it reaches
                        // that point; for example, with weights 50, 30 and 20 and random 62.0, the
                        // sums are 50 then 80, so the second item wins.
                        val random = Math.random() * total
                        var current = 0.0
                        val iterator: MutableIterator<TodoListItemAsset?> =
                            probablisticTodoListItemAssets.iterator()
                        while (iterator.hasNext()) {
                            val todoListItemAsset = iterator.next()
                            current += todoListItemAsset?.probability?.toDouble()
                                ?: 0.0
                            if (current >= random) {
                                todoListItemStates.add(
                                    createTodoListItemState(
                                        context, todoListItemAsset!!
                                    )
                                )
                                // The winner's weight leaves the total and the item leaves the
                                // pool, so it cannot be drawn twice; after the example, the total
                                // is 70.
                                total -= todoListItemAsset?.probability ?: 0
                                iterator.remove()
                                break
                            }
                        }
                        // When the pool is empty, total reaches 0 and the loop ends even if slots
                        // remain open.
                        if (total <= 0) {
                            break
                        }
                    }
                }
            }
            // The stored time is local midnight today, not now; a run at 15:00 stores 00:00, and
            // the next regeneration passes once now exceeds 00:00 on the following day.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            preferences.edit()
                .putLong(
                    String.format(
                        SHARED_PREF_TODO_LIST_LAST_UPDATED_AT_LIST_ID_X_USER_X,
                        todoListAsset.id, userId
                    ),
                    calendar.timeInMillis
                ).apply()
        }
    }

    /**
     * Loads the current active
     * TodoItems for a TodoList.
     *
     * @param context             The current application [Context]
     * @param todoListAsset       The [TodoListAsset] used to find the list items.
     * @param includeCompletedToday include states that are already completed today.
     * @param includeTodoListItems include the ListItem asset in the return.
     * @param loadAttachments     if attachment assets should be loaded.
     * @return ArrayList<TodoListItemState> Returns and array of current
     * active [TodoListItemState] assets.
     */
    fun loadActiveTodoListItemStatesForListId(
        context: Context, todoListAsset: TodoListAsset,
        includeCompletedToday: Boolean,
        includeTodoListItems: Boolean,
        loadAttachments: Boolean
    ): ArrayList<TodoListItemState> {
        // Queries the active-states URI filtered by the list id; the item join and sort_order
        // ordering are used only when includeTodoListItems is set.
        val todoListItemStates = ArrayList<TodoListItemState>()

        context.contentResolver.query(
            DatabaseContract.TodoListItemStates.buildTodoListItemStatesActive(includeCompletedToday),
            if (includeTodoListItems) TodoListItemState.PROJECTION_JOIN_TODO_LIST_ITEMS else TodoListItemState.PROJECTION,
            "todo_list_items.todo_list_id=?",
            arrayOf(todoListAsset.id.toString()),
            if (includeTodoListItems) "todo_list_items.sort_order" else null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val todoListItemState = TodoListItemState(cursor)
                val todoListItemAsset = todoListItemState.todoListItemAsset
                if (loadAttachments && todoListItemAsset != null) {
                    val attachmentIds = todoListItemAsset.attachmentIds
                    // A random attachment is chosen on each load, so repeated loads of the same
                    // item can show different attachments.
                    if (attachmentIds.isNotEmpty()) {
                        todoListItemState.attachmentAsset =
                            AssetHelper.loadAttachment(
                                context, attachmentIds.random()
                            )
                    }
                    // For "attachment" destinations, the audio or video duration of the target
                    // asset is copied onto the item asset, defaulting to 0 when none is loaded.
                    if ("attachment" == todoListItemAsset.navigationDestination) {
                        val attachmentAsset =
                            AssetHelper.loadAttachment(
                                context, todoListItemAsset.assetId
                            )
                        if (MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset?.contentContentType)) {
                            todoListItemAsset.duration =
                                attachmentAsset?.duration ?: 0L
                        }
                    }
                }
                todoListItemStates.add(todoListItemState)
            }
        }
        return todoListItemStates
    }

    /**
     * Builds the selection incrementally; a null or blank destination and an assetId of 0 add no
     * clause, and only states outside those completed today are queried.
     */
    fun loadActiveTodoListItemStatesForTodoItemType(
        context: Context, todoItemType: String, navigationDestination: String?,
        assetId: Int
    ): ArrayList<TodoListItemState> {
        val todoListItemStates =
            ArrayList<TodoListItemState>()
        val selection = StringBuilder("todo_list_items.todo_item_type=?")
        val args = arrayListOf(todoItemType)

        if (navigationDestination != null && !navigationDestination.isBlank()) {
            selection.append(" AND todo_list_items.navigation_destination=?")
            args.add(navigationDestination)
        }

        if (assetId != 0) {
            // For example, ("x", "video", 12) yields three clauses with args [x, video, 12], in
            // the same order as the placeholders.
            selection.append(" AND todo_list_items.asset_id=?")

            args.add(assetId.toString())
        }
        context.contentResolver.query(
            DatabaseContract.TodoListItemStates.buildTodoListItemStatesActive(false),
            TodoListItemState.PROJECTION_JOIN_TODO_LIST_ITEMS,
            selection.toString(), args.toTypedArray(), null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val todoListItemState = TodoListItemState(cursor)
                todoListItemStates.add(todoListItemState)
            }
        }
        return todoListItemStates
    }

    /**
     * Loads the [TodoListAsset] for the provided list id.
     *
     * @param context    The current application [Context]
     * @param todoListId The server id for the todo list to load.
     * @return The [TodoListAsset] for the provided id or `null` if not found.
     */
    fun loadTodoListAsset(context: Context, todoListId: Int): TodoListAsset? {
        // Only the first matching row is read; no rows or a null cursor leave the result null.
        var todoListAsset: TodoListAsset? = null
        context.contentResolver.query(
            DatabaseContract.TodoLists.CONTENT_URI,
            TodoListAsset.PROJECTION,
            "id=?",
            arrayOf(todoListId.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                todoListAsset = TodoListAsset(cursor)
            }
        }
        return todoListAsset
    }

    /**
     * Loads the todo list items for the provided list id, ordered by sort order for the
     * initial experience and by descending probability otherwise.
     *
     * @param context          The current application [Context]
     * @param todoListId       The server id for the todo list to load.
     * @param initialExperience a flag to load the initial experience items
     * @return An ArrayList of [TodoListItemAsset].  Note:
     * Even if no results will be found a non-null empty instance will be returned in all cases.
     */
    fun loadTodoListItemAssets(
        context: Context, todoListId: Int, initialExperience: Boolean
    ): ArrayList<TodoListItemAsset> {
        val todoListItemAssets = ArrayList<TodoListItemAsset>()
        // Initial-experience items come from their own URI ordered by sort_order; the others are
        // ordered by descending probability.
        val uri = if (initialExperience) DatabaseContract.TodoListItems.buildTodoListItemsInitialExperienceUri(
            todoListId
        ) else DatabaseContract.TodoListItems.buildTodoListItemsUri(todoListId)
        val sortOrder =
            if (initialExperience) "sort_order" else "probability DESC"
        context.contentResolver.query(
            uri, TodoListItemAsset.PROJECTION, null, null, sortOrder
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                todoListItemAssets.add(
                    TodoListItemAsset(cursor)
                )
            }
        }
        return todoListItemAssets
    }

    /**
     * Opens the item's destination as unlocked and free, passing its category id as an extra, and
     * then logs the selection with the item id and destination type.
     */
    fun startTodoListItem(activity: Activity, todoListItemAsset: TodoListItemAsset) {
        val navigationItemAsset = NavigationItemAsset().apply {
            this.navigationDestination = todoListItemAsset.navigationDestination
            this.resourceId = todoListItemAsset.assetId
            this.getExtraBundle().putInt(
                "extra_flashcard_category_id", todoListItemAsset.categoryId
            )
            this.getExtraBundle().putBoolean("key_extra_item_unlocked", true)
            this.purchaseOrderFree = true
        }
        // The navigation item must be fully configured before it is handed to FragmentFactory.
        FragmentFactory.setFragment(activity, navigationItemAsset)
        val properties = hashMapOf(
            activity.getString(
                R.string.property_destination_id,
            ) to todoListItemAsset.id.toString(),

            activity.getString(
                R.string.property_destination_type,
            ) to todoListItemAsset.navigationDestination
        )

        Analytics.trackEvent(
            activity,
            activity.getString(R.string.event_selected_todo_checklist_item),
            properties
        )
    }

    /**
     * Loads the [TodoListAsset] for the provided type.
     *
     * @param context The current application [Context]
     * @param type    The todo list type column for the list to load
     * @return The [TodoListAsset] for the provided type or `null` if not found.
     */
    fun loadTodoListAsset(context: Context, type: String): TodoListAsset? {
        // Same lookup as the id overload, but matched on the type column.
        var todoListAsset: TodoListAsset? = null
        context.contentResolver.query(
            DatabaseContract.TodoLists.CONTENT_URI,
            TodoListAsset.PROJECTION,
            "type=?",
            arrayOf(type),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                todoListAsset = TodoListAsset(cursor)
            }
        }
        return todoListAsset
    }

    /**
     * Generates todo list items for the provided type.
     *
     * @param context          The current application [Context]
     * @param todoListType     The todo list type column for the list to load
     * @param initialExperience a flag to generate the initial experience items
     */
    fun generateTodoList(
        context: Context, todoListType: String,
        initialExperience: Boolean
    ) {
        val todoListAsset = loadTodoListAsset(context, todoListType)

        // If no list has this type, nothing is generated and no timestamp is written.
        todoListAsset?.let {
            generateTodoList(context, it, initialExperience)
        }
    }

}
