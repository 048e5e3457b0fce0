/*
 * Keeps a credential-manager callback and a shared result holder. When run, it passes both to one
 * of four static entry points, chosen by an integer tag fixed at construction. So one class serves
 * as four separate Runnable bodies, and whoever builds it picks the body through id. The run
 * method returns nothing, so any outcome has to travel through the callback or the holder.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import kotlin.jvm.internal.Ref

class CredentialCallbackRunnable : Runnable {
    val id: Int
    val callback: CredentialManagerCallback<*, *>
    val resultRef: Ref.ObjectRef<*>

    constructor(callback: CredentialManagerCallback<*, *>, resultRef: Ref.ObjectRef<*>, id: Int) : super() {
        this.id = id
        this.callback = callback
        this.resultRef = resultRef
    }

    // Dispatches to the lambda selected by id.
    override fun run() {
        // Ids 0, 1 and 2 each have their own target. Every other value, negatives included, falls
        // to the else branch, so an unexpected id quietly runs the signal-state target instead of
        // failing.
        when (this.id) {
            0 -> {
                CredentialProviderCreateRestoreCredentialController.`$r8$lambda$eUq3UCbIYQWF59tCZiY4H25mYZU`(this.callback, this.resultRef)
            }
            1 -> {
                CredentialProviderGetRestoreCredentialController.`$r8$lambda$vw_ntyNwI101GixVLVll1_GMkj4`(this.callback, this.resultRef)
            }
            2 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(this.callback, this.resultRef)
            }
            else -> {
                SignalCredentialStateController.`$r8$lambda$a1iprMjAVocEOB93f2u_yyTumBs`(this.callback, this.resultRef)
            }
        }
    }
}
