/*
 * A Callable that runs one of seventeen unrelated deferred actions on a single stored target,
 * chosen by caseIndex. Indices 0 to 15 each pair a cast with one call, and any other value falls
 * to the WebViewRenderProcessImpl handler. Each branch casts the target before calling, so a
 * target whose runtime type doesn't match the index throws ClassCastException when call() runs,
 * not at construction. The chosen call's result is returned unchanged.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.session.SimpleBitmapLoader;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;
import androidx.work.impl.utils.IdGenerator;

import com.appsflyer.sdk_base.util.ContentProviderFetcher;
import com.facebook.FacebookSdk;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.urbanairship.util.AirshipComponentUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableCallable;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class SwitchCallable implements Callable {
    // Selects which target call() forwards to.
    public final int caseIndex;
    public final Object target;

    public SwitchCallable(final Object target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        final int caseIndex = this.caseIndex;
        final Object target = this.target;
        switch (caseIndex) {
            case 15: {
                // Cases 15 and 14 both use SimpleBitmapLoader: 15 expects a byte array and 14 a
                // Uri.
                return SimpleBitmapLoader.b((byte[])target);
            }
            case 14: {
                return SimpleBitmapLoader.a((Uri)target);
            }
            case 13: {
                // Cases 13 and 3 call instance methods on the target itself rather than a static
                // helper.
                return ((RemoteConfigComponent)target).getDefault();
            }
            case 12: {
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface)target);
            }
            case 11: {
                return IdGenerator.b((IdGenerator)target);
            }
            case 10: {
                return GrpcCallProvider.g((GrpcCallProvider)target);
            }
            case 9: {
                // Cases 9 and 7 expect two different FailableCallable types, one nested in
                // Functions and one from the function package, so they aren't interchangeable.
                return Functions.a((Functions.FailableCallable)target);
            }
            case 8: {
                return FirebaseInstallations.a((FirebaseInstallations)target);
            }
            case 7: {
                return Failable.b((FailableCallable)target);
            }
            case 6: {
                return FacebookSdk.e((FacebookSdk.InitializeCallback)target);
            }
            case 5: {
                return CrashlyticsCore.b((CrashlyticsCore)target);
            }
            case 4: {
                return ContentProviderFetcher.a((ContentProviderFetcher)target);
            }
            case 3: {
                return ((ConfigStorageClient)target).read();
            }
            case 2: {
                // The target is passed uncast here, so any object type reaches Callables.d without
                // a cast failure.
                return Callables.d(target);
            }
            case 1: {
                // The target must be a Runnable.
                return AsyncQueue.d((Runnable)target);
            }
            case 0: {
                // The target must be a Class object.
                return AirshipComponentUtils.a((Class)target);
            }
            default: {
                // Reached for 16 and above or any negative index.
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface)target);
            }
        }
    }
}
