/*
 * Wraps a lambda as a LiveData Observer that passes each new value straight to it, and exposes the
 * lambda through FunctionAdapter for equality and hashing.
 */
package com.qualadex.android.assistant

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class MiraObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(newValue: Any?) {
        function(newValue)
    }

    // Adapters wrapping the same function are equal.
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter qualifies, so equality depends only on the
        // wrapped function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
