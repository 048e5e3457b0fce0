/*
 * Packs three untyped references and a selector into one Runnable that later calls one of eleven
 * static helpers. The helpers cover media, work scheduling, web view startup, futures and AFi1lSDK
 * code. Nothing is checked at construction; each case casts first, second and third to its own
 * types only when run() executes. The caller must therefore supply objects whose types match the
 * chosen selector.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;

import com.appsflyer.internal.AFf1dSDK;
import com.appsflyer.internal.AFh1zSDK;
import com.appsflyer.internal.AFi1lSDK;
import com.appsflyer.internal.AFi1sSDK;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.qualadex.android.sync.SyncUserService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class MultiTaskRunnable implements Runnable {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The selector is the second parameter. For example, new MultiTaskRunnable(service, 1, params,
     * executor) stores service as first, params as second and executor as third.
     */
    public MultiTaskRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Values 0 to 9 each pick one case. Ten and any other value, including negative ones,
        // reach the AFi1lSDK.f call.
        switch (this.switching_field) {
            case 0:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.first, (ImmutableMap) this.second, (Timeline) this.third);
                return;
            case 1:
                SyncUserService.a((SyncUserService) this.first, (JobParameters) this.second, (ExecutorService) this.third);
                return;
            case 2:
                Task.Companion.a((CancellationToken) this.first, (TaskCompletionSource) this.second, (Callable) this.third);
                return;
            case 3:
                Util.c((ListenableFuture) this.first, (SettableFuture) this.second, (AsyncFunction) this.third);
                return;
            case 4:
                // The third value is passed without a cast, so any object type is accepted here.
                Util.a((SettableFuture) this.first, (Runnable) this.second, this.third);
                return;
            case 5:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 6:
                WebViewCompat.b((WebViewStartUpConfig) this.first, (WebViewCompat.WebViewStartUpCallback) this.second, (Context) this.third);
                return;
            case 7:
                WorkLauncherImpl.a((WorkLauncherImpl) this.first, (StartStopToken) this.second, (WorkerParameters.RuntimeExtras) this.third);
                return;
            case 8:
                AFf1dSDK.a((AFf1dSDK) this.first, (AFh1zSDK) this.second, (Context) this.third);
                return;
            case 9:
                // This case and the default both call AFi1lSDK, but the second argument differs:
                // an AFi1sSDK here and an ExecutorService there.
                AFi1lSDK.b((AFi1lSDK) this.first, (AFi1sSDK) this.second, (Runnable) this.third);
                return;
            default:
                AFi1lSDK.f((AFi1lSDK) this.first, (ExecutorService) this.second, (Runnable) this.third);
                return;
        }
    }
}
