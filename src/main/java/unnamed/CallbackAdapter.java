/*
 * Bundles several listener interfaces into one object: a feature-check completion callback that
 * picks its target by an integer id, a session-ready hook that starts analytics, and a
 * referrer-URL hook that forwards the URL to the event logger. Static helpers alongside cast
 * objects to platform types or build and throw exception messages.
 */
package unnamed;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.AdSelectionOutcome;
import android.window.OnBackInvokedDispatcher;

import com.appsflyer.share.SessionReadyListener;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.InstallReferrerUtil;
import com.qualadex.android.analytics.Analytics;

public final class CallbackAdapter implements FeatureManager.Callback, SessionReadyListener, InstallReferrerUtil.Callback {
    /**
     * Consulted only by onCompleted; the session and referrer callbacks behave the same for every
     * id.
     */
    public final int classId;

    public CallbackAdapter(int i) {
        this.classId = i;
    }

    public static AdSelectionManager castAdSelectionManager(Object obj) {
        return (AdSelectionManager) obj;
    }

    public static AdSelectionOutcome castAdSelectionOutcome(Object obj) {
        return (AdSelectionOutcome) obj;
    }

    public static OnBackInvokedDispatcher castOnBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    /**
     * Appends the int as a single char, so a call with 65 and "bad " throws with the message "bad
     * A"; the method never returns normally.
     */
    public static void throwIllegalArgument(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).toString());
    }

    /**
     * StringBuilder.append renders a null argument as the text null, so the message still builds
     * when any of the three objects is null.
     */
    public static void throwRuntimeException(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new RuntimeException(sb.toString());
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        // Only ids 7 and 21 to 28 have their own targets; any other id, such as 0 or 3, reaches
        // the default branch.
        switch (this.classId) {
            case 7:
                ActivityLifecycleTracker.c(z);
                return;
            case 21:
                AppEventsManager$start$1.j(z);
                return;
            case 22:
                AppEventsManager$start$1.n(z);
                return;
            case 23:
                AppEventsManager$start$1.l(z);
                return;
            case 24:
                AppEventsManager$start$1.i(z);
                return;
            case 25:
                AppEventsManager$start$1.p(z);
                return;
            case 26:
                AppEventsManager$start$1.c(z);
                return;
            case 27:
                AppEventsManager$start$1.e(z);
                return;
            case 28:
                AppEventsManager$start$1.a(z);
                return;
            default:
                AppEventsManager$start$1.h(z);
                return;
        }
    }

    @Override // com.appsflyer.share.SessionReadyListener
    public void onSessionReady() {
        Analytics.startAppsFlyer();
    }

    @Override // com.facebook.internal.InstallReferrerUtil.Callback
    public void onReceiveReferrerUrl(String str) {
        AppEventsLoggerImpl.a(str);
    }
}
