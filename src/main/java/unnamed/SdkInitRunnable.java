/*
 * Runs one of twenty argument-free static calls chosen by the kind passed at construction, so that
 * those calls can be scheduled as Runnables. No target or other state is stored, so two instances
 * with the same kind are interchangeable and an instance can be run again. Several classes appear
 * under more than one kind, each kind selecting a different static method of that class.
 */
package unnamed;

import com.appsflyer.internal.AFi1lSDK;
import com.facebook.AccessTokenManager;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.NativeProtocol;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class SdkInitRunnable implements Runnable {
    public final int kind;

    public SdkInitRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 through 18 have their own cases; any other value, including a negative one, runs
        // AFi1lSDK.g.
        switch (this.kind) {
            case 0:
                ANRDetector.a();
                return;
            case 1:
                AccessTokenManager.c();
                return;
            case 2:
                ActivityLifecycleTracker.e();
                return;
            case 3:
                ActivityLifecycleTracker.a();
                return;
            case 4:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 5:
                AnalyticsUserIDStore.a();
                return;
            case 6:
                // Kinds 6 and 7 reach two different AppEventQueue methods, so the exact kind
                // matters even within one class.
                AppEventQueue.f();
                return;
            case 7:
                AppEventQueue.c();
                return;
            case 8:
                AppEventsLoggerImpl.Companion.a();
                return;
            case 9:
                CrashlyticsWorker.c();
                return;
            case 10:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 11:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 12:
                MetadataIndexer.a();
                return;
            case 13:
                // Kinds 13, 14 and 15 map to ModelManager.c, b and a respectively, so the kind
                // order runs opposite to the method letters.
                ModelManager.c();
                return;
            case 14:
                ModelManager.b();
                return;
            case 15:
                ModelManager.a();
                return;
            case 16:
                NativeProtocol.a();
                return;
            case 17:
                SuggestedEventsManager.a();
                return;
            case 18:
                UserDataStore.c();
                return;
            default:
                AFi1lSDK.g();
                return;
        }
    }
}
