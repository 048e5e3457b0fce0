/*
 * Adapts two helpers, c and a, to a two-argument function. Each helper takes three Ref.ObjectRef
 * holders, a BufferedSource and an Int and Long pair. Which helper runs is a mode fixed at
 * construction. Overload resolution on the first parameter's static type picks the public
 * constructor and so the mode: a Ref.ObjectRef first gives mode 0, and a BufferedSource first
 * gives mode 1.
 */
package unnamed

import kotlin.jvm.internal.Ref
import okio.BufferedSource
import okio.internal.a
import okio.internal.c

/**
 * The primary constructor is private and only the two public ones call it, so mode is always 0 or
 * 1.
 */
class ZipFilesFunction2 private constructor(
    val source: BufferedSource,
    val firstRef: Ref.ObjectRef<*>,
    val secondRef: Ref.ObjectRef<*>,
    val thirdRef: Ref.ObjectRef<*>,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    constructor(
        firstRef: Ref.ObjectRef<*>,
        source: BufferedSource,
        secondRef: Ref.ObjectRef<*>,
        thirdRef: Ref.ObjectRef<*>,
    ) : this(
        firstRef = firstRef,
        source = source,
        secondRef = secondRef,
        thirdRef = thirdRef,
        mode = 0,
    )

    constructor(
        source: BufferedSource,
        firstRef: Ref.ObjectRef<*>,
        secondRef: Ref.ObjectRef<*>,
        thirdRef: Ref.ObjectRef<*>,
    ) : this(
        source = source,
        firstRef = firstRef,
        secondRef = secondRef,
        thirdRef = thirdRef,
        mode = 1,
    )

    /**
     * headerSize must be a boxed Long: invoke(1, 8) fails the cast because 8 is an Int, while
     * invoke(1, 8L) works. The same holders and source go to every call, so anything a helper
     * stores in a holder is still there on the next call.
     */
    override fun invoke(headerId: Any?, headerSize: Any?) = when (mode) {
        0 -> c(
            firstRef,
            source,
            secondRef,
            thirdRef,
            headerId as Int,
            headerSize as Long,
        )

        else -> a(
            firstRef,
            source,
            secondRef,
            thirdRef,
            headerId as Int,
            headerSize as Long,
        )
    }
}
