/*
 * Wraps thirty static helper calls behind one single-argument function object. An instance
 * captures two values and a selector, and each invoke casts those two values plus its own argument
 * to the types the chosen helper takes, then calls it and returns its result. The branch decides
 * which slot is cast to which type, not the constructor, so whoever builds an instance must put
 * each value in the slot that branch reads. The three fields are read-only, so the object holds no
 * state of its own that changes between calls.
 */
package unnamed

import android.app.Application
import androidx.collection.ArrayMap
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.Field
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext
import com.urbanairship.Airship
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.analytics.data.EventDao_Impl
import com.urbanairship.analytics.data.EventEntity
import com.urbanairship.android.layout.environment.LayoutState
import com.urbanairship.android.layout.environment.State
import com.urbanairship.android.layout.model.MediaModel
import com.urbanairship.android.layout.model.PageRequest
import com.urbanairship.android.layout.scenecontroller.PagerController
import com.urbanairship.android.layout.view.MediaView
import com.urbanairship.android.layout.widget.TouchAwareWebView
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl
import com.urbanairship.automation.limits.storage.OccurrenceEntity
import com.urbanairship.automation.storage.AutomationDao_Impl
import com.urbanairship.automation.storage.ScheduleEntity
import com.urbanairship.cache.CacheDao_Impl
import com.urbanairship.cache.CacheEntity
import com.urbanairship.contacts.ContactChannel
import com.urbanairship.contacts.ContactChannelMutation
import com.urbanairship.contacts.ContactChannelsProvider
import com.urbanairship.iam.adapter.InAppMessageDisplayListener
import com.urbanairship.iam.info.InAppMessageButtonInfo
import com.urbanairship.messagecenter.MessageDao_Impl
import com.urbanairship.messagecenter.MessageEntity
import com.urbanairship.meteredusage.EventsDao_Impl
import com.urbanairship.meteredusage.MeteredUsageEventEntity
import com.urbanairship.preferences.PreferenceData
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.b
import okhttp3.internal.cache.DiskLruCache

/**
 * At run time these casts check only the outer class, such as Array, Collection or Function1, and
 * not the element or type arguments. A wrong element type is therefore not caught here and
 * surfaces later inside the helper.
 */
@Suppress(
    "UNCHECKED_CAST",
)
/**
 * receiver and argument are the two captured values. selector picks the branch in invoke, and any
 * value outside 0 to 28, negative ones included, falls through to the final else branch.
 */
