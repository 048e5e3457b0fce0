/*
 * Wraps a list of items of any one type in a data class.
 */
package com.qualadex.android.model

data class ListData<T>(
    val items: ArrayList<T>,
)
