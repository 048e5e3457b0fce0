/*
 * Source-retained annotation holding to-do list type names as string constants.
 */
package com.qualadex.android.model

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class TodoListType {
    companion object {
        const val MAIN = "main"
    }
}
