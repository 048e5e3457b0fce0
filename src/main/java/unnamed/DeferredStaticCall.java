/*
 * Captures four arguments now and replays them later as one static call when run executes, so the
 * work can be handed to a thread, handler or executor as a plain Runnable. The id picks which
 * target receives the arguments and fixes the type each slot must hold. Targets include preload,
 * transport scheduling, Firestore, billing, work scheduling and item delivery helpers. The
 * runnable keeps nothing beyond the captured values, so running it twice repeats the same call
 * with the same arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.appsflyer.internal.AFc1aSDK;
import com.appsflyer.internal.AFi1lSDK;
import com.appsflyer.sdk_base.referrer.ReferrerProp;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Predicate;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.qualadex.android.ItemDeliveryHelper;
import com.qualadex.android.dialog.LoadingDialogFragment;
import com.urbanairship.webkit.AirshipWebView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DeferredStaticCall implements Runnable {
    public final int classId;
    /**
     * The four slots are untyped; their meaning depends entirely on the id, and a mismatch only
     * surfaces as a ClassCastException when run is called, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Callers must supply the objects in the order the chosen case casts them; for example id 8
     * expects a List, a WorkGenerationalId, a Configuration and a WorkDatabase in that order.
     */
    public DeferredStaticCall(int i, Object first, Object second, Object third, Object fourth) {
        this.classId = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes the id to 10 and stores the listener in the fourth slot and the last string in the
     * third, so the slot order differs from the parameter order.
     */
    public DeferredStaticCall(JSONObject json, String text, ViewOnClickListener listener, String otherText) {
        this.classId = 10;
        this.first = json;
        this.second = text;
        this.third = otherText;
        this.fourth = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                AirshipWebView.b((AirshipWebView) first, (String) second, (String) third, (String) fourth);
                return;
            case 1:
                BasePreloadManager.i((BasePreloadManager) first, (MediaItem) second, (Predicate) third, (PreloadException) fourth);
                return;
            case 2:
                BasePreloadManager.j((BasePreloadManager) first, (MediaSource) second, (Predicate) third, (PreloadException) fourth);
                return;
            case 3:
                DefaultScheduler.b((DefaultScheduler) first, (TransportContext) second, (TransportScheduleCallback) third, (EventInternal) fourth);
                return;
            case 4:
                FirestoreClient.i((FirestoreClient) first, (Query) second, (List) third, (TaskCompletionSource) fourth);
                return;
            case 5:
                InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            case 6:
                InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            case 7:
                ItemDeliveryHelper.deliverFlashcards((ItemDeliveryHelper.ItemDeliveryFlashcards) first, (LoadingDialogFragment) second, (Handler) third, (Runnable) fourth);
                return;
            case 8:
                Schedulers.b((List) first, (WorkGenerationalId) second, (Configuration) third, (WorkDatabase) fourth);
                return;
            case 9:
                UserMetadata.c((UserMetadata) first, (String) second, (Map) third, (List) fourth);
                return;
            case 10:
                // Passes fourth before third, undoing the swap made by the dedicated constructor,
                // so the listener and the trailing string reach the target in their original
                // positions.
                ViewOnClickListener.a((JSONObject) first, (String) second, (ViewOnClickListener) fourth, (String) third);
                return;
            // Every id other than 0 to 10 lands here.
            default:
                AFi1lSDK.e((AFi1lSDK) first, (Context) second, (ReferrerProp) third, (AFc1aSDK) fourth);
                return;
        }
    }
}
