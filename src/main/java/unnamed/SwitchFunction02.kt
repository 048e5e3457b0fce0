/*
 * Runs one of thirty deferred actions chosen by kind: a static helper applied to the single stored
 * target, whose result invoke hands back. Both fields are fixed when the object is built, so every
 * call of invoke repeats the same action on the same target. The object can be passed wherever a
 * no-argument Function0 is expected.
 */
package unnamed

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import com.google.firebase.firestore.pipeline.DocumentsSource
import com.qualadex.android.fragment.CustomQuizBuilderStepOneFragment
import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment
import com.qualadex.android.fragment.CustomQuizBuilderStepTwoFragment
import com.qualadex.android.fragment.CustomQuizListFragment
import com.qualadex.android.fragment.LessonReviewFragment
import com.urbanairship.android.layout.analytics.LayoutEventData
import com.urbanairship.android.layout.analytics.LayoutEventRecorder
import com.urbanairship.android.layout.assets.DefaultAssetFileManager
import com.urbanairship.android.layout.gestures.PagerGestureEvent
import com.urbanairship.android.layout.model.CustomViewModel
import com.urbanairship.android.layout.model.PagerBranchControl
import com.urbanairship.android.layout.model.PagerModel
import com.urbanairship.android.layout.ui.ModalActivity
import com.urbanairship.android.layout.view.CustomView
import com.urbanairship.automation.ExecutionWindowProcessor
import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl
import com.urbanairship.json.JsonList
import com.urbanairship.messagecenter.InboxJobHandler
import com.urbanairship.messagecenter.MessageDatabase_Impl
import com.urbanairship.messagecenter.MessageEntity
import com.urbanairship.messagecenter.UserCredentials
import com.urbanairship.messagecenter.ui.MessageCenterFragment
import com.urbanairship.messagecenter.ui.MessageCenterListFragment
import com.urbanairship.messagecenter.ui.`MessageListFragment$onViewCreated$2`
import com.urbanairship.messagecenter.ui.view.MessageListAction
import com.urbanairship.messagecenter.ui.view.MessageListView
import com.urbanairship.meteredusage.EventsDatabase_Impl

import java.io.File

import kotlin.jvm.internal.KTypeParameterBase

import okhttp3.internal.http2.Http2Connection

/**
 * Shared no-argument lambda whose body is selected by [kind] and applied to [target].
 */
class SwitchFunction02(val target: Any, val kind: Int) : Function0<Any?> {

    /**
     * The expected type of the target depends on kind: for example, kind 7 needs a File and kind
     * 14 a JsonList. A target that fits one kind throws ClassCastException under another.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 each name one helper. Any other value, including negatives or 29 and
        // above, falls to the PagerModel branch, so an out-of-range kind is not rejected; it fails
        // the cast unless the target happens to be a PagerGestureEvent.
        return when (kind) {
            0 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$GvK00uElfYLpBvi_bqSrzcaE3Io`(target as CredentialProviderCreatePublicKeyCredentialController)
            1 -> CredentialProviderGetSignInIntentController.`$r8$lambda$0CceaXcXO808hVbG1PFwXNfQChw`(target as CredentialProviderGetSignInIntentController)
            // Kinds 2 to 5 and 19 all call a supplyValue helper on a fragment and differ only in
            // the fragment class the target is cast to.
            2 -> CustomQuizBuilderStepOneFragment.supplyValue(target as CustomQuizBuilderStepOneFragment)
            3 -> CustomQuizBuilderStepThreeFragment.supplyValue(target as CustomQuizBuilderStepThreeFragment)
            4 -> CustomQuizBuilderStepTwoFragment.supplyValue(target as CustomQuizBuilderStepTwoFragment)
            5 -> CustomQuizListFragment.supplyValue(target as CustomQuizListFragment)
            6 -> CustomView.a(target as CustomViewModel)
            7 -> DefaultAssetFileManager.a(target as File)
            8 -> DocumentsSource.a(target as DocumentsSource)
            // Kinds 9, 12 and 22 each pass a database implementation target. Each kind must stay
            // paired with its own class, or the cast fails.
            9 -> EventsDatabase_Impl.e(target as EventsDatabase_Impl)
            10 -> ExecutionWindowProcessor.a(target as ExecutionWindowProcessor)
            11 -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
            12 -> FrequencyLimitDatabase_Impl.e(target as FrequencyLimitDatabase_Impl)
            13 -> Http2Connection.g(target as Http2Connection)
            // Kinds 14, 15 and 16 all go through InboxJobHandler but take a JsonList, a
            // UserCredentials and an Exception target respectively. The stored target is the value
            // handed to the helper, not an InboxJobHandler instance.
            14 -> InboxJobHandler.f(target as JsonList)
            15 -> InboxJobHandler.p(target as UserCredentials)
            16 -> InboxJobHandler.k(target as Exception)
            17 -> KTypeParameterBase.a(target as KTypeParameterBase)
            18 -> LayoutEventRecorder.a(target as LayoutEventData)
            19 -> LessonReviewFragment.supplyValue(target as LessonReviewFragment)
            20 -> MessageCenterFragment.e(target as MessageCenterFragment)
            21 -> MessageCenterListFragment.f(target as MessageCenterListFragment)
            22 -> MessageDatabase_Impl.e(target as MessageDatabase_Impl)
            23 -> MessageEntity.a(target as MessageEntity)
            24 -> `MessageListFragment$onViewCreated$2`.a(target as MessageListAction.Refresh)
            25 -> MessageListView.c(target as MessageListView)
            26 -> ModalActivity.t(target as ModalActivity)
            // Kinds 27 and 28 both go through PagerBranchControl, but kind 28 expects a
            // PagerModel.Item target instead of the control itself.
            27 -> PagerBranchControl.d(target as PagerBranchControl)
            28 -> PagerBranchControl.e(target as PagerModel.Item)
            else -> PagerModel.i(target as PagerGestureEvent)
        }
    }
}
