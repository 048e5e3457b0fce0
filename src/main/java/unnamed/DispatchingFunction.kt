/*
 * Implements a one-argument Kotlin function by sending invoke to one of thirty static targets,
 * chosen by an integer id fixed at construction. Each instance holds one captured target object.
 * On each call it casts that object and the incoming argument to the types the chosen branch
 * needs, then returns that call's result unchanged. Both fields are read-only after the
 * constructor, so one instance can be invoked any number of times. A mismatch between id and the
 * values actually supplied only appears at invoke time, as a ClassCastException.
 */
package unnamed

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkQuery
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.StatusRunnable
import com.google.android.gms.tasks.CancellationTokenSource
import com.qualadex.android.ItemDeliveryHelper
import com.qualadex.android.SplashResults
import com.qualadex.android.activity.SearchActivity
import com.qualadex.android.activity.SplashActivity
import com.qualadex.android.activity.TiersUpgradeActivity
import com.qualadex.android.fragment.QuestionContainerFragment
import com.qualadex.android.fragment.WidgetActivityTrackerFragment
import com.qualadex.android.viewmodel.ActivityTrackerViewModel
import com.qualadex.android.viewmodel.PerformancePopFaqsViewModel
import com.qualadex.android.viewmodel.SearchViewModel
import com.qualadex.android.viewmodel.TodoListItemStatesViewModel
import com.qualadex.android.viewmodel.TopicViewModel
import com.urbanairship.Airship
import com.urbanairship.UAirship
import com.urbanairship.`UAirship$Companion$shared$cancelableOperation$1`
import com.urbanairship.`UAirship$Companion$shared$cancelableOperation$2`
import com.urbanairship.android.layout.environment.State
import com.urbanairship.android.layout.environment.ThomasForm
import com.urbanairship.android.layout.info.ScoreInfo
import com.urbanairship.android.layout.info.TextInputInfo
import com.urbanairship.android.layout.model.ScoreModel
import com.urbanairship.android.layout.model.StateController
import com.urbanairship.android.layout.model.TextInputModel
import com.urbanairship.android.layout.view.TextInputView
import com.urbanairship.json.JsonMap
import java.util.UUID
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlinx.coroutines.tasks.TasksKt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

public class DispatchingFunction : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke. Values 0 through 28 each have a branch of their own, and every
     * other value reaches the activity-tracker branch.
     */
    val id: Int
    /**
     * Passed to the chosen target, usually as its first argument. Its required type depends on id:
     * a repository for 0, 23 and 24, or an activity for 8, 12 and 22.
     */
    val target: Any?

    constructor(target: Any?, id: Int) : super() {
        this.id = id
        this.target = target
    }

    // Dispatches to the lambda selected by id.
    override fun invoke(argument: Any?): Any? {
        // The casts use nullable types, so a null target or argument goes through to the callee
        // instead of failing here. Only a non-null value of the wrong type throws.
        when (this.id) {
            // Ids 0, 23 and 24 share one shape: a repository as the target and the incoming
            // MutableCreationExtras as the argument.
            0 -> return PerformancePopFaqsViewModel.Companion.putRepositoryExtra(
                this.target as PerformancePopFaqsViewModel.RepositoryImpl?,
                argument as MutableCreationExtras?
            )

            // The argument arrives as Any? and must be a boxed Int or null.
            1 -> return PluginGeneratedSerialDescriptorKt.a(this.target as SerialDescriptor?, argument as Int?)
            2 -> return PolymorphicSerializer.b(this.target as PolymorphicSerializer<*>?, argument as ClassSerialDescriptorBuilder?)
            3 -> return QuestionContainerFragment.updateFlashcards(
                this.target as ItemDeliveryHelper.ItemDeliveryFlashcards?,
                argument as ItemDeliveryHelper.ItemDeliveryFlashcards?
            )

            // Ids 4 through 6 serve Room. The target is a connection manager, a database or a
            // query, and the argument is the database, configuration or statement passed along
            // with it.
            4 -> return RoomConnectionManager.a(this.target as RoomConnectionManager?, argument as SupportSQLiteDatabase?)
            5 -> return RoomDatabase.c(this.target as RoomDatabase?, argument as DatabaseConfiguration?)
            6 -> return RoomSQLiteQuery.a(this.target as RoomSQLiteQuery?, argument as SQLiteStatement?)
            7 -> return ScoreModel.c(this.target as ScoreInfo?, argument as Int?)
            8 -> return SearchActivity.forwardSearchResults(this.target as SearchActivity?, argument as SearchViewModel.SearchResults?)
            // Ids 9 and 10 differ only in the captured container, an array for 9 and a collection
            // for 10. The argument is passed on without a cast.
            9 -> return `SequencesKt___SequencesKt$minus$2`.a(this.target as Array<Any?>?, argument)
            10 -> return `SequencesKt___SequencesKt$minus$3`.a(this.target as Collection<*>?, argument)
            11 -> return SerializersModuleCollector.a(this.target as KSerializer<*>?, argument as List<*>?)
            12 -> return SplashActivity.handleSplashResults(this.target as SplashActivity?, argument as SplashResults?)
            13 -> return StateController.c(this.target as JsonMap?, argument as State.Layout?)
            // Ids 14 and 15 both take a WorkDatabase argument. The target is a work UUID for 14
            // and a WorkQuery for 15.
            14 -> return StatusRunnable.f(this.target as UUID?, argument as WorkDatabase?)
            15 -> return StatusRunnable.c(this.target as WorkQuery?, argument as WorkDatabase?)
            16 -> return TasksKt.c(this.target as CancellationTokenSource?, argument as Throwable?)
            17 -> return TextInputModel.e(this.target as TextInputModel?, argument as String?)
            18 -> return TextInputModel.c(this.target as TextInputInfo?, argument as String?)
            19 -> return TextInputView.b(this.target as TextInputView?, argument as String?)
            // Unlike the other branches, the order is reversed here: the incoming string goes
            // first and the captured list second.
            20 -> {
                val lines = this.target as ArrayList<*>?
                return TextStreamsKt.a(argument as String?, lines)
            }

            21 -> return ThomasForm.d(this.target as Map<*, *>?, argument as State.Form?)
            22 -> return TiersUpgradeActivity.onPurchaseOrdersLoaded(this.target as TiersUpgradeActivity?, argument as ArrayList<*>?)
            23 -> return TodoListItemStatesViewModel.Companion.createViewModel(
                this.target as TodoListItemStatesViewModel.RepositoryImpl?,
                argument as MutableCreationExtras?
            )

            24 -> return TopicViewModel.Companion.createViewModel(
                this.target as TopicViewModel.RepositoryImpl?,
                argument as MutableCreationExtras?
            )

            25 -> return TripleSerializer.a(this.target as TripleSerializer<*, *, *>?, argument as ClassSerialDescriptorBuilder?)
            26 -> return TypeReference.a(this.target as TypeReference?, argument as KTypeProjection?)
            // Ids 27 and 28 get the same Airship argument but different captured operation
            // objects, so the id alone decides which one runs.
            27 -> return UAirship.Companion.b(
                this.target as `UAirship$Companion$shared$cancelableOperation$1`?,
                argument as Airship?
            )

            28 -> return UAirship.Companion.c(
                this.target as `UAirship$Companion$shared$cancelableOperation$2`?,
                argument as Airship?
            )

            else -> return WidgetActivityTrackerFragment.onActivityTrackerData(
                this.target as WidgetActivityTrackerFragment?,
                argument as ActivityTrackerViewModel.Data?
            )
        }
    }
}
