/*
 * Serves three callback interfaces from one class with five untyped slots. attachCompleter gives
 * the slots and a future Completer to a WorkManager operation helper and ignores kind. then gives
 * them and the finished task to a Remote Config fetch handler, also ignoring kind. Only onFailure
 * uses kind, to pick one of four credential failure handlers. Callers must fill the slots in the
 * order the intended method casts them.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.lifecycle.MutableLiveData;
import androidx.work.OperationKt;
import androidx.work.Tracer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

// Task, failure and future-resolver callbacks; onFailure dispatches by kind
public final class TaskCallbackDispatcher implements Continuation, OnFailureListener, CallbackToFutureAdapter.Resolver {
    /**
     * Read only by onFailure. Values 1, 2 and 3 have explicit cases, and any other value, 0
     * included, reaches GetCredentialController.
     */
    public final int kind;
    /**
     * Its type depends on the entry point: an Executor for attachCompleter, a ConfigFetchHandler
     * for then, and a controller, request or provider for onFailure.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public TaskCallbackDispatcher(final Object target, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Returns whatever OperationKt.a returns, which the future adapter uses as its label.
     */
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        return OperationKt.a((Executor) this.target, (Tracer) this.arg1, (String) this.arg2, (Function0) this.arg3, (MutableLiveData) this.arg4, completer);
    }

    public final void onFailure(final Exception ex) {
        switch (this.kind) {
            // In case 1 the controller is in target and the request in arg1. Case 2 and the
            // default reverse that pair.
            case 1: {
                CreatePasswordCredentialController.$r8$lambda$DJEqwFtCu3SiJzcgWm1FPupNekc((CreatePasswordCredentialController) this.target, (CreatePasswordRequest) this.arg1, (CredentialManagerCallback) this.arg2, (Executor) this.arg3, (CancellationSignal) this.arg4, ex);
                break;
            }
            case 2: {
                CreatePublicKeyCredentialController.$r8$lambda$R0XYJePXIB2wqkqFXoKnFQ23syc((CreatePublicKeyCredentialRequest) this.target, (CreatePublicKeyCredentialController) this.arg1, (CredentialManagerCallback) this.arg2, (Executor) this.arg3, (CancellationSignal) this.arg4, ex);
                break;
            }
            // Case 3 orders its slots differently again: the cancellation signal is in arg2 and
            // the callback in arg4, instead of the callback in arg2 and the signal in arg4.
            case 3: {
                CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w((CredentialProviderPlayServicesImpl) this.target, (ClearCredentialStateRequest) this.arg1, (CancellationSignal) this.arg2, (Executor) this.arg3, (CredentialManagerCallback) this.arg4, ex);
                break;
            }
            default: {
                GetCredentialController.$r8$lambda$uOxAj9j1JzqXonniXxyEcP_Y2CA((GetCredentialRequest) this.target, (GetCredentialController) this.arg1, (CredentialManagerCallback) this.arg2, (Executor) this.arg3, (CancellationSignal) this.arg4, ex);
                break;
            }
        }
    }

    /**
     * The completed task goes last, after the two tasks, the Date and the Map held in arg1 to
     * arg4.
     */
    public final Object then(final Task task) {
        return ConfigFetchHandler.a((ConfigFetchHandler) this.target, (Task) this.arg1, (Task) this.arg2, (Date) this.arg3, (Map) this.arg4, task);
    }
}
