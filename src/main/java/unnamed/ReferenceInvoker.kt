/*
 * Wraps one of 30 two-argument calls as a no-argument function whose result comes back from
 * invoke(). The constructor fixes two untyped argument slots and an integer selector; invoke()
 * switches on the selector, casts both slots to the types that branch needs and passes them in
 * order. Nothing is checked at construction, so a wrong type appears as a ClassCastException only
 * when invoke() runs, and each invoke() repeats the same call.
 */
package unnamed

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable

import com.urbanairship.android.layout.ui.EmbeddedLayout
import com.urbanairship.automation.AutomationSchedule
import com.urbanairship.automation.AutomationTrigger
import com.urbanairship.automation.engine.AutomationEngine
import com.urbanairship.automation.engine.AutomationPreparer
import com.urbanairship.automation.engine.AutomationScheduleData
import com.urbanairship.automation.engine.PreparedSchedule
import com.urbanairship.automation.engine.ScheduleExecuteResult
import com.urbanairship.automation.engine.SchedulePrepareResult
import com.urbanairship.automation.engine.triggerprocessor.AutomationTriggerProcessor
import com.urbanairship.channel.ChannelApiClient
import com.urbanairship.channel.ChannelBatchUpdateApiClient
import com.urbanairship.channel.ChannelRegistrationPayload
import com.urbanairship.contacts.ChannelType
import com.urbanairship.contacts.ContactApiClient
import com.urbanairship.deferred.DeferredResult
import com.urbanairship.embedded.AirshipEmbeddedView
import com.urbanairship.http.Request
import com.urbanairship.http.RequestResult
import com.urbanairship.inputvalidation.AirshipInputValidation
import com.urbanairship.inputvalidation.DefaultInputValidator
import com.urbanairship.json.JsonMap
import com.urbanairship.util.timer.ActiveTimer
import com.urbanairship.util.timer.`ActiveTimer$listener$1`

import java.util.UUID

import kotlin.jvm.internal.Ref

/**
 * Unlike DispatchRunnable5, the selector comes last in the constructor and there are only two
 * slots. deliveryReceipt is always the first argument passed and identityHintStatus always the
 * second.
 */
