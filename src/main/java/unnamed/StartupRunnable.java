/*
 * Turns several unrelated callbacks into one Runnable type. Kind 0 calls
 * ViewPagerActivity.runFinishCardLambda, 1 calls WebViewCompat.a with a start-up callback, and 2
 * calls WorkInitializer.b. Kinds 3 to 7, and every other value, hand the target to an AFLogger.g
 * overload, which is picked by the static type of the cast.
 */
package unnamed;

import androidx.webkit.WebViewCompat;

import com.appsflyer.AFLogger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.qualadex.android.activity.ViewPagerActivity;

public final class StartupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StartupRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ViewPagerActivity.runFinishCardLambda((ViewPagerActivity) target);
                return;
            case 1:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) target);
                return;
            case 2:
                WorkInitializer.b((WorkInitializer) target);
                return;
            case 3:
                // Kinds 3, 4 and 5, plus any value outside 0 to 7, use the same cast and so call
                // the same overload; only 6 and 7 select different overloads through their casts.
                AFLogger.g((com.appsflyer.a_2) target);
                return;
            case 4:
                AFLogger.g((com.appsflyer.a_2) target);
                return;
            case 5:
                AFLogger.g((com.appsflyer.a_2) target);
                return;
            case 6:
                AFLogger.g((com.appsflyer.b) target);
                return;
            case 7:
                AFLogger.g((DispatchFunction1) target);
                return;
            default:
                AFLogger.g((com.appsflyer.a_2) target);
                return;
        }
    }
}
