/*
 * Packs twenty-seven two-argument static calls into one Function2 class, and the int kind fixed at
 * construction chooses which call invoke makes. Each case casts both untyped arguments to its
 * target's parameter types and returns the target's result unchanged. A caller must therefore pass
 * arguments that match the kind's case, or a ClassCastException is thrown before the call. The
 * instance keeps no other state, so one instance can be invoked repeatedly and from several
 * places.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;
import com.google.firestore.v1.Value;
import com.urbanairship.android.layout.Thomas;
import com.urbanairship.android.layout.display.DisplayArgs;
import com.urbanairship.android.layout.environment.ThomasChannelRegistrar;
import com.urbanairship.audience.CompoundAudienceSelector;
import com.urbanairship.automation.ExecutionWindow;
import com.urbanairship.automation.ExecutionWindowProcessor;
import com.urbanairship.contacts.EmailRegistrationOptions;
import com.urbanairship.contacts.SmsRegistrationOptions;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.serialization.SerializersCacheKt;

public final class DispatchFunction2 implements Function2 {
    /**
     * The kind is not validated: any value outside 0 to 25, including a negative one, selects the
     * default ThreadContextKt.a call.
     */
    public final int kind;

    public DispatchFunction2(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        Object value;
        switch (this.kind) {
            // Kinds 0 and 1 both take two com.google.firestore.v1.Value messages and differ only
            // in which ArrayKt helper receives them.
            case 0:
                result = ArrayKt.z((Value) obj, (Value) obj2);
                return result;
            case 1:
                result = ArrayKt.r((Value) obj, (Value) obj2);
                return result;
            case 2:
                // Kinds 2, 7, 8, 9, 19, 25 and the default all take a CoroutineContext.Element
                // second. That is the (accumulator, element) shape CoroutineContext.fold passes to
                // its operation. The first argument's type varies by kind: a String, Boolean,
                // Integer, context, ThreadContextElement or untyped object.
                return CombinedContext.b((String) obj, (CoroutineContext.Element) obj2);
            case 3:
                // Kinds 3 and 4 both require two Boolean arguments. A null argument survives the
                // cast and reaches the helper as null.
                return CompoundAudienceSelector.a((Boolean) obj, (Boolean) obj2);
            case 4:
                return CompoundAudienceSelector.b((Boolean) obj, (Boolean) obj2);
            case 5:
                // Kinds 5 and 6 pass both arguments uncast, so values of any type reach
                // ConcurrentWeakMap.
                return ConcurrentWeakMap.a(obj, obj2);
            case 6:
                return ConcurrentWeakMap.b(obj, obj2);
            case 7:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 8:
                value = CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
                return value;
            case 9:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 10:
                // Kinds 10 through 16, and also 18, share one signature: a CancellationSignal
                // followed by a Function0. Each of these kinds routes to a different credentials
                // controller's static helper.
                value = CreateDigitalCredentialController.$r8$lambda$J1htrB2uNdrJnHrX43CVgGEgs7o((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 11:
                value = CreatePasswordCredentialController.$r8$lambda$mA34QPzQkqAxxlL7Ec_C_PwO0jA((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 12:
                value = CreatePublicKeyCredentialController.$r8$lambda$tYbf8Lmz5Gwdn2OkpxSCygD_a34((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 13:
                value = CredentialProviderBeginSignInController.$r8$lambda$yDFkb80k0YyfTzmOhBbyapDaNhs((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 14:
                value = CredentialProviderCreatePasswordController.$r8$lambda$DM2uT7CPAdg4UQqSfNuODAhystY((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 15:
                value = CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$99zoIljkziZQzqdKcgsI2u3UXZA((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 16:
                value = CredentialProviderGetSignInIntentController.$r8$lambda$QAXEu4vtBxNBX57LzdN07tc4wAE((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 17:
                // This kind needs an ExecutionWindow first and a Date second. Reversing them fails
                // at the first cast.
                value = ExecutionWindowProcessor.c((ExecutionWindow) obj, (Date) obj2);
                return value;
            case 18:
                value = ((ResponseUtils.Companion) null).$r8$lambda$4xDG5tuFzF9vPvJ3Fz0XD1ZPNoc((CancellationSignal) obj, (Function0) obj2);
                return value;
            case 19:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
            case 20:
                // Kinds 20 and 21 take a KClass and a List and pass them to two different
                // SerializersCacheKt helpers.
                result = SerializersCacheKt.e((KClass) obj, (List) obj2);
                return result;
            case 21:
                result = SerializersCacheKt.f((KClass) obj, (List) obj2);
                return result;
            case 22:
                // Kinds 22 to 24 pair a first argument with a typed options object: a Context with
                // DisplayArgs, or a String with EmailRegistrationOptions or
                // SmsRegistrationOptions.
                result = Thomas.b((Context) obj, (DisplayArgs) obj2);
                return result;
            case 23:
                return ThomasChannelRegistrar.b((String) obj, (EmailRegistrationOptions) obj2);
            case 24:
                return ThomasChannelRegistrar.a((String) obj, (SmsRegistrationOptions) obj2);
            case 25:
                return ThreadContextKt.b(obj, (CoroutineContext.Element) obj2);
            default:
                // Reached for kind 26 and for every unlisted value. Here the first argument must
                // be a ThreadContextElement, whereas kind 25 passes it on uncast.
                return ThreadContextKt.a((ThreadContextElement) obj, (CoroutineContext.Element) obj2);
        }
    }
}
