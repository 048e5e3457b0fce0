/*
 * Runs one of three static targets with five values captured at construction, with the target
 * picked by an integer id. The run method returns nothing, so any result has to come back through
 * the captured objects. These include a task completion source, a reference holder with its lock
 * and condition, or a future completer.
 */
package unnamed

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.OperationKt
import androidx.work.Tracer
import com.facebook.internal.security.OidcSecurityUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.core.ComponentProvider
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.remote.GrpcMetadataProvider
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class MultiArgRunnable : Runnable {
    val id: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, id: Int) : super() {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    // Dispatches to the lambda selected by id.
    override fun run() {
        // Ids 0 and 1 have branches of their own. Every other id runs the tracing branch, which
        // needs a Tracer, a String, a function, live data and a completer, in that order.
        when (this.id) {
            0 -> {
                FirestoreClient.t(this.first as FirestoreClient?, this.second as TaskCompletionSource<*>?, this.third as Context?, this.fourth as ComponentProvider?, this.fifth as GrpcMetadataProvider?)
            }
            1 -> {
                OidcSecurityUtil.a(this.first as URL?, this.second as Ref.ObjectRef<*>?, this.third as String?, this.fourth as ReentrantLock?, this.fifth as Condition?)
            }
            else -> {
                OperationKt.b(this.first as Tracer?, this.second as String?, this.third as Function0<*>?, this.fourth as MutableLiveData<*>?, this.fifth as CallbackToFutureAdapter.Completer<*>?)
            }
        }
    }
}