class ReferenceInvoker(
    @JvmField val deliveryReceipt: Any?,
    @JvmField val identityHintStatus: Any?,
    @JvmField val identifier: Int
) : Function0<Any?> {
    /**
     * The when expression is the return value, so invoke() yields whatever the chosen call
     * returns, typed only as Any?, and callers must cast it themselves. Null slots pass the
     * nullable casts unchanged.
     */
    override fun invoke(): Any? {
        return when (this.identifier) {
            0 -> ActiveTimer.a(this.deliveryReceipt as ActiveTimer?, this.identityHintStatus as `ActiveTimer$listener$1`?)
            1 -> AirshipEmbeddedView.c(this.deliveryReceipt as EmbeddedLayout?, this.identityHintStatus as AirshipEmbeddedView?)
            // Cases 2 and 3 both go to AutomationEngine but pair different types: schedule data
            // with a prepare result, or a prepared schedule with an execute result.
            2 -> AutomationEngine.j(this.deliveryReceipt as AutomationScheduleData?, this.identityHintStatus as SchedulePrepareResult?)
            3 -> AutomationEngine.s(this.deliveryReceipt as PreparedSchedule?, this.identityHintStatus as ScheduleExecuteResult?)
            4 -> AutomationPreparer.j(this.deliveryReceipt as AutomationSchedule?, this.identityHintStatus as DeferredResult<*>?)
            5 -> AutomationPreparer.b(
                this.deliveryReceipt as AutomationSchedule.ScheduleData.InAppMessageData?,
                this.identityHintStatus as AutomationSchedule?
            )
            6 -> AutomationTriggerProcessor.a(this.deliveryReceipt as AutomationSchedule?, this.identityHintStatus as AutomationTrigger?)
            // Case 7 needs a WorkManagerImpl followed by the UUID of the work item.
            7 -> CancelWorkRunnable.c(this.deliveryReceipt as WorkManagerImpl?, this.identityHintStatus as UUID?)
            // In cases 8 and 9 the first slot is a plain String, paired with a registration
            // payload in case 8 or a JsonMap in case 9.
            8 -> ChannelApiClient.a(this.deliveryReceipt as String?, this.identityHintStatus as ChannelRegistrationPayload?)
            9 -> ChannelBatchUpdateApiClient.a(this.deliveryReceipt as String?, this.identityHintStatus as JsonMap?)
            // Cases 10 and 11 share a ChannelType first argument but differ in the second: a
            // RequestResult for case 10, a Request for case 11.
            10 -> ContactApiClient.e(this.deliveryReceipt as ChannelType?, this.identityHintStatus as RequestResult<*>?)
            11 -> ContactApiClient.a(this.deliveryReceipt as ChannelType?, this.identityHintStatus as Request?)
            // For each credential controller the outcome is chosen by the selector, not by the
            // runtime type of the slot. A response stored under an exception case such as 12 fails
            // its cast instead of reaching the response branch. Cases 12 and 13 pair an exception
            // and a response for one controller, as do 14/15, 16/17 and 21/22.
            12 -> CreateDigitalCredentialController.`$r8$lambda$tXDxXNPBCuBi_ksiC9MZKMgirus`(
                this.deliveryReceipt as CreateDigitalCredentialController?,
                this.identityHintStatus as CreateCredentialException?
            )
            13 -> CreateDigitalCredentialController.`$r8$lambda$RqyeA5QrqFE0W_Iky6IRdlNzPqk`(
                this.deliveryReceipt as CreateDigitalCredentialController?,
                this.identityHintStatus as CreateCredentialResponse?
            )
            14 -> CreatePasswordCredentialController.`$r8$lambda$OS0365DccPc0kfp3Wy5TuxWjQM0`(
                this.deliveryReceipt as CreatePasswordCredentialController?,
                this.identityHintStatus as CreateCredentialResponse?
            )
            15 -> CreatePasswordCredentialController.`$r8$lambda$7i9HaVX2YtwwpdV3dLNEkUu8Gsg`(
                this.deliveryReceipt as CreatePasswordCredentialController?,
                this.identityHintStatus as CreateCredentialException?
            )
            16 -> CreatePublicKeyCredentialController.`$r8$lambda$7Pbaj8QY0qWYXijdVr1avx6m7cE`(
                this.deliveryReceipt as CreatePublicKeyCredentialController?,
                this.identityHintStatus as CreateCredentialResponse?
            )
            17 -> CreatePublicKeyCredentialController.`$r8$lambda$cXqt7RJ41JfjJIeUD7hpYzA5MEM`(
                this.deliveryReceipt as CreatePublicKeyCredentialController?,
                this.identityHintStatus as CreateCredentialException?
            )
            // Cases 18 to 20 give this controller three branches: a response, a Ref.ObjectRef
            // holder, and an unknown-credential exception.
            18 -> CredentialProviderBeginSignInController.`$r8$lambda$g3Vvfv8fz2sC8IKs6dAYFNxPM9c`(
                this.deliveryReceipt as CredentialProviderBeginSignInController?,
                this.identityHintStatus as GetCredentialResponse?
            )
            19 -> CredentialProviderBeginSignInController.`$r8$lambda$XYSM6gKR0lvMg_lQxjkap1gMtlI`(
                this.deliveryReceipt as CredentialProviderBeginSignInController?,
                this.identityHintStatus as Ref.ObjectRef<*>?
            )
            20 -> CredentialProviderBeginSignInController.`$r8$lambda$waf9J2Q2iu_Jv6ng6bWVjqCO3M4`(
                this.deliveryReceipt as CredentialProviderBeginSignInController?,
                this.identityHintStatus as GetCredentialUnknownException?
            )
            21 -> CredentialProviderCreatePasswordController.`$r8$lambda$yMEaevrdl94wqkNKbqT2jBvE_nI`(
                this.deliveryReceipt as CredentialProviderCreatePasswordController?,
                this.identityHintStatus as CreateCredentialException?
            )
            22 -> CredentialProviderCreatePasswordController.`$r8$lambda$wfYryug0mga7GcBFvFrtxrNu1C0`(
                this.deliveryReceipt as CredentialProviderCreatePasswordController?,
                this.identityHintStatus as CreateCredentialResponse?
            )
            // Case 23 has only a response branch for this controller; no exception case here
            // routes to it.
            23 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$tMlp5CR9RweECHA2WWRJ6onKrVY`(
                this.deliveryReceipt as CredentialProviderCreatePublicKeyCredentialController?,
                this.identityHintStatus as CreateCredentialResponse?
            )
            // Cases 24 to 27 follow the pattern of 18 to 20 for this controller and add a fourth
            // branch for the unsupported-credential exception.
            24 -> CredentialProviderGetSignInIntentController.`$r8$lambda$aHrcgRlEsXrMYr_nCfjpRjwptf4`(
                this.deliveryReceipt as CredentialProviderGetSignInIntentController?,
                this.identityHintStatus as GetCredentialResponse?
            )
            25 -> CredentialProviderGetSignInIntentController.`$r8$lambda$nl5Mzv__Z8ZHY3fHuVyEJDFXtdA`(
                this.deliveryReceipt as CredentialProviderGetSignInIntentController?,
                this.identityHintStatus as Ref.ObjectRef<*>?
            )
            26 -> CredentialProviderGetSignInIntentController.`$r8$lambda$_5_l1Ep_bOqnbMrFOX5fEkkTmLA`(
                this.deliveryReceipt as CredentialProviderGetSignInIntentController?,
                this.identityHintStatus as GetCredentialUnknownException?
            )
            27 -> CredentialProviderGetSignInIntentController.`$r8$lambda$9XcfrpIuJxZmXvgaPPKqXQliVj0`(
                this.deliveryReceipt as CredentialProviderGetSignInIntentController?,
                this.identityHintStatus as GetCredentialUnsupportedException?
            )
            // Case 28 expects a Replace override, while every other selector, negatives included,
            // reaches the Result branch below. Both branches take the validation request second.
            28 -> DefaultInputValidator.a(
                this.deliveryReceipt as AirshipInputValidation.Override.Replace?,
                this.identityHintStatus as AirshipInputValidation.Request?
            )
            else -> DefaultInputValidator.c(
                this.deliveryReceipt as AirshipInputValidation.Result?,
                this.identityHintStatus as AirshipInputValidation.Request?
            )
        }
    }
}
