/*
 * Wraps a function and a reference as a no-argument callback that hands both to one of two
 * CredentialProviderController.Companion functions chosen by kind.
 */
package unnamed

import androidx.credentials.playservices.controllers.CredentialProviderController

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class DispatchFunction0(
    @JvmField val function: Function1<*, *>,
    @JvmField val ref: Ref.ObjectRef<*>,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only kind 0 picks the first callee; every other value picks the second.
        return when (kind) {
            0 -> CredentialProviderController.Companion.`$r8$lambda$gJXSR3NACyPlTRlP79kwjKj4Ji4`(
                function,
                ref,
            )
            else -> CredentialProviderController.Companion.`$r8$lambda$frtSp_QNAEdzTZHBCRu3VcqA_Pg`(
                function,
                ref,
            )
        }
    }
}
