/*
 * Defers one of twelve two-argument calls as a java.util.concurrent Callable, so the call can be
 * submitted and run later. The constructor stores a target, an argument and a kind. call casts
 * both objects to the types that kind expects, invokes the matching static method and returns its
 * result. Because call declares Exception, a checked exception from that method propagates out of
 * call. A target or argument of the wrong type for the kind fails only when call runs, with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.facebook.internal.LockOnGetVariable;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.QueryOrPipeline;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;
import java.util.function.Function;

import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;

public final class SwitchingCallable implements Callable {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchingCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return Callables.c((Supplier) this.target, (Callable) this.argument);
            case 1:
                return ConfigCacheClient.b((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
            case 2:
                // Kinds 2 and 3 both target a DataSourceBitmapLoader but take different input: raw
                // bytes for kind 2 and a Uri for kind 3.
                return DataSourceBitmapLoader.a((DataSourceBitmapLoader) this.target, (byte[]) this.argument);
            case 3:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader) this.target, (Uri) this.argument);
            case 4:
                return FcmBroadcastProcessor.b((Context) this.target, (Intent) this.argument);
            case 5:
                return FirebaseRemoteConfig.c((FirebaseRemoteConfig) this.target, (CustomSignals) this.argument);
            case 6:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
            case 7:
                return FirestoreClient.x((FirestoreClient) this.target, (DocumentKey) this.argument);
            case 8:
                return FirestoreClient.w((FirestoreClient) this.target, (QueryOrPipeline) this.argument);
            case 9:
                return LockOnGetVariable.a((LockOnGetVariable) this.target, (Callable) this.argument);
            case 10:
                // Kind 10 takes a Computable as its target, while kind 11 and every unlisted value
                // take a java.util.function.Function. In both, the argument is passed on uncast as
                // an Object.
                return Memoizer.c((Computable) this.target, this.argument);
            default:
                return Memoizer.a((Function) this.target, this.argument);
        }
    }
}
