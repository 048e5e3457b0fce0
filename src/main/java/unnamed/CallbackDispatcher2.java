/*
 * One object stores four captured values and implements six callback interfaces. Each callback
 * casts the stored values to the types its target needs and forwards them, with the callback's own
 * arguments, to one static method. Only onFailure reads kind, and the other methods ignore it, so
 * what each field holds depends on which interface the instance is used through. The values must
 * be built to match that use, or the casts throw ClassCastException when the callback fires.
 */
package unnamed;

import android.graphics.Point;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.session.SessionToken;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;

import com.facebook.LoginStatusCallback;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Supplier;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackDispatcher2 implements OnFailureListener, DefaultTrackSelector.TrackInfo.Factory, Listener, Supplier,
        PlatformServiceClient.CompletedListener, CallbackToFutureAdapter.Resolver {
    /**
     * Captured arguments, passed on in this order (first, second, third, fourth) ahead of any
     * call-time arguments; their types vary with the interface in use.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Read only by onFailure: 0 routes to CredentialProviderGetDigitalCredentialController, and
     * any other value routes to CredentialProviderPlayServicesImpl.
     */
    public final int kind;

    public CallbackDispatcher2(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer goes last, after the four captured values, and whatever SessionToken.c
        // returns goes back to CallbackToFutureAdapter unchanged.
        return SessionToken.c((Handler) this.first, (SessionTokenSupplier) this.second, (MediaControllerCompat) this.third, (MediaSessionCompat.Token) this.fourth, completer);
    }

    @Override // com.facebook.internal.PlatformServiceClient.CompletedListener
    public final void completed(Bundle bundle) {
        // The Bundle delivered by PlatformServiceClient is appended after the captured strings,
        // logger and callback, and is forwarded as it arrives, including when it is null.
        LoginManager.c((String) this.first, (LoginLogger) this.second, (LoginStatusCallback) this.third, (String) this.fourth, bundle);
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // The parameters, string, int array and Point fixed at construction are combined with the
        // index, group and array given on each call, and the resulting list is what this factory
        // returns.
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.first, (String) this.second, (int[]) this.third, (Point) this.fourth, i, trackGroup, iArr);
    }

    @Override // com.google.firebase.firestore.util.Supplier
    public final Object get() {
        // Takes no call-time input, so every get call forwards the same four stored objects.
        return LocalStore.d((LocalStore) this.first, (HashSet) this.second, (List) this.third, (Timestamp) this.fourth);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                // Both branches pass the same signal, executor, callback and exception; they
                // differ only in the class that first is cast to and whose method receives them.
                CredentialProviderGetDigitalCredentialController.$r8$lambda$g1NK9BtcsObnn4c8oTppRxi0Lyw((CredentialProviderGetDigitalCredentialController) this.first, (CancellationSignal) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, exc);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.first, (CancellationSignal) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, exc);
                return;
        }
    }

    @Override // com.google.firebase.firestore.util.Listener
    public final void onValue(Object obj) {
        // The listener value is cast to User, and the same AtomicBoolean and TaskCompletionSource
        // instances go to FirestoreClient.a on every call.
        FirestoreClient.a((FirestoreClient) this.first, (AtomicBoolean) this.second, (TaskCompletionSource) this.third, (AsyncQueue) this.fourth, (User) obj);
    }
}
