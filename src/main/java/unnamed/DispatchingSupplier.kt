/*
 * Implements a zero-argument Kotlin function. When invoked, it calls one of twenty-eight static
 * targets with two values captured at construction, and the target is chosen by an integer id.
 * Since nothing is passed at call time, both operands are fixed up front and each invoke uses the
 * same inputs; the chosen call's result is returned as is. Each branch casts first and second to
 * its own nullable types, so a null reaches the callee, while a value of the wrong type throws
 * ClassCastException at invoke.
 */
package unnamed

import android.content.Context
import androidx.work.WorkRequest
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.StatusRunnable
import com.urbanairship.UALog
import com.urbanairship.actions.tags.ModifyTagsAction
import com.urbanairship.android.layout.environment.ThomasForm
import com.urbanairship.android.layout.model.ImageButtonModel
import com.urbanairship.android.layout.model.MediaModel
import com.urbanairship.android.layout.model.PageRequest
import com.urbanairship.android.layout.model.PagerBranchControl
import com.urbanairship.android.layout.model.PagerModel
import com.urbanairship.android.layout.model.TextInputModel
import com.urbanairship.android.layout.view.ImageButtonView
import com.urbanairship.android.layout.view.`MediaView$1`
import com.urbanairship.android.layout.view.TextInputView
import com.urbanairship.android.layout.widget.PagerRecyclerView
import com.urbanairship.android.layout.widget.`PagerRecyclerView$recyclerScrollListener$1`
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.automation.`InAppAutomation$airshipReady$listener$1`
import com.urbanairship.automation.utils.NetworkMonitor
import com.urbanairship.automation.utils.RetryingQueue
import com.urbanairship.channel.TagEditor
import com.urbanairship.http.RequestResult
import com.urbanairship.iam.InAppMessageAutomationPreparer
import com.urbanairship.inputvalidation.AirshipInputValidation
import com.urbanairship.inputvalidation.DefaultInputValidator
import com.urbanairship.remotedata.RemoteData
import com.urbanairship.remotedata.RemoteDataInfo
import com.urbanairship.remotedata.RemoteDataProvider
import com.urbanairship.remotedata.RemoteDataSource
import com.urbanairship.util.Network
import com.urbanairship.wallet.PassRequest
import com.urbanairship.wallet.`PassRequest$execute$requestRunnable$1`
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

public class DispatchingSupplier : Function0<Any?> {
    /**
     * Ids 0 to 26 each map to a branch of their own. Any other value, negatives included, runs the
     * work-updater branch.
     */
    val id: Int
    /**
     * Its type depends on id. For ids 6, 13, 16, 20, 21 and 24 it is a String, and the second
     * value is the object the call works with.
     */
    val first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, id: Int) : super() {
        this.id = id
        this.first = first
        this.second = second
    }

    // Dispatches to the lambda selected by id.
    override fun invoke(): Any? {
        when (this.id) {
            // The count is passed as a Ref.IntRef rather than a plain Int, so the callee can read
            // and change a value held outside this object.
            0 -> return DefaultInputValidator.f(this.first as Ref.IntRef?, this.second as AirshipInputValidation.Request?)
            1 -> return EnumSerializer.a(this.first as EnumSerializer<*>?, this.second as String?)
            // Ids 2 and 3 both take the HTTP/2 connection first. The second value is a stream for
            // 2 and a reference holder for 3.
            2 -> return Http2Connection.ReaderRunnable.c(this.first as Http2Connection?, this.second as Http2Stream?)
            3 -> return Http2Connection.ReaderRunnable.a(this.first as Http2Connection?, this.second as Ref.ObjectRef<*>?)
            4 -> return ImageButtonView.b(this.first as ImageButtonView?, this.second as ImageButtonModel?)
            5 -> return InAppAutomation.a(this.first as InAppAutomation?, this.second as `InAppAutomation$airshipReady$listener$1`?)
            6 -> return InAppMessageAutomationPreparer.a(this.first as String?, this.second as ArrayList<*>?)
            // Ids 7 and 8 share a serial descriptor as the first value. They differ in the second:
            // the whole Json configuration for 7, only its naming strategy for 8.
            7 -> return JsonNamesMapKt.a(this.first as SerialDescriptor?, this.second as Json?)
            8 -> return JsonNamesMapKt.b(this.first as SerialDescriptor?, this.second as JsonNamingStrategy?)
            9 -> return MediaModel.h(
                this.first as MediaModel?,
                this.second as MediaModel.PlaybackEvent?
            )

            10 -> return `MediaView$1`.a(this.first as MediaModel?, this.second as String?)
            11 -> return ModifyTagsAction.a(this.first as LinkedHashMap<*, *>?, this.second as TagEditor?)
            12 -> return NetworkMonitor.a(this.first as Network?, this.second as Context?)
            13 -> return ObjectSerializer.a(this.first as String?, this.second as ObjectSerializer<*>?)
            14 -> return PagerBranchControl.a(this.first as PageRequest?, this.second as PagerBranchControl?)
            // The page index arrives boxed as Int?, and a null is passed on rather than rejected.
            15 -> return PagerModel.o(this.first as Int?, this.second as PagerModel?)
            16 -> return `PagerRecyclerView$recyclerScrollListener$1`.b(
                this.first as String?,
                this.second as PagerRecyclerView?
            )

            17 -> return `PassRequest$execute$requestRunnable$1`.a(this.first as PassRequest?, this.second as RequestResult<*>?)
            18 -> return RemoteData.f(this.first as RemoteDataSource?, this.second as RemoteData.RefreshStatus?)
            19 -> return RemoteDataProvider.a(this.first as RemoteDataInfo?, this.second as RemoteDataProvider?)
            20 -> return RetryingQueue.a(this.first as String?, this.second as RetryingQueue.Result.Retry?)
            21 -> return SealedClassSerializer.b(
                this.first as String?,
                this.second as SealedClassSerializer<*>?
            )

            22 -> return StatusRunnable.e(this.first as Function1<*, *>?, this.second as WorkDatabase?)
            23 -> return TextInputView.a(this.first as TextInputView?, this.second as TextInputModel?)
            24 -> return ThomasForm.f(this.first as String?, this.second as ThomasForm?)
            // Ids 25 and 26 both log with a String. Id 25 passes the captured function first,
            // while 26 reverses the order, passing the string before the argument array.
            25 -> return UALog.b(this.first as Function0<*>?, this.second as String?)
            26 -> {
                val args = this.first as Array<Any?>?
                return UALog.c(this.second as String?, args)
            }

            else -> {
                // Reached for any id outside 0 to 26. In that case first must be a WorkManagerImpl
                // and second a WorkRequest, or the casts throw.
                return WorkerUpdater.c(this.first as WorkManagerImpl?, this.second as WorkRequest?)
            }
        }
    }
}
