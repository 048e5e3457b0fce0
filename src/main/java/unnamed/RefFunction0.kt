package unnamed

import com.urbanairship.iam.actions.LandingPageAction

import kotlin.jvm.internal.Ref

import okhttp3.internal.ws.RealWebSocket

/**
 * Shared no-argument lambda over a captured [Ref.ObjectRef]; [tag] selects the body.
 */
class RefFunction0(val tag: Int, val target: Ref.ObjectRef<*>) : Function0<Any?> {

    /**
     * target is handed on uncast, so both bodies receive the same Ref.ObjectRef.
     */
    override fun invoke(): Any? {
        // Only tag 0 selects LandingPageArgs. Every other value goes to RealWebSocket.
        return when (tag) {
            0 -> LandingPageAction.LandingPageArgs.Companion.a(target)
            else -> RealWebSocket.c(target)
        }
    }
}