class SwitchingFunction1(
    val receiver: Any?,
    val argument: Any?,
    val selector: Int,
) : (Any?) -> Any? {
    /**
     * p01 is the value supplied at call time. In seventeen of the thirty branches it is a
     * SQLiteConnection. Casting null or an object of the wrong class to a non-null type here fails
     * with an exception before the helper runs.
     */
    override fun invoke(p01: Any?): Any? {
        // The when is used as an expression, so the selected helper's return value is what invoke
        // returns.
        return when (selector) {
            0 -> Airship.b(
                receiver as Application,
                argument as Function1<*, *>,
                p01 as AirshipConfigOptions,
            )

            // Branch 1 works on a SupportSQLiteDatabase instead of a SQLiteConnection. It captures
            // a String and an Array<Any?>, and a String[] also passes this cast because it is an
            // Object[] on the JVM.
            1 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(
                receiver as String,
                argument as Array<Any?>,
                p01 as SupportSQLiteDatabase,
            )
            2 -> AutomationDao_Impl.b(
                receiver as AutomationDao_Impl,
                argument as Collection<*>,
                p01 as SQLiteConnection,
            )
            3 -> AutomationDao_Impl.c(
                receiver as AutomationDao_Impl,
                argument as ScheduleEntity,
                p01 as SQLiteConnection,
            )
            // Branch 4 reverses the usual roles: the connection is captured and the call-time
            // value is an ArrayMap. A single instance tied to one connection can therefore be
            // applied to several maps.
            4 -> AutomationDao_Impl.a(
                receiver as AutomationDao_Impl,
                argument as SQLiteConnection,
                p01 as ArrayMap<*, *>,
            )
            // Branches 5 and 6 use the AutomationDao_Impl and ScheduleEntity from the engine
            // package, written in full. The imports name the storage-package classes used in
            // branches 2 to 4.
            5 -> com.urbanairship.automation.engine.AutomationDao_Impl.b(
                receiver as com.urbanairship.automation.engine.AutomationDao_Impl,
                argument as com.urbanairship.automation.engine.ScheduleEntity,
                p01 as SQLiteConnection,
            )
            // Branch 6 captures two Strings and no DAO instance, so nothing but the connection
            // ties it to a database.
            6 -> com.urbanairship.automation.engine.AutomationDao_Impl.l(
                receiver as String,
                argument as String,
                p01 as SQLiteConnection,
            )
            // Branches 7 and 8 use the same DAO class with the slots swapped. Here receiver must
            // be the String and argument the CacheDao_Impl, so an instance built as (dao, "x", 7)
            // fails at the first cast when invoked.
            7 -> CacheDao_Impl.c(
                receiver as String,
                argument as CacheDao_Impl,
                p01 as SQLiteConnection,
            )
            8 -> CacheDao_Impl.a(
                receiver as CacheDao_Impl,
                argument as CacheEntity,
                p01 as SQLiteConnection,
            )
            9 -> ContactChannelsProvider.b(
                receiver as ContactChannelsProvider,
                argument as ContactChannelMutation.Disassociated,
                p01 as ContactChannel,
            )
            10 -> DependencyDao_Impl.b(
                receiver as DependencyDao_Impl,
                argument as Dependency,
                p01 as SQLiteConnection,
            )
            11 -> DiskLruCache.Editor.a(
                receiver as DiskLruCache,
                argument as DiskLruCache.Editor,
                p01 as IOException,
            )
            12 -> EventDao_Impl.b(
                receiver as EventDao_Impl,
                argument as EventEntity,
                p01 as SQLiteConnection,
            )
            13 -> EventDao_Impl.d(
                receiver as EventDao_Impl,
                argument as Array<EventEntity>,
                p01 as SQLiteConnection,
            )
            14 -> EventsDao_Impl.e(
                receiver as EventsDao_Impl,
                argument as MeteredUsageEventEntity,
                p01 as SQLiteConnection,
            )
            // As with branch 7, the String sits in receiver and the EventsDao_Impl in argument,
            // the reverse of branch 14.
            15 -> EventsDao_Impl.a(
                receiver as String,
                argument as EventsDao_Impl,
                p01 as SQLiteConnection,
            )
            16 -> Field.a(
                receiver as Field,
                argument as EvaluationContext,
                p01 as MutableDocument,
            )
            17 -> FrequencyLimitDao_Impl.i(
                receiver as FrequencyLimitDao_Impl,
                argument as OccurrenceEntity,
                p01 as SQLiteConnection,
            )
            // Calls the top-level b imported from kotlinx.coroutines.future. The cast to a
            // non-null Throwable means invoking with null fails before the call.
            18 -> b(
                receiver as CompletableFuture<*>,
                argument as Deferred<*>,
                p01 as Throwable,
            )
            19 -> HandlerContext.c(
                receiver as HandlerContext,
                argument as DispatchRunnable2,
                p01 as Throwable,
            )
            // Duration is an inline value class, so p01 arrives boxed and this cast unboxes it. A
            // raw Long with the same magnitude does not pass.
            20 -> InAppMessageDisplayListener.c(
                receiver as InAppMessageDisplayListener,
                argument as InAppMessageButtonInfo,
                p01 as Duration,
            )
            21 -> LayoutState.c(
                receiver as String,
                argument as LayoutState.StateMutation,
                p01 as State.Layout,
            )
            22 -> MediaModel.l(
                receiver as MediaModel,
                argument as State.Video.VideoMediaState,
                p01 as State.Video,
            )
            23 -> MediaView.b(
                receiver as TouchAwareWebView,
                argument as MediaModel,
                p01 as String,
            )
            24 -> MessageDao_Impl.I(
                receiver as MessageDao_Impl,
                argument as Set<*>,
                p01 as SQLiteConnection,
            )
            25 -> MessageDao_Impl.C(
                receiver as MessageDao_Impl,
                argument as List<*>,
                p01 as SQLiteConnection,
            )
            26 -> MessageDao_Impl.N(
                receiver as MessageDao_Impl,
                argument as MessageEntity,
                p01 as SQLiteConnection,
            )
            // The BooleanRef is passed as the holder object itself, so its element can be read or
            // changed by both the helper and whoever created the instance.
            27 -> PagerController.a(
                receiver as PageRequest,
                argument as Ref.BooleanRef,
                p01 as State.Pager,
            )
            // Branch 28 and the else branch both use a PreferenceDao_Impl, but from two different
            // packages; the else one is named in full. The else branch also receives every
            // selector not listed above.
            28 -> PreferenceDao_Impl.c(
                receiver as PreferenceDao_Impl,
                argument as Preference,
                p01 as SQLiteConnection,
            )
            else -> com.urbanairship.preferences.PreferenceDao_Impl.a(
                receiver as com.urbanairship.preferences.PreferenceDao_Impl,
                argument as PreferenceData,
                p01 as SQLiteConnection,
            )
        }
    }
}
