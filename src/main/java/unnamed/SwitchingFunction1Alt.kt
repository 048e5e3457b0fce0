/*
 * Wraps thirteen four-argument static helpers as a single-argument function. Three values are
 * captured at construction and a selector picks the branch. invoke casts the captured values plus
 * its argument and returns the helper's result. Two secondary constructors fix the selector at 6
 * or 7 and type their parameters; every other selector has to come through the untyped primary
 * constructor.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.MediatorLiveData
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.qualadex.android.assistant.database.dao.MessageDao_Impl
import com.qualadex.android.fragment.FlashcardFrontFragment
import com.urbanairship.actions.tags.ModifyTagsAction
import com.urbanairship.android.layout.environment.State
import com.urbanairship.android.layout.model.PageRequest
import com.urbanairship.android.layout.model.PagerModel
import com.urbanairship.android.layout.model.VideoController
import com.urbanairship.automation.engine.AutomationDao_Impl
import com.urbanairship.automation.engine.AutomationEngine
import com.urbanairship.automation.engine.AutomationScheduleData
import com.urbanairship.automation.engine.SchedulePrepareResult
import com.urbanairship.automation.storage.ScheduleEntity
import com.urbanairship.channel.TagGroupsEditor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.a

@Suppress(
    "UNCHECKED_CAST",
)
/**
 * The primary parameter order is thirdArg, selector, firstArg, secondArg. Most branches instead
 * read the values as thirdArg, firstArg, secondArg, so positional callers must follow the declared
 * order, not the call order.
 */
class SwitchingFunction1Alt(
    val thirdArg: Any?,
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?) -> Any? {
    /**
     * Fixes selector 6 with compile-time types. Branch 6 is the only one that passes firstArg
     * ahead of thirdArg.
     */
    constructor(firstArg: FlashcardFrontFragment, secondArg: SharedPreferences, thirdArg: String) : this(
        selector = 6, thirdArg = thirdArg, firstArg = firstArg, secondArg = secondArg,
    )

    /**
     * Worked example: SwitchingFunction1Alt(5, "a", "b") stores secondArg = 5, thirdArg = "a" and
     * firstArg = "b". invoke(conn) then calls countMessagesByUserTypeStatus("a", "b", 5, conn).
     * Because branch 7 casts to Int?, a null secondArg is passed through.
     */
    constructor(secondArg: Int?, thirdArg: String, firstArg: String) : this(
        selector = 7, thirdArg = thirdArg, firstArg = firstArg, secondArg = secondArg,
    )

    override fun invoke(p01: Any?): Any? {
        return when (selector) {
            0 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                thirdArg as String,
                firstArg as String,
                secondArg as Array<Any?>,
                p01 as SupportSQLiteDatabase,
            )
            1 -> AutomationDao_Impl.k(
                thirdArg as String,
                firstArg as String,
                secondArg as Set<*>,
                p01 as SQLiteConnection,
            )
            2 -> com.urbanairship.automation.storage.AutomationDao_Impl.e(
                thirdArg as com.urbanairship.automation.storage.AutomationDao_Impl,
                firstArg as ScheduleEntity,
                secondArg as List<*>,
                p01 as SQLiteConnection,
            )
            3 -> AutomationDao_Impl.n(
                thirdArg as String,
                firstArg as String,
                secondArg as AutomationDao_Impl,
                p01 as SQLiteConnection,
            )
            4 -> AutomationDao_Impl.f(
                thirdArg as String,
                firstArg as List<*>,
                secondArg as AutomationDao_Impl,
                p01 as SQLiteConnection,
            )
            // p01 is cast to the nullable AutomationScheduleData?, so invoking with null is
            // accepted and handed to the helper.
            5 -> AutomationEngine.y(
                thirdArg as SchedulePrepareResult,
                firstArg as AutomationEngine,
                secondArg as AutomationScheduleData,
                p01 as AutomationScheduleData?,
            )
            6 -> FlashcardFrontFragment.onAnsweredCountLoaded(
                firstArg as FlashcardFrontFragment,
                secondArg as SharedPreferences,
                thirdArg as String,
                p01 as String,
            )
            7 -> MessageDao_Impl.countMessagesByUserTypeStatus(
                thirdArg as String,
                firstArg as String,
                secondArg as Int?,
                p01 as SQLiteConnection,
            )
            // The LinkedHashMap cast checks the exact class family, so a plain HashMap in
            // secondArg fails here even though it is a Map.
            8 -> ModifyTagsAction.b(
                thirdArg as TagGroupsEditor,
                firstArg as TagGroupsEditor,
                secondArg as LinkedHashMap<*, *>,
                p01 as ModifyTagsAction.Arguments.Type,
            )
            9 -> PagerModel.m(
                thirdArg as PageRequest,
                firstArg as PagerModel,
                secondArg as Ref.ObjectRef<*>,
                p01 as State.Pager,
            )
            // Calls the top-level a imported from kotlinx.coroutines.tasks. Its Throwable? cast
            // lets a null call-time value through.
            10 -> a(
                thirdArg as CancellationTokenSource,
                firstArg as Deferred<*>,
                secondArg as TaskCompletionSource<*>,
                p01 as Throwable?,
            )
            // p01 is passed with no cast at all, so any value, including null, reaches
            // androidx.lifecycle.a unchanged.
            11 -> androidx.lifecycle.a(
                thirdArg as Function1<*, *>,
                firstArg as Ref.ObjectRef<*>,
                secondArg as MediatorLiveData<*>,
                p01,
            )
            else -> VideoController.h(
                thirdArg as VideoController,
                firstArg as Function1<*, *>,
                secondArg as Function1<*, *>,
                p01 as State.Video,
            )
        }
    }
}
