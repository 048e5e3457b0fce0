package com.qualadex.android.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention keeps the annotation out of compiled classes, so nothing checks field values
 * against these constants at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TodoItemType {
    companion object {
        // Constants that correspond to the backend `todo_list_items.todo_item_type` enumeration
        const val ANSWER_QOTD = "answer_qotd"
        const val ANSWER_QUESTION = "answer_question"
        const val VIEW_ASSET = "view_asset"
        const val VIEW_ASSET_TYPE = "view_asset_type"
        const val VIEW_NAVIGATION_ITEM = "view_navigation_item"
        const val CREATE_ACCOUNT = "create_account"
        const val START_FREE_TRIAL = "start_free_trial"
    }
}
