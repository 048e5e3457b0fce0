/*
 * Binds two values to a one-argument callback and routes each call to one static function picked
 * by kind, passing the stored target and argument plus the call-time value p1. Each branch casts
 * the three values to the types its callee takes and returns the callee's result as the callback's
 * result. Kinds 0 through 17 each select one callee; any other value falls to the AFLogger.j
 * branch.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.ResponseUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl

import com.android.billingclient.api.BillingClient
import com.appsflyer.AFLogger
import com.appsflyer.sdk_base.logger.AFLoggerBase
import com.appsflyer.sdk_base.logger.LogTag
import com.qualadex.android.assistant.database.dao.ThreadDao_Impl
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.fragment.ProfileEditFragment
import com.qualadex.android.model.UserProfileStateEntry
import com.qualadex.android.viewmodel.SplashActivityViewModel
import com.urbanairship.Airship
import com.urbanairship.android.layout.environment.State
import com.urbanairship.android.layout.environment.ThomasForm
import com.urbanairship.android.layout.reporting.ThomasFormField
import com.urbanairship.push.PushProviderBridge

import java.util.concurrent.Executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

import kotlinx.coroutines.CancellableContinuation

/**
 * target and argument are fixed at construction and must match the types the branch for kind casts
 * them to; a mismatch shows up only on invoke, as a ClassCastException, and a null cast to a
 * non-null type throws too.
 */
class DispatchFunction1(
    @JvmField val target: Any,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The else branch also takes negative kinds and any above 17, and its three casts are
        // nullable, so null values pass through to AFLogger.j.
        return when (kind) {
            0 -> ProfileEditFragment.handleEntryValue(
                target as UserProfileStateEntry,
                argument as ProfileEditFragment,
                p1 as Long,
            )
            1 -> PushProviderBridge.a(
                target as Class<*>,
                argument as String,
                p1 as Airship,
            )
            2 -> ResponseUtils.Companion.`$r8$lambda$Y1y08ow1t71qyW_X_seA_tVzVBA`(
                target as Executor?,
                argument as CredentialManagerCallback<*, *>?,
                p1 as GetCredentialException,
            )
            // Here argument and p1 go through uncast, so values of any type reach the callee; only
            // target must be a Ref.BooleanRef.
            3 -> `SequencesKt___SequencesKt$minus$1`.a(
                target as Ref.BooleanRef,
                argument,
                p1,
            )
            4 -> SplashActivityViewModel.RepositoryImpl.queryBillingClient(
                target as BillingClient,
                argument as SplashActivityViewModel.RepositoryImpl,
                p1 as CancellableContinuation<*>,
            )
            // Database branches like this one keep the entity or DAO fixed and take the
            // SQLiteConnection as p1, so the same callback can run against whatever connection the
            // caller supplies at invoke time.
            5 -> SystemIdInfoDao_Impl.e(
                target as SystemIdInfoDao_Impl,
                argument as SystemIdInfo,
                p1 as SQLiteConnection,
            )
            6 -> ThomasForm.g(
                target as ThomasFormField?,
                argument as Function0<Unit?>,
                p1 as State.Form,
            )
            // Both captured values are unboxed from Boolean, so a null in target or argument
            // throws here.
            7 -> ThomasForm.b(
                target as Boolean,
                argument as Boolean,
                p1 as State.Form,
            )
            // Nullable casts let a null String or Int reach executeThreadQuery; only the
            // connection in p1 must be non-null.
            8 -> ThreadDao_Impl.executeThreadQuery(
                target as String?,
                argument as Int?,
                p1 as SQLiteConnection,
            )
            9 -> ThreadDao_Impl.writeThreadData(
                target as ThreadDao_Impl,
                argument as ThreadData,
                p1 as SQLiteConnection,
            )
            // In the three Transformations branches p1 is forwarded uncast alongside the
            // MediatorLiveData; they differ in the callee and in what argument must be: a Kotlin
            // Function1, a Ref.BooleanRef, or an androidx Function.
            10 -> Transformations.b(
                target as MediatorLiveData<*>,
                argument as Function1<Any?, Any?>,
                p1,
            )
            11 -> Transformations.d(
                target as MediatorLiveData<*>,
                argument as Ref.BooleanRef,
                p1,
            )
            12 -> Transformations.c(
                target as MediatorLiveData<*>,
                argument as Function<Any?, Any?>,
                p1,
            )
            13 -> WorkNameDao_Impl.c(
                target as WorkNameDao_Impl,
                argument as WorkName,
                p1 as SQLiteConnection,
            )
            14 -> WorkProgressDao_Impl.d(
                target as WorkProgressDao_Impl,
                argument as WorkProgress,
                p1 as SQLiteConnection,
            )
            15 -> WorkSpecDao_Impl.R(
                target as Data,
                argument as String,
                p1 as SQLiteConnection,
            )
            16 -> WorkSpecDao_Impl.d(
                target as WorkInfo.State,
                argument as String,
                p1 as SQLiteConnection,
            )
            17 -> WorkTagDao_Impl.a(
                target as WorkTagDao_Impl,
                argument as WorkTag,
                p1 as SQLiteConnection,
            )
            else -> AFLogger.j(
                target as LogTag?,
                argument as String?,
                p1 as AFLoggerBase?,
            )
        }
    }
}
