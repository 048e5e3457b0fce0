/*
 * Defers one of fifteen three-value calls as a Kotlin Function0, spanning Room, OkHttp,
 * credential, layout and WorkManager code. It keeps three untyped slots, target, argument and
 * value, and invoke casts each one to what the chosen kind needs. The slots have no fixed role:
 * kind 8 reads value as a Duration, while kind 0 reads it as a String. Three constructors fill the
 * slots in different parameter orders, and callers must use an order that puts each object in the
 * slot its kind reads.
 */
package unnamed;

import android.net.Uri;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.room.BaseRoomConnectionManager;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.WorkProgressUpdater;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.MediaModel;
import com.urbanairship.android.layout.model.PageRequest;
import com.urbanairship.android.layout.model.PagerBranchControl;
import com.urbanairship.android.layout.model.PagerModel;
import com.urbanairship.android.layout.view.MediaView$1;
import com.urbanairship.contacts.ChannelType;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.deferred.DeferredResolver;
import com.urbanairship.http.Request;
import com.urbanairship.http.RequestResult;
import com.urbanairship.util.DerivedStateFlowKt;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;

import kotlinx.coroutines.flow.StateFlow;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class SwitchingSupplier implements Function0 {
    // Selects which of the calls below this instance makes
    public final int kind;
    /**
     * Its type varies with kind: for example, an Executor for kinds 5 to 7, a ChannelType for
     * kinds 3 and 4, and a Uri for kind 8.
     */
    public final Object target;
    public final Object value;
    public final Object argument;

    /**
     * The parameter order is kind, value, target, argument, with value typed as String. This suits
     * branches that read value as a String, such as kind 0 or kind 10.
     */
    public SwitchingSupplier(int i, String str, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = str;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.target,
                        (BaseRoomConnectionManager.DriverWrapper) this.argument, (String) this.value);
            case 1:
                return CertificatePinner.a((CertificatePinner) this.target, (List) this.argument, (String) this.value);
            case 2:
                // Kind 2 reads value as an Address rather than a String, so it must be built
                // through a constructor that accepts an Object for value.
                return ConnectPlan.a((CertificatePinner) this.target, (Handshake) this.argument, (Address) this.value);
            case 3:
                // Kinds 3 and 4 pass value first and target second. This matches the third
                // constructor, which takes the String and the ChannelType in that order.
                return ContactApiClient.q((String) this.value, (ChannelType) this.target, (Request) this.argument);
            case 4:
                return ContactApiClient.j((String) this.value, (ChannelType) this.target, (RequestResult) this.argument);
            case 5:
                return CreatePublicKeyCredentialController.$r8$lambda$DBCHD8NI2Uy6ofqKR01l45B4FoY((Executor) this.target,
                        (CredentialManagerCallback) this.argument, (CreatePublicKeyCredentialResponse) this.value);
            case 6:
                return CredentialProviderController.$r8$lambda$79ayB0QihD1PtURqqgQNUCNY1mI((Executor) this.target,
                        (CredentialManagerCallback) this.argument, this.value);
            case 7:
                return CredentialProviderCreateRestoreCredentialController.$r8$lambda$V4druqlY_hhCgN7H_7gBE_CCd2E((Executor) this.target,
                        (CredentialManagerCallback) this.argument, (CreateCredentialResponse) this.value);
            case 8:
                return DeferredResolver.b((Uri) this.target, (Integer) this.argument, (Duration) this.value);
            case 9:
                return DerivedStateFlowKt.b((Function2) this.target, (StateFlow) this.argument, (StateFlow) this.value);
            case 10:
                return MediaView$1.b((MediaModel) this.target, (String) this.value, (String) this.argument);
            case 11:
                return PagerBranchControl.f((List) this.target, (List) this.argument, (List) this.value);
            case 12:
                return PagerModel.k((PageRequest) this.target, (State.Pager) this.argument, (State.Pager) this.value);
            case 13:
                return WorkProgressUpdater.a((WorkProgressUpdater) this.target, (UUID) this.argument, (Data) this.value);
            // Kind 14 and any other unlisted value land here. The branch reads argument as a
            // WorkRequest and passes it first, followed by the WorkManagerImpl target and the
            // String value.
            default: {
                WorkManagerImpl workManager = (WorkManagerImpl) this.target;
                String name = (String) this.value;
                return WorkerUpdater.a((WorkRequest) this.argument, workManager, name);
            }
        }
    }

    /**
     * The parameter order is target, kind, argument, value, with value untyped. For example,
     * SwitchingSupplier(uri, 8, integer, duration) makes kind 8 call DeferredResolver.b with those
     * three objects.
     */
    public SwitchingSupplier(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.value = obj3;
    }

    /**
     * The order here is value, target, argument, kind. It fits the two ContactApiClient branches,
     * which read a String and a ChannelType.
     */
    public SwitchingSupplier(String str, ChannelType channelType, Object obj, int i) {
        this.kind = i;
        this.value = str;
        this.target = channelType;
        this.argument = obj;
    }
}
