package com.qualadex.android.assistant.fragment

import androidx.lifecycle.Observer

/**
 * Wraps a lambda [function] as a [Observer], using its identity for [equals] and [hashCode].
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun equals(other: Any?): Boolean {
        // Equality compares the wrapped lambda, so a new wrapper around the same lambda instance
        // equals an earlier wrapper.
        return (other is FunctionObserver<*>) && (function == other.function)
    }

    override fun hashCode(): Int {
        // This matches equals, so equal wrappers hash the same.
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
