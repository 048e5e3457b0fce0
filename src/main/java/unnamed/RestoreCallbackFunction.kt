/*
 * A zero-argument function that passes an executor, a credential-manager callback and a shared
 * result holder to one of three static targets chosen by id. It returns whatever that target
 * returns. Its fields match those of the runnable class in this package, plus the executor, and it
 * calls different entry points on the same controllers.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class RestoreCallbackFunction : () -> Any? {
    val id: Int
    val executor: Executor
    val callback: CredentialManagerCallback<*, *>
    val resultRef: Ref.ObjectRef<*>

    constructor(executor: Executor, callback: CredentialManagerCallback<*, *>, resultRef: Ref.ObjectRef<*>, id: Int) : super() {
        this.id = id
        this.executor = executor
        this.callback = callback
        this.resultRef = resultRef
    }

    // Dispatches to the lambda selected by id.
    override fun invoke(): Any? {
        // Ids 0 and 1 have their own targets. Any other id falls through to the Play Services
        // implementation branch.
        return when (this.id) {
            0 -> {
                CredentialProviderCreateRestoreCredentialController.`$r8$lambda$m3eMPmtTcPuEZFWq6z54Iqoh7qc`(this.executor, this.callback, this.resultRef)
            }
            1 -> {
                CredentialProviderGetRestoreCredentialController.`$r8$lambda$Qr2yod4HQKAhMYR2yqtwdQMONlk`(this.executor, this.callback, this.resultRef)
            }
            else -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(this.executor, this.callback, this.resultRef)
            }
        }
    }
}
