/*
 * Packages a CrashlyticsCore and two strings as a Runnable so the call can run later on whatever
 * thread executes it. Kind 0 hands both strings to g and any other kind hands them to k, in the
 * order they were given to the constructor.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsRunnable implements Runnable {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final CrashlyticsCore core;
    public final String first;
    public final String second;

    public CrashlyticsRunnable(CrashlyticsCore crashlyticsCore, String str, String str2, int i) {
        this.kind = i;
        this.core = crashlyticsCore;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CrashlyticsCore.g(this.core, this.first, this.second);
                break;
            default:
                CrashlyticsCore.k(this.core, this.first, this.second);
                return;
        }
    }
}
