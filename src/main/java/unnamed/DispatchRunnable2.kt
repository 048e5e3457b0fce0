/*
 * Binds a target and an argument to a Runnable that, when run, forwards both to one static method
 * picked by kind and discards its result. Each branch casts the two stored values to the types its
 * callee takes, so a mismatch surfaces only when the runnable runs, as a ClassCastException or as
 * a failure when null is cast to a non-null type. Kinds 0 through 28 each select one callee,
 * spanning credential controllers, fragments, Firestore, Facebook, media download and job
 * scheduling; any other value, negative ones included, goes to LoadBundleTask.a.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.OnProgressListener
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.ExponentialBackoff
import com.google.firebase.messaging.ImageDownload
import com.localytics.androidx.InboxRecyclerViewAdapter

import java.io.IOException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext

/**
 * The constructor stores values without checking them against kind, so the caller must pair each
 * kind with the target and argument types its branch expects.
 */
class DispatchRunnable2(
    @JvmField val target: Any,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        // Used as a statement, the when drops every callee's return value; run reports nothing
        // back, and an exception from a callee propagates out of run to whatever executes the
        // Runnable.
        when (kind) {
            0 -> CredentialProviderBeginSignInController.`$r8$lambda$_RaDe6ZUbrDHSJWX8gfn1FerUD0`(
                target as CredentialProviderBeginSignInController,
                argument as GetCredentialUnknownException,
            )
            1 -> CredentialProviderBeginSignInController.`$r8$lambda$7zoW7PVK_eq8WIYlTX7GtGZEz6c`(
                target as CredentialProviderBeginSignInController,
                argument as GetCredentialResponse,
            )
            // Casts to generic types such as Ref.ObjectRef<Throwable> check only the raw class at
            // run time; a wrong type argument passes here and fails later, where the value is
            // used.
            2 -> CredentialProviderBeginSignInController.`$r8$lambda$bX94tmVfw35tJWeqEKGAQZzZkaQ`(
                target as CredentialProviderBeginSignInController,
                argument as Ref.ObjectRef<Throwable>,
            )
            // The argument is passed uncast, so any value, null included, reaches the callee; only
            // target is checked.
            3 -> CredentialProviderController.`$r8$lambda$6Usb3RlKxkx2BBb45dTT9Y_sTP8`(
                target as CredentialManagerCallback<*, *>,
                argument,
            )
            4 -> CredentialProviderCreatePasswordController.`$r8$lambda$Ouy92hLAUwNAoROWelNBYm7ZzyE`(
                target as CredentialProviderCreatePasswordController,
                argument as CreateCredentialResponse,
            )
            5 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$JQpD973YytEMzThng4Yv_N47YvY`(
                target as CredentialProviderCreatePublicKeyCredentialController,
                argument as CreateCredentialResponse,
            )
            6 -> CredentialProviderGetSignInIntentController.`$r8$lambda$jigFRmIFm0Qy9WlfkuNIm3MbEEk`(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnknownException,
            )
            7 -> CredentialProviderGetSignInIntentController.`$r8$lambda$fNn2sods0o4EhIetJSRAYQ11CJQ`(
                target as CredentialProviderGetSignInIntentController,
                argument as Ref.ObjectRef<Throwable>,
            )
            8 -> CredentialProviderGetSignInIntentController.`$r8$lambda$qynShnDH1EKYkeaXnveY_I0znos`(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialResponse,
            )
            9 -> CredentialProviderGetSignInIntentController.`$r8$lambda$Cmnu7D1xBd3C_XXquA4NODPoz0k`(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnsupportedException,
            )
            10 -> DefaultSpecialEffectsController.c(
                target as DefaultSpecialEffectsController,
                argument as SpecialEffectsController.Operation,
            )
            11 -> DispatchQueue.a(
                target as DispatchQueue,
                argument as Runnable,
            )
            12 -> DownloadHelper.b(
                target as DownloadHelper,
                argument as IOException,
            )
            13 -> DownloadHelper.e(
                target as DownloadHelper,
                argument as DownloadHelper.Callback,
            )
            14 -> ExponentialBackoff.a(
                target as ExponentialBackoff,
                argument as Runnable,
            )
            // ArrayList<SplitInfo> is checked only as ArrayList, so a list holding other elements
            // gets through this cast.
            15 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                target as ExtensionEmbeddingBackend.SplitListenerWrapper,
                argument as ArrayList<SplitInfo>,
            )
            // Here target is a Context rather than an instance of the callee's class; kind 23
            // likewise takes a String as target.
            16 -> FacebookSdk.d(
                target as Context,
                argument as String,
            )
            17 -> FetchedAppSettingsManager.c(
                target as FetchedAppSettingsManager.FetchedAppSettingsCallback,
                argument as FetchedAppSettings,
            )
            // The TaskCompletionSource casts in kinds 18, 19 and 26 differ only in type argument,
            // which is not checked at run time.
            18 -> FirebaseFirestore.a(
                target as FirebaseFirestore,
                argument as TaskCompletionSource<Void?>,
            )
            19 -> FirestoreClient.o(
                target as FirestoreClient,
                argument as TaskCompletionSource<*>,
            )
            20 -> FirestoreClient.v(
                target as FirestoreClient,
                argument as User,
            )
            // The order is swapped in this branch: argument, cast to List, goes first and target,
            // cast to FirestoreClient, second, so for kind 21 the client must be stored as target
            // even though it is passed last.
            21 -> FirestoreClient.s(
                argument as List<*>,
                target as FirestoreClient,
            )
            22 -> FragmentStrictMode.b(
                target as FragmentStrictMode.Policy,
                argument as Violation,
            )
            23 -> FragmentStrictMode.a(
                target as String,
                argument as Violation,
            )
            // The batch cast is nullable, so a null argument reaches GraphRequest.Companion.a;
            // kind 28 and the else branch likewise accept a null argument.
            24 -> GraphRequest.Companion.a(
                target as ArrayList<*>,
                argument as GraphRequestBatch?,
            )
            25 -> HandlerContext.a(
                target as CancellableContinuation<Unit?>,
                argument as HandlerContext,
            )
            26 -> ImageDownload.a(
                target as ImageDownload,
                argument as TaskCompletionSource<String?>,
            )
            27 -> InboxRecyclerViewAdapter.b(
                target as InboxRecyclerViewAdapter,
                argument as InboxRecyclerViewAdapter.Listener,
            )
            // A kind outside 0 through 28 never fails in when; it runs the else branch, so a wrong
            // kind shows up as a ClassCastException there unless target happens to be a
            // LoadBundleTask.
            28 -> JobInfoSchedulerService.a(
                target as JobInfoSchedulerService,
                argument as JobParameters?,
            )
            else -> LoadBundleTask.a(
                target as LoadBundleTask,
                argument as OnProgressListener?,
            )
        }
    }
}
