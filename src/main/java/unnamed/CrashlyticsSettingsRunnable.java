/*
 * Runnable that pairs a CrashlyticsCore with a SettingsProvider and, when run, passes both to one
 * of two static methods on CrashlyticsCore, chosen by kind. Running it does no work of its own, so
 * the thread it runs on is decided by whoever executes it.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsSettingsRunnable implements Runnable{
    public final CrashlyticsCore core;
    public final SettingsProvider provider;
    /**
     * 0 selects CrashlyticsCore.j; every other value selects CrashlyticsCore.f.
     */
    public final int kind;

    public CrashlyticsSettingsRunnable(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.kind = i;
        this.core = crashlyticsCore;
        this.provider = settingsProvider;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SettingsProvider settingsProvider = this.provider;
        CrashlyticsCore crashlyticsCore = this.core;
        switch (i) {
            case 0:
                CrashlyticsCore.j(crashlyticsCore, settingsProvider);
                return;
            default:
                CrashlyticsCore.f(crashlyticsCore, settingsProvider);
                return;
        }
    }
}
